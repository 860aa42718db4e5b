/*
 * Shows one card per OnTheSpotModel scheme in a RecyclerView and passes taps back to the hosting
 * screen. onCreateViewHolder inflates the card, and the ViewHolder resolves its views once.
 * onBindViewHolder copies the scheme's name, description, category, date range and target product
 * into those views, and has Glide fetch the target product image. A tap passes the card's adapter
 * position to ScratchDisplayActivity.allocate, so that position indexes the same list this adapter
 * holds.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alrorio.demogeotracking.Activity.ScratchDisplayActivity;
import com.alrorio.demogeotracking.Model.OnTheSpotModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class ScdAdapter extends RecyclerView.Adapter<ScdAdapter.ViewHolder> {
    Activity activity;
    List<OnTheSpotModel> list_final_scd;

    /**
     * The activity must be a ScratchDisplayActivity, because the row click handler casts it to
     * that class. The list is stored by reference, and getItemCount reads its current size, so a
     * caller that changes the list must notify the adapter.
     */
    public ScdAdapter(Activity activity, List<OnTheSpotModel> list_final_scd) {
        this.activity = activity;
        this.list_final_scd = list_final_scd;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pvscratchcard_design,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        OnTheSpotModel onTheSpotModel=list_final_scd.get(position);

        // Only the name gets a label. A name of "Gold" shows "Scheme: Gold", and a null name
        // becomes "Scheme: null" through string concatenation.
        holder.s_name.setText("Scheme: "+onTheSpotModel.getName());
        holder.txt_desc.setText(onTheSpotModel.getDescription());
        holder.txt_type.setText(onTheSpotModel.getScheme_cat_name());
        holder.txt_from.setText(onTheSpotModel.getFrom_date());
        holder.txt_to.setText(onTheSpotModel.getTo_date());
        holder.txt_t_product_name.setText(onTheSpotModel.getTarget_product());
        holder.txt_t_product_amount.setText(onTheSpotModel.getTarget_quantity());

        // The image address is the image_url string resource with the product's image name
        // appended directly and no separator added. Glide loads it asynchronously into img_target
        // and replaces any earlier load into that recycled view.
        Glide.with(activity)
                .load(activity.getResources().getString(R.string.image_url)+onTheSpotModel.getTarget_product_img()) // image url
                .into( holder.img_target);

    }

    @Override
    public int getItemCount() {
        return list_final_scd.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView s_name,txt_desc,txt_type,txt_from,txt_to,txt_t_product_amount;
        TextView txt_t_product_name;

        ImageView img_win,img_target,img_win_spin;
        GridView gridView;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            s_name=itemView.findViewById(R.id.s_name);
            txt_desc=itemView.findViewById(R.id.txt_desc);
            txt_type=itemView.findViewById(R.id.txt_type);
            txt_from=itemView.findViewById(R.id.txt_from);
            txt_to=itemView.findViewById(R.id.txt_to);

            txt_t_product_name=itemView.findViewById(R.id.t_product_name);
            img_target=itemView.findViewById(R.id.img_target);
            img_win=itemView.findViewById(R.id.img_win_article);
            img_win_spin=itemView.findViewById(R.id.img_win_scratch);

            txt_t_product_amount=itemView.findViewById(R.id.t_product_amount);
            // A tap allocates the row's scheme, as a tap on a PvpAdapter row does.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ScratchDisplayActivity) activity).allocate(getAdapterPosition());
                }
            });

        }
    }
}
