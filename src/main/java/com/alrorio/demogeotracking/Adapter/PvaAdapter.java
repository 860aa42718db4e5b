/*
 * Shows a list of OnTheSpotModel scheme entries as cards inflated from pvp_design_card, one card
 * per list element. onBindViewHolder chooses which views to hide and how to show the prize from
 * the entry's scheme category id. It loads the target and win product images with Glide, then
 * fills the text fields that every category shares. Taps on a card's main container are passed to
 * the listener given to setOnItemClickListener. The click handler calls that listener without a
 * check, so it must be set before any card can be tapped.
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

public class PvaAdapter extends RecyclerView.Adapter<PvaAdapter.ViewHolder> {

    Activity activity;
    /**
     * Backing list, read by position on each bind and for the item count. The adapter keeps the
     * caller's list reference, so changes made to that list show after a notify call.
     */
    List<OnTheSpotModel> list_pva;

    public PvaAdapter(Activity activity, List<OnTheSpotModel> list_pva) {
        this.activity = activity;
        this.list_pva = list_pva;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pvp_design_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind reads the entry at the adapter position, so the list must still hold that
        // index.
        OnTheSpotModel onOneTheSpot = list_pva.get(position);
        // Prize text is set before the branch. Category "3" overwrites it with a prefixed version,
        // and any other id keeps this value.
        holder.w_product_name.setText(onOneTheSpot.getPrize());
        // The category id is compared as a string and must not be null. Id "2" hides the card_cont
        // card and the win amount. Any id other than "2" or "3" loads no images during this bind.
        if (onOneTheSpot.getScheme_cat_id().equals("2")) {
            holder.cardView.setVisibility(View.GONE);
            // Each image URL is the image_url string resource followed by the product's image
            // name.
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + onOneTheSpot.getTarget_product_img()).into(holder.img_target);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + onOneTheSpot.getWin_product_img()).into(holder.img_win);
            holder.w_product_name.setText(onOneTheSpot.getPrize());
            holder.w_product_amount.setVisibility(View.GONE);


        } else if (onOneTheSpot.getScheme_cat_id().equals("3")) {
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + onOneTheSpot.getTarget_product_img()).into(holder.img_target);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + onOneTheSpot.getWin_product_img()).into(holder.img_win);
            // Same as category "2", except card_cont is left as it is and the prize gets a symbol
            // and a space in front.
            holder.w_product_name.setText("\u20b9 " + onOneTheSpot.getPrize());
            holder.w_product_amount.setVisibility(View.GONE);
        }

        holder.s_name.setText("Scheme: " + onOneTheSpot.getName());
        holder.txt_desc.setText(onOneTheSpot.getDescription());
        holder.t_product_name.setText(onOneTheSpot.getTarget_product());
        holder.t_product_amount.setText(onOneTheSpot.getTarget_quantity());
        holder.txt_type.setText(onOneTheSpot.getScheme_cat_name());
        // Win amount joins quantity and formation with a space, so "5" and "box" give "5 box". For
        // categories "2" and "3" this text is set on a view already hidden above.
        holder.w_product_amount.setText(onOneTheSpot.getWin_quantity() + " " + onOneTheSpot.getWin_formation());
        holder.txt_from.setText(onOneTheSpot.getFrom_date());
        holder.txt_to.setText(onOneTheSpot.getTo_date());
    }

    @Override
    public int getItemCount() {
        return list_pva.size();
    }


    /**
     * Looks up each view once per inflated card, so later binds reuse the references instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView s_name, txt_img, t_product_name, w_product_name, t_product_amount, w_product_amount, txt_desc, txt_type, txt_from, txt_to;
        ImageView img_target, img_win;
        CardView card_main_cont;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            s_name = (TextView) itemView.findViewById(R.id.s_name);
            txt_img = (TextView) itemView.findViewById(R.id.txt_img);
            txt_desc = (TextView) itemView.findViewById(R.id.txt_desc);
            txt_type = (TextView) itemView.findViewById(R.id.txt_type);
            txt_from = (TextView) itemView.findViewById(R.id.txt_from);
            txt_to = (TextView) itemView.findViewById(R.id.txt_to);

            img_target = (ImageView) itemView.findViewById(R.id.img_target);
            img_win = (ImageView) itemView.findViewById(R.id.img_win);
            t_product_name = (TextView) itemView.findViewById(R.id.t_product_name);
            w_product_name = (TextView) itemView.findViewById(R.id.w_product_name);
            t_product_amount = (TextView) itemView.findViewById(R.id.t_product_amount);
            w_product_amount = (TextView) itemView.findViewById(R.id.w_product_amount);
            card_main_cont = (CardView) itemView.findViewById(R.id.card_main_cont);
            // card_cont is a separate card inside the item, the one hidden for category "2".
            cardView = (CardView) itemView.findViewById(R.id.card_cont);

            // A tap reports getAdapterPosition(), the holder's current position in the adapter, to
            // onConfirmButtonClick.
            card_main_cont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onConfirmButtonClick(getAdapterPosition());
                }


            });
        }
    }

    /**
     * Public and read at tap time, so it can be set or replaced after the adapter is attached to a
     * RecyclerView.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for card taps. The holder's click handler passes the tapped position to
     * onConfirmButtonClick.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, View v);

        void onConfirmButtonClick(int position);

    }
}
