/*
 * Shows one card per OnTheSpotModel. Each card gets scheme, description, type, target product,
 * prize and date text, and a target image loaded with Glide from R.string.image_url plus the
 * model's image name. The adapter only displays data and holds no click handling or shared state
 * beyond the activity and list passed in.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alrorio.demogeotracking.Model.OnTheSpotModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class PvCashBackAdapter extends RecyclerView.Adapter<PvCashBackAdapter.ViewHolder> {

    Activity activity;
    List<OnTheSpotModel> list_pvCashBack;

    /**
     * The list is kept by reference, so later changes appear only after the caller notifies the
     * adapter.
     */
    public PvCashBackAdapter(Activity activity,List<OnTheSpotModel> list_pvCashBack) {
        this.activity = activity;
        this.list_pvCashBack = list_pvCashBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pvcashback_design_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        OnTheSpotModel model = list_pvCashBack.get(position);
        holder.w_product_name.setText(model.getPrize());
        // Hidden on every bind, so the win quantity set below never shows. Prize text goes in the
        // win product name instead.
        holder.w_product_amount.setVisibility(View.GONE);
        // Image address formed the same way as in PendingSchemeAdapter.
        Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_product_img()).into(holder.img_target);
         // The scheme name gets a "Scheme: " prefix.
         holder.s_name.setText("Scheme: "+model.getName());
        holder.txt_desc.setText(model.getDescription());
        holder.t_product_name.setText(model.getTarget_product());
        // Target quantity is shown alone, without a unit.
        holder.t_product_amount.setText(model.getTarget_quantity());
        holder.txt_type.setText(model.getScheme_cat_name());
        holder.w_product_amount.setText(model.getWin_quantity()+" "+model.getWin_formation());
        holder.txt_from.setText(model.getFrom_date());
        holder.txt_to.setText(model.getTo_date());

    }


    @Override
    public int getItemCount() {
        return list_pvCashBack.size();
    }

    /**
     * Views are looked up once per inflated card. onBindViewHolder writes only text views and
     * img_target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView s_name,txt_img,txt_desc,txt_type,txt_from,txt_to,t_product_name,w_product_name,t_product_amount,w_product_amount;
        CardView card_main_cont,cardView;
        ImageView img_target,img_win;


        public ViewHolder(View itemView) {
            super(itemView);
            s_name = itemView.findViewById(R.id.s_name);
            txt_img = itemView.findViewById(R.id.txt_img);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            txt_type = itemView.findViewById(R.id.txt_type);
            txt_from = itemView.findViewById(R.id.txt_from);
            txt_to = itemView.findViewById(R.id.txt_to);
            img_target = itemView.findViewById(R.id.img_target);
            img_win = itemView.findViewById(R.id.img_win);

            t_product_name = itemView.findViewById(R.id.t_product_name);
            w_product_name = itemView.findViewById(R.id.w_product_name);
            t_product_amount = itemView.findViewById(R.id.t_product_amount);
            w_product_amount = itemView.findViewById(R.id.w_product_amount);
            card_main_cont = itemView.findViewById(R.id.card_main_cont);


        }
    }
}
