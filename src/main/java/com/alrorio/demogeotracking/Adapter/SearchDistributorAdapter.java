/*
 * Displays distributor search results, one card per ViewSearchDistributorModel. Each card lists
 * the party, contact person, mobile number, main agency, area covered, godown, vehicle, details
 * and status. The ViewHolder caches the nine text views, and onBindViewHolder copies the matching
 * fields into them by position.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.ViewSearchDistributorModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class SearchDistributorAdapter extends RecyclerView.Adapter<SearchDistributorAdapter.ViewHolder> {

    Activity activity;
    List<ViewSearchDistributorModel> list_dis_search;

    public SearchDistributorAdapter(Activity activity, List<ViewSearchDistributorModel> list_dis_search) {
        this.activity = activity;
        this.list_dis_search = list_dis_search;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.search_distributor_card_design,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A non-recyclable holder is never reused for another position. Every card that scrolls
        // away is therefore dropped and a new one is inflated, so each card shown costs an
        // inflation.
        holder.setIsRecyclable(false);

        // Each field is fetched with its own list.get(position), so the list must not shrink
        // between getItemCount and binding, or the lookup goes out of range.
        holder.txt_party_name.setText(list_dis_search.get(position).getParty_name());
        holder.txt_person_name.setText(list_dis_search.get(position).getContact_person());
        holder.txt_person_mobile.setText(list_dis_search.get(position).getMobile_no());
        holder.txt_main_agency.setText(list_dis_search.get(position).getMain_agency());
        holder.txt_area_covered.setText(list_dis_search.get(position).getArea_covered());
        holder.txt_godown.setText(list_dis_search.get(position).getGodown());
        holder.txt_vehicle.setText(list_dis_search.get(position).getVehicle());
        holder.txt_details.setText(list_dis_search.get(position).getDetails());
        holder.txt_status.setText(list_dis_search.get(position).getStatus());

    }

    @Override
    public int getItemCount() {
        return list_dis_search.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        TextView txt_party_name,txt_person_name,txt_person_mobile,txt_main_agency,txt_area_covered,txt_godown,txt_vehicle,txt_details,txt_status;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            txt_party_name=itemView.findViewById(R.id.txt_party_name);
            // The view ids do not pair with the field names: the contact person's name goes to
            // txt_contact_person_name, and the mobile number goes to txt_contact_person.
            txt_person_name=itemView.findViewById(R.id.txt_contact_person_name);
            txt_person_mobile=itemView.findViewById(R.id.txt_contact_person);
            txt_main_agency=itemView.findViewById(R.id.txt_main_agency);
            txt_area_covered=itemView.findViewById(R.id.txt_area_covered);
            txt_godown=itemView.findViewById(R.id.txt_godown);
            txt_vehicle=itemView.findViewById(R.id.txt_vehicle);
            txt_details=itemView.findViewById(R.id.txt_details);
            txt_status=itemView.findViewById(R.id.txt_status);

        }
    }
}
