/*
 * Shows scheme winners in a RecyclerView, one card per WinnerModel. onBindViewHolder fills the
 * shared text (shop, scheme, status, description, type, target product and dates). It then picks
 * the win amount text, the win product visibility, the icon and the OTP button from the scheme
 * category id. filterData swaps in a new list and redraws all cards. A tap on the OTP button goes
 * from the ViewHolder to the OnItemClickListener given to setOnItemClickListener, along with the
 * card's adapter position.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.WinnerModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.ViewHolder> {
    Activity activity;
    /**
     * Replaced wholesale by filterData, so getItemCount and onBindViewHolder always read whichever
     * list was set last.
     */
    List<WinnerModel> list_winner;

    public WinnerAdapter(Activity activity, List<WinnerModel> list_winner) {
        this.activity = activity;
        this.list_winner = list_winner;
    }


    /**
     * Takes the caller's list as the new source. notifyDataSetChanged rebinds every visible card
     * because the adapter tracks no per-row changes.
     */
    public void filterData(List<WinnerModel> list_winner) {
        this.list_winner = list_winner;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_another_winner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each category test calls equals on getScheme_cat_id(), so the id must not be null. Ids
        // other than "1" to "5" match no branch and leave the button, amount text and icon as
        // they were.
        WinnerModel model = list_winner.get(position);
        holder.txt_retailer_name.setText(model.getRetailer_shop_name());
        holder.s_name.setText(model.getScheme_name());

        holder.txt_status.setText(model.getStatus());
        holder.txt_desc.setText(model.getScheme_desc());
        holder.txt_type.setText(model.getScheme_cat());
        // Reset to visible on every bind because category "5" hides it. Without this, a recycled
        // holder that last showed a "5" row would keep the amount hidden for other categories.
        holder.w_product_amount.setVisibility(View.VISIBLE);


        // Prize
        if (model.getScheme_cat_id().equals("2")){
            // Only category "2" shows the OTP delivery button, until delivered (status "4"). Its
            // amount is the prize text with no currency sign.
            holder.btn_deliver_otp.setVisibility(model.getStatus().equals("4") ? View.GONE : View.VISIBLE);
            holder.w_product_amount.setText( model.getPrize());
            holder.w_product_name.setVisibility(View.GONE);
            holder.img_win.setImageDrawable(activity.getDrawable(R.drawable.icc_article));

        }

        //  Quantity
        else if (model.getScheme_cat_id().equals("1")){
            holder.btn_deliver_otp.setVisibility(View.GONE);
            // Quantity and unit are joined by a space, e.g. win_qty "10" and win_unit "Box" give
            // "10 Box".
            holder.w_product_amount.setText(model.getWin_qty()+" "+model.getWin_unit());
            holder.w_product_name.setVisibility(View.VISIBLE);
            holder.img_win.setImageDrawable(activity.getDrawable(R.drawable.close));
        }
        else if (model.getScheme_cat_id().equals("3")){
            // Category "3" shows no amount text.
            holder.btn_deliver_otp.setVisibility(View.GONE);
            holder.w_product_amount.setText("");
            holder.w_product_name.setVisibility(View.GONE);
            holder.img_win.setImageDrawable(activity.getDrawable(R.drawable.sp4));
        }
        // Cash Back
        else if (model.getScheme_cat_id().equals("4")){
            holder.btn_deliver_otp.setVisibility(View.GONE);
            // Cash back prefixes the rupee sign, e.g. prize "500" shows "₹ 500".
            holder.w_product_amount.setText("₹ "+model.getPrize());
            holder.w_product_name.setVisibility(View.GONE);
            holder.img_win.setImageDrawable(activity.getDrawable(R.drawable.cash_back));
        }

        else if (model.getScheme_cat_id().equals("5")){
            holder.btn_deliver_otp.setVisibility(View.GONE);
            holder.w_product_amount.setVisibility(View.GONE);
            holder.w_product_name.setVisibility(View.GONE);
            holder.img_win.setImageDrawable(activity.getDrawable(R.drawable.scratch));
        }


        // Set for every row after the category branches. w_product_name gets its text below even
        // when a branch has hidden it, so only its visibility depends on the category.
        holder.t_product_name.setText(model.getTarget_product());
        // Built the same way as the win quantity, e.g. target_qty "50" and target_unit "Pcs" give
        // "50 Pcs".
        holder.t_product_amount.setText( model.getTarget_qty()+" "+model.getTarget_unit());
        holder.w_product_name.setText(model.getWin_product());

        holder.txt_from.setText(model.getFrom_date());
        holder.txt_to.setText(model.getTo_date());
    }

    @Override
    public int getItemCount() {
        return list_winner.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_shop_name, txt_target_product, txt_amount, txt_winning_prize, txt_date,s_name;

        TextView txt_retailer_name, t_product_name, t_product_amount, w_product_name, w_product_amount, txt_from, txt_to, txt_status, txt_desc,txt_type;
        LinearLayout img_container, name_container,inside_cont_win,to_date_container,date_container;
        Button btn_deliver_otp;
        ImageView img_target,img_win;


        /**
         * Looks up every view once per holder so that binding only sets text, visibility and
         * drawables.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            txt_shop_name = itemView.findViewById(R.id.txt_shop_name);
            txt_target_product = itemView.findViewById(R.id.txt_target_product);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_winning_prize = itemView.findViewById(R.id.txt_winning_prize);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_status = itemView.findViewById(R.id.txt_status);


            txt_retailer_name = itemView.findViewById(R.id.txt_retailer_name);
            s_name = itemView.findViewById(R.id.s_name);
            t_product_name = itemView.findViewById(R.id.t_product_name);
            t_product_amount = itemView.findViewById(R.id.t_product_amount);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            w_product_name = itemView.findViewById(R.id.w_product_name);
            w_product_amount = itemView.findViewById(R.id.w_product_amount);
            txt_from = itemView.findViewById(R.id.txt_from);
            txt_to = itemView.findViewById(R.id.txt_to);
            img_container = itemView.findViewById(R.id.img_container);
            name_container = itemView.findViewById(R.id.name_container);
            inside_cont_win = itemView.findViewById(R.id.inside_cont_win);
            to_date_container = itemView.findViewById(R.id.to_date_container);
            date_container = itemView.findViewById(R.id.date_container);
            btn_deliver_otp = itemView.findViewById(R.id.btn_deliver_otp);
            img_target = itemView.findViewById(R.id.img_target);
            txt_type = itemView.findViewById(R.id.txt_type);
            img_win = itemView.findViewById(R.id.img_win);

            // Registered once per holder, while onItemClickListener is read at click time, so
            // setOnItemClickListener may be called after holders exist. getAdapterPosition gives
            // the row's current position, which can be RecyclerView.NO_POSITION while a layout is
            // pending.
            btn_deliver_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onConfirmButtonClick(getAdapterPosition(),btn_deliver_otp);

                }
            });

        }

    }

    /**
     * onConfirmButtonClick receives the row position and the OTP button itself, so the handler can
     * act on that exact view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
        void onConfirmButtonClick(int position, Button btn_deliver_otp);
    }

    /**
     * Public, and null until setOnItemClickListener assigns it.
     */
    public WinnerAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(WinnerAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
