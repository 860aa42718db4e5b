/*
 * Shows stock grouped by category: each row displays the category name and hosts its own nested
 * vertical list of that category's products, which StockDisplayChildAdapter renders. The outer
 * list is held by reference and can be swapped with updateData, after which every visible row is
 * rebound and gets a newly built child adapter.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.CurrentStockArrayModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class StockDisplayAdapter extends RecyclerView.Adapter<StockDisplayAdapter.ViewHolder> {

    Activity activity;
    List<CurrentStockArrayModel> list_stock;
    /**
     * Overwritten on every bind, so these fields point only at the objects made for the most
     * recently bound row; each row's nested RecyclerView keeps its own.
     */
    StockDisplayChildAdapter adapter;
    LinearLayoutManager manager;

    public StockDisplayAdapter(Activity activity, List<CurrentStockArrayModel> list_stock) {
        this.activity = activity;
        this.list_stock = list_stock;
    }

    /**
     * Replaces the list reference without copying it and redraws all rows, so each rebound row
     * builds a new child adapter from the new list.
     */
    public void updateData(List<CurrentStockArrayModel> list_filter_stock) {
        list_stock = list_filter_stock;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_current_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CurrentStockArrayModel model = list_stock.get(position);

        holder.txt_stock_name.setText(model.getCategory_name());

        // A fresh LayoutManager is needed per bind because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        adapter = new StockDisplayChildAdapter(activity, model.getList_product());
        holder.recycler_view_stock_info.setLayoutManager(manager);
        holder.recycler_view_stock_info.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return list_stock.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_stock_name, txt_stock_qty;
        RecyclerView recycler_view_stock_info;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_stock_name = itemView.findViewById(R.id.txt_stock_cat_name);
            txt_stock_qty = itemView.findViewById(R.id.txt_stock_qty);
            recycler_view_stock_info = itemView.findViewById(R.id.recycler_view_stock_info);

        }
    }
}
