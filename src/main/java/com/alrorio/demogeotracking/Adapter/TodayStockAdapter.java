/*
 * Shows a list of stock movements in a RecyclerView, one row per TodayStockModel giving the
 * product name, quantity, unit, who the stock is for, and whether the entry adds or deducts stock.
 * The adapter holds the caller's list by reference and reads it on every bind and count.
 * filterData swaps in a new list and redraws all rows. The activity is used only to resolve the
 * row colors.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.TodayStockModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class TodayStockAdapter extends RecyclerView.Adapter<TodayStockAdapter.ViewHolder> {
    /**
     * Read on every bind and count; because it is the caller's own list, edits to it appear only
     * after a notify call such as the one in filterData.
     */
    List<TodayStockModel> list_stock;
    Activity activity;

    public TodayStockAdapter(Activity activity, List<TodayStockModel> list_stock) {
        this.activity = activity;
        this.list_stock = list_stock;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound at
     * once, with no per-item diffing or move animations.
     */
    public void filterData(List<TodayStockModel> list_stock) {
        this.list_stock = list_stock;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public TodayStockAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_today_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_product_name.setText(list_stock.get(position).getProduct_name());
        holder.txt_quantity.setText(list_stock.get(position).getQuantity());
        holder.txt_unit.setText(list_stock.get(position).getUnit_name());
        holder.txt_who.setText(list_stock.get(position).getStock_for());

        // Stock type "0" shows "Increase" in green and "1" shows "Deduct" in red. Any other value
        // sets neither text nor color, so a reused row keeps whatever label it showed before.
        // equals is called on the type, so getStock_type must not return null.
        if (list_stock.get(position).getStock_type().equals("0")) {
            holder.txt_increase_deduct.setText("Increase");
            holder.txt_increase_deduct.setTextColor(activity.getResources().getColor(R.color.new_green));
        } else if (list_stock.get(position).getStock_type().equals("1")) {
            holder.txt_increase_deduct.setText("Deduct");
            holder.txt_increase_deduct.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return list_stock.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_product_name, txt_quantity, txt_unit, txt_increase_deduct, txt_who;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_product_name = itemView.findViewById(R.id.txt_product_name);
            txt_quantity = itemView.findViewById(R.id.txt_quantity);
            txt_unit = itemView.findViewById(R.id.txt_unit);
            txt_increase_deduct = itemView.findViewById(R.id.txt_incredecre);
            txt_who = itemView.findViewById(R.id.txt_who_name);
        }
    }
}
