/*
 * Shows scheme offers as item_another_ots cards. Each OnTheSpotModel first fills the common text:
 * name, description, category, target product and quantity, and dates. Its scheme_cat_id then
 * picks which prize views are visible and what they hold. Images load with Glide from the
 * image_url string resource joined with the model's image path. filterData swaps in a list that
 * was filtered elsewhere and redraws every card.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alrorio.demogeotracking.Model.OnTheSpotModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class OnTheSpotAdapter extends RecyclerView.Adapter<OnTheSpotAdapter.ViewHolder> {

    Activity activity;
    /**
     * Replaced by reference in filterData; getItemCount and onBindViewHolder always read the
     * current list.
     */
    List<OnTheSpotModel> list;

    public OnTheSpotAdapter(Activity activity, List<OnTheSpotModel> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Points the adapter at filteredList and redraws every row, because notifyDataSetChanged gives
     * no finer change detail.
     */
    public void filterData(List<OnTheSpotModel> filteredList)
    {
        list = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_another_ots,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OnTheSpotModel model = list.get(position);
        Log.d("sdkgjgdsg", "sdghsd: "+model.getTarget_product());
        // Holders are reused, and the category branches below hide these views, so they are made
        // visible again before each bind.
        holder.w_product_amount.setVisibility(View.VISIBLE);
        holder.w_product_name.setVisibility(View.VISIBLE);
        holder.img_win.setVisibility(View.VISIBLE);
        holder.img_win_article.setVisibility(View.VISIBLE);

        holder.s_name.setText("Scheme: "+model.getName());
        holder.txt_desc.setText(model.getDescription());
        holder.txt_type.setText(model.getScheme_cat_name());
        holder.t_product_name.setText(model.getTarget_product());
        // Quantity and formation are joined with no separator, e.g. 10 and "Kg" show as "10Kg".
        holder.t_product_amount.setText(model.getTarget_quantity() + model.getTarget_formation());
        // Every card gets the same fixed "O" label.
        holder.txt_img.setText("O");
        holder.w_product_name.setText(model.getWin_product());
        holder.txt_from.setText(model.getFrom_date());
        holder.txt_to.setText(model.getTo_date());

        // scheme_cat_id must be non-null. Ids outside "1" to "5" match no branch, so only the
        // common text and the visibility reset above apply to them.
        if (model.getScheme_cat_id().equals("1")){
            // Category "1" loads both the target and the win product images and hides the article,
            // scratch, cash-back and img_scrt images. The win amount is the win quantity joined to
            // its formation.
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url)+model.getTarget_product_img()).into(holder.img_target);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url)+model.getWin_product_img()).into(holder.img_win);
            holder.img_win_article.setVisibility(View.GONE);
            holder.img_win_scratch.setVisibility(View.GONE);
            holder.img_win_cashBack.setVisibility(View.GONE);
            holder.img_scrt.setVisibility(View.GONE);
            holder.w_product_name.setText(model.getWin_product());
            holder.w_product_amount.setText(model.getWin_quantity() + model.getWin_formation());
        }else if (model.getScheme_cat_id().equals("2")){
            // Category "2" hides the win product image, though the Glide load into it below still
            // runs. img_win_article stays visible from the reset, the win name keeps the value set
            // above, and the amount shows prize.
            holder.img_win.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url)+model.getTarget_product_img()).into(holder.img_target);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url)+model.getWin_product_img()).into(holder.img_win);
            holder.img_win_scratch.setVisibility(View.GONE);
            holder.img_win_cashBack.setVisibility(View.GONE);
            holder.img_scrt.setVisibility(View.GONE);
            holder.w_product_amount.setText(model.getPrize());
        }else if (model.getScheme_cat_id().equals("3")){
            // Category "3" shows the scratch image next to the target image and hides the win name
            // and amount.
            holder.img_win.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url)+model.getTarget_product_img()).into(holder.img_target);
            holder.img_win_scratch.setVisibility(View.VISIBLE);
            holder.img_win_article.setVisibility(View.GONE);
            holder.img_win_cashBack.setVisibility(View.GONE);
            holder.w_product_name.setVisibility(View.GONE);
            holder.img_scrt.setVisibility(View.GONE);
            holder.w_product_amount.setVisibility(View.GONE);
        }else if (model.getScheme_cat_id().equals("4")){
            // Category "4" shows the cash-back image, hides the win name and shows prize as the
            // amount.
            holder.img_win.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url)+model.getTarget_product_img()).into(holder.img_target);
            holder.img_win_cashBack.setVisibility(View.VISIBLE);
            holder.img_win_article.setVisibility(View.GONE);
            holder.img_win_scratch.setVisibility(View.GONE);
            holder.w_product_name.setVisibility(View.GONE);
            holder.img_scrt.setVisibility(View.GONE);
            holder.w_product_amount.setText(model.getPrize());
        }else if (model.getScheme_cat_id().equals("5")){
            // Category "5" hides every other prize view and shows only img_scrt beside the target
            // image.
            holder.img_win.setVisibility(View.GONE);
            holder.img_win_cashBack.setVisibility(View.GONE);
            holder.w_product_amount.setVisibility(View.GONE);
            holder.img_win_article.setVisibility(View.GONE);
            holder.img_win_scratch.setVisibility(View.GONE);
            holder.w_product_name.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url)+model.getTarget_product_img()).into(holder.img_target);
            holder.img_scrt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView s_name,txt_desc,txt_type,t_product_name,txt_img,w_product_name,w_product_amount,txt_from,txt_to,t_product_amount;
        ImageView img_win,img_target,img_win_article,img_win_scratch,img_win_cashBack,img_scrt;

        /**
         * Looks up every view once per holder so later binds only set content and visibility.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            s_name = itemView.findViewById(R.id.s_name);
            txt_img = itemView.findViewById(R.id.txt_img);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            txt_type = itemView.findViewById(R.id.txt_type);
            txt_from = itemView.findViewById(R.id.txt_from);
            txt_to = itemView.findViewById(R.id.txt_to);
            w_product_name = itemView.findViewById(R.id.w_product_name);
            w_product_amount = itemView.findViewById(R.id.w_product_amount);
            t_product_name = itemView.findViewById(R.id.t_product_name);
            t_product_amount = itemView.findViewById(R.id.t_product_amount);
            // The img_win field maps to the img_win_product id, and img_scrt maps to img_win_scrt.
            img_win = itemView.findViewById(R.id.img_win_product);
            img_target = itemView.findViewById(R.id.img_target);
            img_win_article = itemView.findViewById(R.id.img_win_article);
            img_win_scratch = itemView.findViewById(R.id.img_win_scratch);
            img_win_cashBack = itemView.findViewById(R.id.img_win_cashBack);
            img_scrt = itemView.findViewById(R.id.img_win_scrt);
        }
    }
}
