/*
 * Renders OnTheSpotModel schemes as scratch-card items in a RecyclerView. Each bind starts a Glide
 * load of the target product image, then fills the scheme name, description, category, validity
 * dates and target product fields. No click listener is attached to the rows, so the list only
 * displays data.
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
import com.alrorio.demogeotracking.Model.OnTheSpotModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class ScratchCardAdapter extends RecyclerView.Adapter<ScratchCardAdapter.ViewHolder> {
    Activity activity;
    List<OnTheSpotModel> list_final_scd;

    public ScratchCardAdapter(Activity activity, List<OnTheSpotModel> list_final_scd) {
        this.activity = activity;
        this.list_final_scd = list_final_scd;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scratch_card_design,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        OnTheSpotModel onTheSpotModel=list_final_scd.get(position);


        // The URL is the image_url resource string with the product image name appended directly.
        // Because Glide cancels an earlier load into the same recycled img_target, a reused row
        // does not end up showing the previous product's picture.
        Glide.with(activity)
                .load(activity.getResources().getString(R.string.image_url)+onTheSpotModel.getTarget_product_img()) // image url
                .into( holder.img_target);

        // Only the name gets a label, and a null name becomes "Scheme: null" through string
        // concatenation. The other fields are shown exactly as their getters return them.
        holder.s_name.setText("Scheme: "+onTheSpotModel.getName());
        holder.txt_desc.setText(onTheSpotModel.getDescription());
        holder.txt_type.setText(onTheSpotModel.getScheme_cat_name());
        holder.txt_from.setText(onTheSpotModel.getFrom_date());
        holder.txt_to.setText(onTheSpotModel.getTo_date());
        holder.txt_t_product_name.setText(onTheSpotModel.getTarget_product());
        holder.txt_t_product_amount.setText(onTheSpotModel.getTarget_quantity());

    }

    @Override
    public int getItemCount() {
        return list_final_scd.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * These views are found once for each inflated card, so each bind only sets values.
         */
        TextView s_name,txt_desc,txt_type,txt_from,txt_to,txt_t_product_amount,txt_t_product_name;
        ImageView img_win,img_target;
        GridView gridView;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            s_name=itemView.findViewById(R.id.s_name);
            txt_desc=itemView.findViewById(R.id.txt_desc);
            txt_type=itemView.findViewById(R.id.txt_type);
            txt_from=itemView.findViewById(R.id.txt_from);
            txt_to=itemView.findViewById(R.id.txt_to);

            txt_t_product_name=itemView.findViewById(R.id.t_product_name);
            txt_t_product_amount=itemView.findViewById(R.id.t_product_amount);

            img_target=itemView.findViewById(R.id.img_target);
            img_win=itemView.findViewById(R.id.img_win_scratch);

        }
    }
}
