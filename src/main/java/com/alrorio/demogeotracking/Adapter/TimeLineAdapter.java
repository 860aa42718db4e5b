/*
 * Shows promotional schemes as timeline cards: each card gives the scheme name, description,
 * category name, validity dates, and the target product with its image and amount. The reward area
 * depends on the scheme category id, with five known ids each choosing which reward views and
 * icons are visible and what text they carry. Product images are loaded with Glide by joining the
 * image_url string resource with the path from the model. filterData swaps the list and redraws
 * every card.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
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

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.ViewHolder> {

    Activity activity;
    List<OnTheSpotModel> list;

    public TimeLineAdapter(Activity activity, List<OnTheSpotModel> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Takes the given list by reference and redraws every card; the item count then follows the
     * new list.
     */
    public void filterData(List<OnTheSpotModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_another_ots, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OnTheSpotModel model = list.get(position);

        holder.s_name.setText("Scheme: " + model.getName());
        holder.txt_desc.setText("Description: " + model.getDescription());
        holder.txt_type.setText(model.getScheme_cat_name());
        holder.txt_from.setText(model.getFrom_date());
        holder.txt_to.setText(model.getTo_date());
        holder.t_product_name.setText(model.getTarget_product());
        // Quantity and formation are concatenated with no separator, e.g. 10 and Box become 10Box;
        // the win amount below is built the same way.
        holder.t_product_amount.setText(model.getTarget_quantity() + model.getTarget_formation());
        holder.w_product_name.setText(model.getWin_product());
        holder.w_product_amount.setText(model.getWin_quantity() + model.getWin_formation());
        // Holders are reused, and the category branches below hide these views and show img_scrt,
        // so they are set back before each bind.
        holder.w_product_name.setVisibility(View.VISIBLE);
        holder.w_product_amount.setVisibility(View.VISIBLE);
        holder.img_win_article.setVisibility(View.VISIBLE);
        holder.img_scrt.setVisibility(View.GONE);

        // Category 1 loads both the target and the win product images and shows the win image; the
        // article, scratch and cash-back icons are hidden, and the win name stays the product
        // name. An id other than 1 to 5 matches no branch, so only the reset above applies, and
        // img_win, img_win_scratch and img_win_cashBack keep the visibility the holder last had.
        if (model.getScheme_cat_id().equals("1")) {
            // The image address is the image_url string resource with the model's image path
            // appended directly, with no separator added between them.
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_product_img()).into(holder.img_target);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getWin_product_img()).into(holder.img_win);
            holder.img_win.setVisibility(View.VISIBLE);

            holder.img_win_article.setVisibility(View.GONE);
            holder.img_win_scratch.setVisibility(View.GONE);
            holder.img_win_cashBack.setVisibility(View.GONE);
            holder.w_product_name.setText(model.getWin_product());

        } else if (model.getScheme_cat_id().equals("2")) {
            holder.img_win.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_product_img()).into(holder.img_target);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getWin_product_img()).into(holder.img_win);
            holder.img_win_scratch.setVisibility(View.GONE);
            holder.img_win_cashBack.setVisibility(View.GONE);

            holder.w_product_name.setVisibility(View.GONE);
            holder.w_product_amount.setText(model.getPrize());

        } else if (model.getScheme_cat_id().equals("3")) {
            holder.img_win.setVisibility(View.GONE);
            holder.img_win_article.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_product_img()).into(holder.img_target);
            holder.img_win_scratch.setVisibility(View.VISIBLE);
            holder.img_win_cashBack.setVisibility(View.GONE);
            holder.w_product_name.setText("₹ " + model.getPrize());
            holder.w_product_amount.setVisibility(View.VISIBLE);

        } else if (model.getScheme_cat_id().equals("4")) {
            holder.img_win.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_product_img()).into(holder.img_target);
            holder.img_win_cashBack.setVisibility(View.VISIBLE);
            holder.img_win_article.setVisibility(View.GONE);
            holder.img_win_scratch.setVisibility(View.GONE);
            holder.w_product_name.setVisibility(View.GONE);
            holder.w_product_amount.setText(model.getPrize());

        } else if (model.getScheme_cat_id().equals("5")) {
            holder.img_win.setVisibility(View.GONE);
            holder.img_win_cashBack.setVisibility(View.GONE);
            holder.w_product_amount.setVisibility(View.GONE);
            holder.img_win_article.setVisibility(View.GONE);
            holder.img_win_scratch.setVisibility(View.GONE);
            holder.w_product_name.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_product_img()).into(holder.img_target);
            holder.img_scrt.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView s_name, txt_img, txt_desc, txt_type, txt_from, txt_to, w_product_name,
                w_product_amount, t_product_name, t_product_amount;
        ImageView img_win, img_target, img_win_article, img_win_scratch, img_win_cashBack, img_scrt;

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
            img_win = itemView.findViewById(R.id.img_win_product);
            img_target = itemView.findViewById(R.id.img_target);
            img_win_article = itemView.findViewById(R.id.img_win_article);
            img_win_scratch = itemView.findViewById(R.id.img_win_scratch);
            img_win_cashBack = itemView.findViewById(R.id.img_win_cashBack);
            img_scrt = itemView.findViewById(R.id.img_win_scrt);
        }
    }
}
