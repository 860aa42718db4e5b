/*
 * Binds each ModelNotification in noti_list to an item_notification row showing its description,
 * date and shop name, and opens ViewOrderActivity when a row is tapped. Row count and binding both
 * read noti_list, so that list alone decides what appears. A tap starts the next screen and
 * finishes the hosting Activity, so the adapter needs a live Activity, not just a Context.
 * takeLast is a standalone string helper that the binding does not call.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Activity.ViewOrderActivity;
import com.alrorio.demogeotracking.Model.ModelNotification;
import com.alrorio.demogeotracking.Model.NotificationItemModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    public Activity mContext;
    public List<NotificationItemModel> notificationItemModelList;
    /**
     * Drives getItemCount and onBindViewHolder; the adapter position indexes straight into it.
     */
    public List<ModelNotification> noti_list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container_so_number,layoutnotification;
        TextView tvNotificationMessage, tvNotificationDate, tvSoNumber;

        public MyViewHolder(View view) {
            super(view);
            layoutnotification=view.findViewById(R.id.layoutnotification);
            tvNotificationMessage = (TextView) view.findViewById(R.id.tvNotificationMessage);
            tvNotificationDate = (TextView) view.findViewById(R.id.tvNotificationDate);
            tvSoNumber = (TextView) view.findViewById(R.id.tvSoNumber);
            container_so_number = (LinearLayout) view.findViewById(R.id.container_so_number);
        }
    }


    public NotificationAdapter(Activity mContext, List<NotificationItemModel> notificationModelList,List<ModelNotification> noti_list) {
        this.mContext = mContext;
        this.notificationItemModelList = notificationModelList;
        this.noti_list = noti_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The description, date and for_shop_name values are shown as given, with no formatting.
        final ModelNotification notification = noti_list.get(position);
        holder.tvNotificationMessage.setText(notification.getDescription());
        holder.tvNotificationDate.setText(notification.getDate());
        holder.tvSoNumber.setText(notification.getFor_shop_name());

        // Empties the reused row's container so no child views from a previous bind stay in the
        // row.
        holder.layoutnotification.removeAllViews();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares order_for_id with order_by_owner for the tapped item, so order_for_id
                // must be non-null or the tap throws NullPointerException. Both outcomes open
                // ViewOrderActivity with no extras and then finish mContext, which takes this
                // screen off the back stack.
                if(noti_list.get(position).getOrder_for_id().equals(noti_list.get(position).getOrder_by_owner()))
                {
                    Intent intent=new Intent(mContext, ViewOrderActivity.class);
                    mContext.startActivity(intent);
                    mContext.finish();
                }
                else
                {

                    Intent intent = new Intent(mContext, ViewOrderActivity.class);
                    mContext.startActivity(intent);

                    mContext.finish();

                }
            }
        });
    }


    /**
     * Returns the last value characters of input, e.g. takeLast("SO1234", 3) gives "234". Null
     * input, value below 1 or an all-whitespace input give "". An input no longer than value comes
     * back whole and untrimmed.
     */
    public static String takeLast(String input, int value) {
        if ((null == input) || (value < 1))
            return "";
        if (input.trim().length() == 0)
            return "";
        if (input.length() > value) {
            return input.substring(input.length() - value);
        } else {
            return input;
        }
    }


    @Override
    public int getItemCount() {
        // Sizing from noti_list keeps the row count in step with the list that onBindViewHolder
        // indexes.
        return noti_list.size();
    }

}
