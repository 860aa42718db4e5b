/*
 * Shows sales orders as rows, each with a date, an optional retailer name, a status label and a
 * nested list of product lines. The row's approval status and status codes decide whether the
 * scheme section and the edit button are shown, and later checks override earlier ones. The edit
 * button opens AnotherUpdateActivity and the scheme button opens PendingScheme; both receive the
 * order id and the bound position, as a string, under "order_id" and "pos". updateData swaps in a
 * new list and rebinds every row.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrorio.demogeotracking.Activity.AnotherUpdateActivity;
import com.alrorio.demogeotracking.Activity.PendingScheme;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewOrderArray;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.util.List;

public class ViewOrderAdapter extends RecyclerView.Adapter<ViewOrderAdapter.ViewHolder> {

    Activity activity;
    List<ViewOrderArray> list;
    LoginModel loginModel;
    NewSessionManager sessionManager;

    public ViewOrderAdapter(Activity activity, List<ViewOrderArray> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_order, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The list reference is replaced outright, and notifyDataSetChanged makes the RecyclerView
     * rebind all visible rows from it.
     */
    public void updateData(List<ViewOrderArray> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Keeping holders out of the recycle pool stops one-way visibility changes and the
        // relabelled scheme texts from carrying over to another order.
        holder.setIsRecyclable(false);
        // The listeners below capture this copy, so each click uses the position this row was
        // bound at.
        int currentposition = position;


        Log.d("nvieuv", "onBindViewHolder: " + list.size() + " --- " + list.get(position).getSales_order_id());

        // The session's stored user JSON is parsed into LoginModel again on every bind, and the
        // adapter's fields are overwritten each time.
        sessionManager = new NewSessionManager(activity);

        Gson gson = new Gson();
        loginModel = gson.fromJson(sessionManager.getUserDetails(), LoginModel.class);

        // Approval "0" shows the scheme section with its layout labels. Approval "1" and "2" also
        // show it, but relabel it as a claim scheme in dark green. Any other approval value leaves
        // both containers as the layout defines them.
        if (list.get(currentposition).getApproval_status().equals("0")){
            holder.cont_scheme.setVisibility(View.VISIBLE);
            holder.container_get_scheme.setVisibility(View.VISIBLE);
        } else if (list.get(currentposition).getApproval_status().equals("1")){
            holder.cont_scheme.setVisibility(View.VISIBLE);
            holder.txt_get_scheme.setText("View Claim Scheme");
            holder.txt_scheme_pending.setText("Claim Scheme");
            holder.txt_scheme_pending.setTextColor(activity.getResources().getColor(R.color.dark_green));
            holder.container_get_scheme.setVisibility(View.VISIBLE);
        } else if (list.get(currentposition).getApproval_status().equals("2")){
            holder.cont_scheme.setVisibility(View.VISIBLE);
            holder.txt_get_scheme.setText("View Claim Scheme");
            holder.txt_scheme_pending.setText("Claim Scheme");
            holder.txt_scheme_pending.setTextColor(activity.getResources().getColor(R.color.dark_green));
            holder.container_get_scheme.setVisibility(View.VISIBLE);
        }

        // This check runs after the approval check and wins over it. A status of "1" or "0" hides
        // both scheme containers, so the scheme section stays visible only for other status
        // values. For example, approval "1" with status "0" ends hidden.
        if (list.get(currentposition).getStatus().equals("1")){
            holder.container_get_scheme.setVisibility(View.GONE);
            holder.cont_scheme.setVisibility(View.GONE);
        } else if (list.get(currentposition).getStatus().equals("0")){
            holder.container_get_scheme.setVisibility(View.GONE);
            holder.cont_scheme.setVisibility(View.GONE);
        }

        String shopName = list.get(position).getShop_name();

        // A null or empty shop name hides the retailer line instead of showing "Retailer: " with
        // nothing after it.
        if (shopName != null && !shopName.isEmpty()) {
            holder.tvDealerName1.setVisibility(View.VISIBLE);
            holder.tvDealerName1.setText("Retailer: " + shopName);
        } else {
            holder.tvDealerName1.setVisibility(View.GONE);
        }

        holder.display_date.setText(list.get(currentposition).getDate());

        // Accepted ("1") and dispatched ("2") orders lose the edit button and get a dark-green
        // label. Other approval values keep the layout's default label and button.
        if (list.get(currentposition).getApproval_status().equals("1")) {
            holder.container_edit.setVisibility(View.GONE);
            holder.status_indicator.setText("Accepted");
            holder.status_indicator.setTextColor(activity.getResources().getColor(R.color.dark_green));
        } else if (list.get(currentposition).getApproval_status().equals("2")) {
            holder.container_edit.setVisibility(View.GONE);
            holder.status_indicator.setText("Dispatched");
            holder.status_indicator.setTextColor(activity.getResources().getColor(R.color.dark_green));
        }

        // Clearing first means a rebind of the same holder does not append a second copy of the
        // product lines.
        holder.getOrderList.removeAllViews();

        for (int l = 0; l < list.get(currentposition).getList_product_array().size(); l++) {
            // Inflating with a null parent drops the child layout's root layout parameters;
            // addView then gives it the LinearLayout's defaults.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_order_child, null);

            TextView tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            TextView tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            TextView tvProductQuantity = (TextView) itemView.findViewById(R.id.tvProductQuantity);

            // The views are filled by position, not by name: tvCategoryName gets the product name,
            // tvProductName the quantity, and tvProductQuantity the unit name.
            tvCategoryName.setText(list.get(currentposition).getList_product_array().get(l).getProduct_name());
            tvProductName.setText(list.get(currentposition).getList_product_array().get(l).getQuantity());
            tvProductQuantity.setText(list.get(currentposition).getList_product_array().get(l).getUnit_name());

            holder.getOrderList.addView(itemView);
        }

        // Position is sent as a string extra, so the receiving activity must read "pos" as a
        // String.
        holder.container_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AnotherUpdateActivity.class);
                intent.putExtra("order_id", list.get(currentposition).getSales_order_id());
                intent.putExtra("pos", String.valueOf(currentposition));
                activity.startActivity(intent);
            }
        });

        holder.container_get_scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PendingScheme.class);
                intent.putExtra("order_id", list.get(currentposition).getSales_order_id());
                intent.putExtra("pos", String.valueOf(currentposition));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * cont_scheme is bound to R.id.container_scheme and txt_scheme_pending to R.id.scheme_pending.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDealerName1, status_indicator, display_date;
        LinearLayout getOrderList;
        LinearLayout container_edit;
        LinearLayout container_get_scheme, cont_scheme;
        TextView txt_scheme_pending,txt_get_scheme;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDealerName1 = itemView.findViewById(R.id.tvDealerName1);
            status_indicator = itemView.findViewById(R.id.status_indicator);
            container_edit = itemView.findViewById(R.id.container_edit);
            getOrderList = itemView.findViewById(R.id.getOrderList);
            display_date = itemView.findViewById(R.id.display_date);
            container_get_scheme = itemView.findViewById(R.id.container_get_scheme);
            cont_scheme = itemView.findViewById(R.id.container_scheme);
            txt_scheme_pending = itemView.findViewById(R.id.scheme_pending);
            txt_get_scheme = itemView.findViewById(R.id.txt_get_scheme);
        }
    }
}
