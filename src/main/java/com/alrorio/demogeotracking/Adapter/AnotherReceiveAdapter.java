/*
 * Binds received orders. Each row shows the salesperson, the shop and the date, plus one inflated
 * child view per product with its name, quantity, unit and stock. The row's edit container is
 * disabled when any product lacks a stock value. Clicks on it are reported through
 * OnItemClickListener.onConfirmButtonClick with the row position. updateData swaps the whole
 * backing list.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.ReceiveOrderArray;
import com.alrorio.demogeotracking.Model.ReceiveOrderProductArray;
import com.alrorio.demogeotracking.R;

import java.util.ArrayList;
import java.util.List;

public class AnotherReceiveAdapter extends RecyclerView.Adapter<AnotherReceiveAdapter.ViewHolder> {

    Activity activity;
    List<ReceiveOrderArray> list;
    public OnItemClickListener onItemClickListener;
    List<ReceiveOrderProductArray> another_list;
    /**
     * Being static, this list is shared by all instances of the adapter and outlives any single
     * one.
     */
    public static List<ReceiveOrderArray> list_two = new ArrayList<>();

    public AnotherReceiveAdapter(Activity activity, List<ReceiveOrderArray> list) {
        this.activity = activity;
        this.list = list;
    }
    /**
     * This replaces the list reference rather than copying it, then rebinds every row.
     */
    public void updateData(List<ReceiveOrderArray> newData) {
        this.list = newData;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_another_receive_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvDealerName1.setText("Employee: "+list.get(position).getSales_person());
        holder.tvRetailerName.setText("For Retailer: "+list.get(position).getShop_name());
        holder.tvDateDisplay.setText(list.get(position).getDate());

        // Holders are reused, so child views from a previous bind must be removed before this
        // row's products are added.
        holder.getOrderList.removeAllViews();

        // Each product gets a freshly inflated child view. Because of that, text colours and
        // visibilities set below never carry over from an earlier bind. Inflating with a null
        // parent means the child root's layout attributes are not applied.
        for (int l =0 ; l< list.get(position).getList_product_array().size();l++){
            View getOrderChildListView = LayoutInflater.from(activity).inflate(R.layout.item_view_order_another_child, null);

            TextView tvCategoryName = getOrderChildListView.findViewById(R.id.tvCategoryName);
            TextView tvProductName = getOrderChildListView.findViewById(R.id.tvProductName);
            TextView tvProductQuantity = getOrderChildListView.findViewById(R.id.tvProductQuantity);
            TextView tvProductstock = getOrderChildListView.findViewById(R.id.tvProductstock);

            // A quantity of exactly "0" hides all four cells. The empty child view is still added,
            // so the row keeps one slot for that product.
            if (list.get(position).getList_product_array().get(l).getQuantity().equals("0")){
                tvCategoryName.setVisibility(View.GONE);
                tvProductName.setVisibility(View.GONE);
                tvProductQuantity.setVisibility(View.GONE);
                tvProductstock.setVisibility(View.GONE);
            }

            // The four cells receive, in order: product name, quantity, unit name and total stock.
            tvCategoryName.setText(list.get(position).getList_product_array().get(l).getProduct_name());
            tvProductName.setText(list.get(position).getList_product_array().get(l).getQuantity());
            tvProductQuantity.setText(list.get(position).getList_product_array().get(l).getUnit_name());
            // A null stock is shown as "0" in red. A stock of "0" from the server keeps the
            // default colour.
            if (list.get(position).getList_product_array().get(l).getTotal_stock() != null){
                tvProductstock.setText(list.get(position).getList_product_array().get(l).getTotal_stock());
            }else{
                tvProductstock.setText("0");
                tvProductstock.setTextColor(activity.getResources().getColor(R.color.red));
            }
            // The edit container is disabled if any product in the order has a null stock. For
            // example, with stocks "5", null and "3": the first pass enables it, the second
            // disables it and breaks out of the loop. The check runs again for each product in the
            // outer loop, and each pass gives the same result.
            for (int i =0;i<list.get(position).getList_product_array().size();i++){
                if (list.get(position).getList_product_array().get(i).getTotal_stock() == null){
                    holder.container_edit.setBackground(activity.getResources().getDrawable(R.drawable.back_edit_non_update));
                    holder.container_edit.setClickable(false);
                    break;
                }else{
                    holder.container_edit.setBackground(activity.getResources().getDrawable(R.drawable.back_edit));
                    holder.container_edit.setClickable(true);
                }
            }
            holder.getOrderList.addView(getOrderChildListView);
        }



    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only onConfirmButtonClick is fired by this adapter, from the edit container. onItemClick is
     * declared but never called here.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, View v);

        void onConfirmButtonClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDealerName1,status_indicator,tvDateDisplay,tvRetailerName;
        LinearLayout container_edit,getOrderList;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDealerName1= (TextView) itemView.findViewById(R.id.tvDealerName1);
            status_indicator = (TextView) itemView.findViewById(R.id.status_indicator);
            container_edit = (LinearLayout) itemView.findViewById(R.id.container_edit);
            getOrderList = (LinearLayout) itemView.findViewById(R.id.getOrderList);
            tvDateDisplay = (TextView) itemView.findViewById(R.id.tvDateDisplay);
            tvRetailerName = (TextView) itemView.findViewById(R.id.tvRetailerName);

            // The listener is attached once per holder and reads getAdapterPosition at click time,
            // so it reports the row's current position. setOnItemClickListener must have been
            // called before any click arrives.
            container_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onConfirmButtonClick(getAdapterPosition());

                }
            });

        }
    }
}
