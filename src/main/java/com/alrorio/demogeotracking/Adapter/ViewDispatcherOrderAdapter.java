/*
 * Lists dispatch orders as cards showing the shop name, the date, and one row per ordered product.
 * A scheme area's visibility and labels depend on the status given to the constructor and on each
 * order's approval status. Product rows are inflated into a LinearLayout on every bind rather than
 * through a nested RecyclerView. Tapping the scheme container opens PendingScheme for that order.
 * updateData swaps in a new list and redraws everything.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrorio.demogeotracking.Activity.PendingScheme;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewDispatchOrderArray;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.util.List;

public class ViewDispatcherOrderAdapter extends RecyclerView.Adapter<ViewDispatcherOrderAdapter.ViewHolder> {
    Activity activity;
    List<ViewDispatchOrderArray> list;
    NewSessionManager sessionManager;
    LoginModel loginModel;
    /**
     * A status of "0" hides the scheme area on every row; any other value lets each order's
     * approval_status decide what is shown.
     */
    String status;

    public ViewDispatcherOrderAdapter(Activity activity, List<ViewDispatchOrderArray> list, String status) {
        this.activity = activity;
        this.list = list;
        this.status = status;
    }

    /**
     * Replaces the list reference and rebinds every row through notifyDataSetChanged.
     */
    public void updateData(List<ViewDispatchOrderArray> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewDispatcherOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_dispatch_order, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With recycling turned off, this holder is not pooled and reused for another position, so
        // per-row view state is not carried across orders.
        holder.setIsRecyclable(false);

        Log.d("nvieuv", "onBindViewHolder: " + list.size() + " --- " + list.get(position).getSales_order_id() + " ---- " + list.get(position).getShop_name());
        Log.d("dggjergjv", "fj: " + status);


        sessionManager = new NewSessionManager(activity);
        Gson gson = new Gson();
        loginModel = gson.fromJson(sessionManager.getUserDetails(), LoginModel.class);
        if (loginModel.getStatus().equals("0")) {

        } else {

        }

        // equals is called on status, so the constructor must not be given null.
        if (status.equals("0")) {
            holder.container_get_scheme.setVisibility(View.GONE);
            holder.cont_scheme.setVisibility(View.GONE);
        } else {

            // Approval "0" shows both scheme views with the texts from the layout, while "1" and
            // "2" both relabel them as a viewable claim in dark green. Any other value changes
            // nothing, leaving the views as inflated or as last set.
            if (list.get(position).getApproval_status().equals("0")) {
                holder.cont_scheme.setVisibility(View.VISIBLE);
                holder.container_get_scheme.setVisibility(View.VISIBLE);
            } else if (list.get(position).getApproval_status().equals("1")) {
                holder.cont_scheme.setVisibility(View.VISIBLE);
                holder.txt_get_scheme.setText("View Claim Scheme");
                holder.txt_scheme_pending.setText("Claim Scheme");
                holder.txt_scheme_pending.setTextColor(activity.getResources().getColor(R.color.dark_green));

                holder.container_get_scheme.setVisibility(View.VISIBLE);
            } else if (list.get(position).getApproval_status().equals("2")) {
                holder.cont_scheme.setVisibility(View.VISIBLE);
                holder.txt_get_scheme.setText("View Claim Scheme");
                holder.txt_scheme_pending.setText("Claim Scheme");
                holder.txt_scheme_pending.setTextColor(activity.getResources().getColor(R.color.dark_green));

                holder.container_get_scheme.setVisibility(View.VISIBLE);
            }

        }

        holder.tvDealerName1.setText(list.get(position).getShop_name());
        holder.display_date.setText(list.get(position).getDate());

        TextView tvCategoryName, tvQuantity, tvUnitName;

        // Clearing first is needed because the loop below appends product rows; without it,
        // rebinding the same holder would repeat every row.
        holder.getOrderList.removeAllViews();
        // Adds one child view per product, showing name, quantity and unit.
        for (int l = 0; l < list.get(position).getList_product().size(); l++) {
            // Because the view is inflated with a null parent, the layout_ attributes on the child
            // layout's root are not applied, and addView gives it the LinearLayout's default
            // layout params.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_order_child, null);

            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            // By id, tvQuantity is the view named tvProductName and tvUnitName is
            // tvProductQuantity, so the quantity and the unit land in those views.
            tvQuantity = itemView.findViewById(R.id.tvProductName);
            tvUnitName = itemView.findViewById(R.id.tvProductQuantity);

            tvCategoryName.setText(list.get(position).getList_product().get(l).getProduct_name());
            tvQuantity.setText(list.get(position).getList_product().get(l).getQuantity());
            tvUnitName.setText(list.get(position).getList_product().get(l).getUnit_name());


            holder.getOrderList.addView(itemView);
        }

        holder.container_get_scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PendingScheme receives the sales order id under "order_id" and the row position,
                // as a string, under "pos". The position is the one captured when this row was
                // bound.
                Intent intent = new Intent(activity, PendingScheme.class);
                intent.putExtra("order_id", list.get(position).getSales_order_id());
                intent.putExtra("pos", String.valueOf(position));
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDealerName1, status_indicator;
        LinearLayout getOrderList;
        TextView display_date;
        LinearLayout container_get_scheme, cont_scheme;
        TextView txt_scheme_pending, txt_get_scheme;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDealerName1 = itemView.findViewById(R.id.tvDealerName1);
            status_indicator = itemView.findViewById(R.id.status_indicator);
            getOrderList = itemView.findViewById(R.id.getOrderList);
            display_date = itemView.findViewById(R.id.display_date);
            container_get_scheme = itemView.findViewById(R.id.container_get_scheme);
            cont_scheme = itemView.findViewById(R.id.container_scheme);
            txt_scheme_pending = itemView.findViewById(R.id.scheme_pending);
            txt_get_scheme = itemView.findViewById(R.id.txt_get_scheme);
        }
    }
}
