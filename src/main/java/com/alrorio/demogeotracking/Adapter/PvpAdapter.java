/*
 * Shows OnTheSpotModel scheme entries as cards inflated from pvp_design_card, using the same card
 * layout and holder fields as PvaAdapter but a fixed layout for every entry. Each bind shows the
 * win amount, hides the card_cont card, loads both product images with Glide and fills all text
 * fields from the entry. Taps on a card's main container are passed as positions to the listener
 * set through setOnItemClickListener. That listener must be set before a card is tapped.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.util.Log;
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

public class PvpAdapter extends RecyclerView.Adapter<PvpAdapter.ViewHolder> {

    Activity activity;
    List<OnTheSpotModel> list_pvp;
    List<String> list_pqty;

    public PvpAdapter(Activity activity, List<OnTheSpotModel> list_pvp, List<String> list_pqty) {
        this.activity = activity;
        // Entries are read by position on every bind. The list reference is kept, not copied.
        this.list_pvp = list_pvp;
        this.list_pqty = list_pqty;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pvp_design_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list must still hold this position when the bind runs.
        OnTheSpotModel onOneTheSpot = list_pvp.get(position);

        // Win name is set twice: the prize here, then the win product name further down. The win
        // product name is what stays on screen.
        holder.w_product_name.setText(onOneTheSpot.getPrize());
        // Each bind makes the amount visible and hides card_cont, whatever the scheme category is.
        holder.w_product_amount.setVisibility(View.VISIBLE);
        holder.cardView.setVisibility(View.GONE);
        Log.d("sdgjsdlgjgjd", "shs: " + list_pqty);
        // Image URLs are the image_url string resource followed by the product's image name.
        Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + onOneTheSpot.getTarget_product_img()).into(holder.img_target);
        Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + onOneTheSpot.getWin_product_img()).into(holder.img_win);

        holder.s_name.setText("Scheme: " + onOneTheSpot.getName());
        holder.txt_desc.setText(onOneTheSpot.getDescription());
        holder.t_product_name.setText(onOneTheSpot.getTarget_product());
        holder.t_product_amount.setText(onOneTheSpot.getTarget_quantity());
        holder.txt_type.setText(onOneTheSpot.getScheme_cat_name());
        holder.w_product_name.setText(onOneTheSpot.getWin_product());
        // Win amount is the quantity alone, with no formation appended.
        holder.w_product_amount.setText(onOneTheSpot.getWin_quantity());
        holder.txt_from.setText(onOneTheSpot.getFrom_date());
        holder.txt_to.setText(onOneTheSpot.getTo_date());
    }

    @Override
    public int getItemCount() {
        return list_pvp.size();
    }


    /**
     * Holds the looked-up views of one card so binds can set them without searching the layout
     * again.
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

            // card_cont is the inner card that every bind in this adapter hides.
            cardView = (CardView) itemView.findViewById(R.id.card_cont);

            // A tap sends the holder's current adapter position to onConfirmButtonClick.
            card_main_cont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onConfirmButtonClick(getAdapterPosition());
                }


            });
        }
    }

    /**
     * Public and read at tap time, so it can be replaced while the list is showing.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position, View v);

        void onConfirmButtonClick(int position);

    }
}
