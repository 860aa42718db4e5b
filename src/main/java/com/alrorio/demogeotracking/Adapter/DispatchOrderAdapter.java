/*
 * Shows dispatch orders, one card per order with retailer name and date, plus a nested row for
 * each product line. onBindViewHolder rebuilds those nested rows on every bind by inflating a
 * sub-layout into getOrderList. The card's edit container is made clickable only when every
 * product line has a stock value. A tap on it is forwarded to the registered OnItemClickListener
 * as onConfirmButtonClick with the holder's current position.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.DispatchOrderArray;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class DispatchOrderAdapter  extends RecyclerView.Adapter<DispatchOrderAdapter.ViewHolder> {
    Activity activity;
    List<DispatchOrderArray> list_dispatch_array;
    /**
     * This must be set through setOnItemClickListener before the edit container is tapped, because
     * the click handler calls it without a null check.
     */
    public OnItemClickListener onItemClickListener;

    public DispatchOrderAdapter(Activity activity, List<DispatchOrderArray> list_dispatch_array) {
        this.activity = activity;
        this.list_dispatch_array = list_dispatch_array;
    }

    public void updateData(List<DispatchOrderArray> data) {
        list_dispatch_array = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dispatch_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvDealerName1.setText("Retailer: " + list_dispatch_array.get(position).getShop_name());
        holder.tvDateDisplay.setText("Date: " + list_dispatch_array.get(position).getDate());

        // Holders are recycled, so the previous order's product rows are removed first; otherwise
        // they would pile up under the new order.
        holder.getOrderList.removeAllViews();
        // The container starts enabled, and the stock scan below may then disable it.
        holder.container_edit.setBackground(activity.getResources().getDrawable(R.drawable.back_edit));
        holder.container_edit.setClickable(true);

        for (int l = 0; l < list_dispatch_array.get(position).getList_dispatch_list().size(); l++) {
            // The sub-row is inflated with no parent and is attached by addView at the end of the
            // loop.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_another_dispatch_order, null);
            TextView tvCategoryName = (TextView) view.findViewById(R.id.tvCategoryName);
            TextView tvProductName = (TextView) view.findViewById(R.id.tvProductName);
            final TextView tvProductQuantity = (TextView) view.findViewById(R.id.tvProductQuantity);
            TextView tvProductstock =(TextView) view.findViewById(R.id.tvProductstock);

            // A quantity of exactly "0" hides all four fields, but the emptied row is still added.
            // getQuantity must not be null here.
            if(list_dispatch_array.get(position).getList_dispatch_list().get(l).getQuantity().equals("0")){
                tvCategoryName.setVisibility(View.GONE);
                tvProductName.setVisibility(View.GONE);
                tvProductQuantity.setVisibility(View.GONE);
                tvProductstock.setVisibility(View.GONE);
            }

            // The text views get values that differ from their ids: tvCategoryName gets the
            // product name, tvProductName the quantity, and tvProductQuantity the unit name.
            tvCategoryName.setText(list_dispatch_array.get(position).getList_dispatch_list().get(l).getProduct_name());
            tvProductName.setText(list_dispatch_array.get(position).getList_dispatch_list().get(l).getQuantity());
            tvProductQuantity.setText(list_dispatch_array.get(position).getList_dispatch_list().get(l).getUnit_name());


            // A null stock shows "0" in red. Each sub-row is freshly inflated, so the red colour
            // cannot carry over to another row.
            if(list_dispatch_array.get(position).getList_dispatch_list().get(l).getTotal_stock()!=null){
                tvProductstock.setText(list_dispatch_array.get(position).getList_dispatch_list().get(l).getTotal_stock());
            }else {
                tvProductstock.setText("0");
                tvProductstock.setTextColor(activity.getResources().getColor(R.color.red));
            }

            // This scan covers every product line and gives the same result on each outer pass. If
            // any line has null stock, the edit container is greyed and made unclickable;
            // otherwise it is enabled. With no product lines it stays enabled, as set above.
            for(int i=0;i<list_dispatch_array.get(position).getList_dispatch_list().size();i++){
                if(list_dispatch_array.get(position).getList_dispatch_list().get(i).getTotal_stock()==null){
                    holder.container_edit.setBackground(activity.getResources().getDrawable(R.drawable.back_edit_non_update));
                    holder.container_edit.setClickable(false);
                    break;
                }else{
                    holder.container_edit.setBackground(activity.getResources().getDrawable(R.drawable.back_edit));
                    holder.container_edit.setClickable(true);
                }
            }

            holder.getOrderList.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return list_dispatch_array.size();
    }

    /**
     * The hosting screen implements this. Taps on the edit container arrive as
     * onConfirmButtonClick.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);

        void onConfirmButtonClick(int position);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDealerName1, status_indicator,tvDateDisplay;
        LinearLayout container_edit,getOrderList;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDealerName1 = (TextView) itemView.findViewById(R.id.tvDealerName1);
            status_indicator = (TextView) itemView.findViewById(R.id.status_indicator);
            container_edit = (LinearLayout) itemView.findViewById(R.id.container_edit);
            getOrderList = (LinearLayout) itemView.findViewById(R.id.getOrderList);
            tvDateDisplay = (TextView) itemView.findViewById(R.id.tvDateDisplay);

            // getAdapterPosition is read at tap time, so it reflects moves since binding. It can
            // be RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            this.container_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onItemClickListener.onConfirmButtonClick(getAdapterPosition());
                }
            });

        }
    }
}
