/*
 * Shows one row per hierarchy entry with shop name, country, state, city and the "who" value.
 * filterData replaces the whole list with one supplied by the caller and redraws, so any filtering
 * happens before it is called.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.HierarchyModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class HierarchyAdapter extends RecyclerView.Adapter<HierarchyAdapter.ViewHolder> {
    Activity activity;
    List<HierarchyModel> list_hierarchy;

    public HierarchyAdapter(Activity activity, List<HierarchyModel> list_hierarchy) {
        this.activity = activity;
        this.list_hierarchy = list_hierarchy;
    }

    /**
     * No filtering happens here; the given list becomes the adapter's data as is.
     */
    public void filterData(List<HierarchyModel> data) {
        list_hierarchy = data;
        notifyDataSetChanged();
    }

    @Override
    public HierarchyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hierarchy, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each field is copied straight from the model at this position, with no formatting or null
     * handling.
     */
    @Override
    public void onBindViewHolder(final HierarchyAdapter.ViewHolder holder, int position) {
        holder.txt_hierarchy_name.setText((list_hierarchy.get(position).getShop_name()));
        holder.txt_country.setText((list_hierarchy.get(position).getCountry()));
        holder.txt_state.setText((list_hierarchy.get(position).getState()));
        holder.txt_city.setText((list_hierarchy.get(position).getCity()));
        holder.txt_who.setText((list_hierarchy.get(position).getWho()));

    }

    @Override
    public int getItemCount() {
        return list_hierarchy.size();
    }

    /**
     * The five text views are looked up once per holder and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_hierarchy_name, txt_country, txt_state, txt_city, txt_who;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_hierarchy_name = (TextView) itemView.findViewById(R.id.txt_hierarchy_name);
            txt_country = (TextView) itemView.findViewById(R.id.txt_country);
            txt_state = (TextView) itemView.findViewById(R.id.txt_state);
            txt_city = (TextView) itemView.findViewById(R.id.txt_city);
            // This field is bound to the view with id txt_hierarchy_who.
            txt_who = (TextView) itemView.findViewById(R.id.txt_hierarchy_who);
        }
    }
}
