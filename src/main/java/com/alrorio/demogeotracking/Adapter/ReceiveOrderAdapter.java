/*
 * Shows received orders, one card per ReceiveOrderArray, each listing its products as child rows
 * that are inflated and added by hand to a LinearLayout. The status string given at construction
 * chooses the label put before the shop name. For each product row, the bind fills name, quantity,
 * unit and stock. It hides the row's texts when the quantity is "0" and shows a red "0" when the
 * stock is null. It then sets the edit container's background and clickability from a stock check
 * over all products. Taps on that container go to the listener's onConfirmButtonClick.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.ReceiveOrderArray;
import com.alrorio.demogeotracking.Model.ReceiveOrderProductArray;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class ReceiveOrderAdapter extends RecyclerView.Adapter<ReceiveOrderAdapter.ViewHolder> {
    Activity activity;
    List<ReceiveOrderArray> list;
    /**
     * Scratch field reused for each child row inflated during a bind. After the loop it holds only
     * the last row.
     */
    View itemView;
    /**
     * Compared with "0" and "1" on each bind. Any other value sets no dealer label text.
     */
    String status;

    public ReceiveOrderAdapter(Activity activity, List<ReceiveOrderArray> list, String status) {
        this.activity = activity;
        this.list = list;
        this.status = status;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_another_receive_order, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Replaces the list reference instead of copying into it, and notifyDataSetChanged rebinds
     * every visible card.
     */
    public void updateData(List<ReceiveOrderArray> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Status must not be null. "0" labels the shop as a distributor, "1" as a retailer.
        if (status.equals("0")) {
            holder.tvDealerName1.setText("Distributor: "+list.get(position).getShop_name());
        }else if (status.equals("1")) {
            holder.tvDealerName1.setText("Retailer: "+list.get(position).getShop_name());
        }

        holder.tvRetailerName.setVisibility(View.GONE);
        holder.tvDateDisplay.setText(list.get(position).getDate());
        Log.d("vbniufbrgueity", "onBindViewHolder: "+list.get(position).getList_product_array().size());
        // Clears the child rows left from an earlier bind of this holder. Without this, rows from
        // other orders would pile up in a recycled card.
        holder.getOrderList.removeAllViews();

        for (int l = 0; l < list.get(position).getList_product_array().size(); l++) {
            // The row is inflated with a null parent, so the layout_ attributes on the row's root
            // are not applied. The row gets its layout params only when addView adds it.
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_order_another_child, null);

            TextView tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            TextView tvProductName = itemView.findViewById(R.id.tvProductName);
            TextView tvProductQuantity = itemView.findViewById(R.id.tvProductQuantity);
            TextView tvProductstock = itemView.findViewById(R.id.tvProductstock);

            // A quantity of "0" hides all four texts, but the row is still added to the list.
            if (list.get(position).getList_product_array().get(l).getQuantity().equals("0")){
                tvCategoryName.setVisibility(View.GONE);
                tvProductName.setVisibility(View.GONE);
                tvProductQuantity.setVisibility(View.GONE);
                tvProductstock.setVisibility(View.GONE);
            }

            // Views are filled by position, not by their id names: tvCategoryName gets the product
            // name, tvProductName the quantity and tvProductQuantity the unit name.
            tvCategoryName.setText(list.get(position).getList_product_array().get(l).getProduct_name());
            tvProductName.setText(list.get(position).getList_product_array().get(l).getQuantity());
            tvProductQuantity.setText(list.get(position).getList_product_array().get(l).getUnit_name());
            // Null stock shows "0" in red. Each row is freshly inflated on every bind, so the
            // color never carries over to another product.
            if (list.get(position).getList_product_array().get(l).getTotal_stock() != null) {
                tvProductstock.setText(list.get(position).getList_product_array().get(l).getTotal_stock());
            }else {
                tvProductstock.setText("0");
                tvProductstock.setTextColor(activity.getResources().getColor(R.color.red));
            }

            // The edit button is enabled only when every product has enough stock
            for (int i = 0; i < list.get(position).getList_product_array().size(); i++) {
                ReceiveOrderProductArray product = list.get(position).getList_product_array().get(i);
                // The check stops at the first product that has null stock or a quantity above its
                // stock, leaving the edit container disabled. Each product that passes sets it
                // enabled. Example: quantities 3 and 5 with stocks 4 and 2: the first enables it,
                // then 5 > 2 disables it and breaks.
                if (product.getTotal_stock() != null) {
                    // Quantity and stock must both parse as integers, or Integer.parseInt throws
                    // NumberFormatException.
                    int confirm = Integer.parseInt(product.getQuantity());
                    int total = Integer.parseInt(product.getTotal_stock());
                    if (confirm > total){
                        Log.d("nvouis", "onBindViewHolder: "+i+" --- "+product.getQuantity()+" -- "+product.getTotal_stock());
                        // The background marks the disabled state, and setClickable(false) stops
                        // taps from reaching the click listener.
                        holder.container_edit.setBackground(activity.getResources().getDrawable(R.drawable.back_edit_non_update));
                        holder.container_edit.setClickable(false);
                        break;
                    }else {
                        holder.container_edit.setBackground(activity.getResources().getDrawable(R.drawable.back_edit));
                        holder.container_edit.setClickable(true);
                    }
                }else {
                    holder.container_edit.setBackground(activity.getResources().getDrawable(R.drawable.back_edit_non_update));
                    holder.container_edit.setClickable(false);
                    break;
                }
            }

            holder.getOrderList.addView(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvDealerName1, status_indicator, tvDateDisplay, tvRetailerName;
        LinearLayout getOrderList;
        LinearLayout container_edit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDealerName1 = itemView.findViewById(R.id.tvDealerName1);
            status_indicator = itemView.findViewById(R.id.status_indicator);
            container_edit = itemView.findViewById(R.id.container_edit);
            getOrderList = itemView.findViewById(R.id.getOrderList);
            tvDateDisplay = itemView.findViewById(R.id.tvDateDisplay);
            tvRetailerName = itemView.findViewById(R.id.tvRetailerName);

            container_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the holder's current adapter position to onConfirmButtonClick. The
                    // listener must be set before a tap.
                    onItemClickListener.onConfirmButtonClick(getAdapterPosition());
                }
            });

        }
    }

    /**
     * Public and read at tap time. It is set through setOnItemClickListener.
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
