/*
 * Lists stock categories from CurrentStockArrayModel. Each row shows its category name above a
 * nested vertical list of that category's products. Every bind builds a fresh LinearLayoutManager
 * and OpeningStockDisplayChildAdapter for the row's inner RecyclerView, so the nested list always
 * matches the category at that position. updateData swaps the whole category list and redraws.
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

public class OpeningStockAdapter extends RecyclerView.Adapter<OpeningStockAdapter.ViewHolder> {
    Activity activity;
    List<CurrentStockArrayModel> list_stock;
    /**
     * These fields hold only the child adapter and layout manager made by the most recent bind;
     * each row's RecyclerView keeps its own.
     */
    OpeningStockDisplayChildAdapter adapter;
    LinearLayoutManager manager;

    public OpeningStockAdapter(Activity activity, List<CurrentStockArrayModel> list_stock) {
        this.activity = activity;
        this.list_stock = list_stock;
    }

    /**
     * Replaces the list by reference and redraws every row, which also rebuilds each row's nested
     * adapter.
     */
    public void updateData(List<CurrentStockArrayModel> list_filter_stock) {
        this.list_stock = list_filter_stock;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_current_stock,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CurrentStockArrayModel currentStockArrayModel = list_stock.get(position);
        holder.txt_stock_name.setText(currentStockArrayModel.getCategory_name());
        // A layout manager can be attached to only one RecyclerView at a time, so each row bind
        // needs a new one. Rebuilding both here also resets the inner list whenever a holder is
        // reused for another category.
        manager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        adapter = new OpeningStockDisplayChildAdapter(activity,currentStockArrayModel.getList_product());
        holder.recycler_view_stock_info.setLayoutManager(manager);
        holder.recycler_view_stock_info.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list_stock.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt_stock_name,txt_stock_qty;
        RecyclerView recycler_view_stock_info;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_stock_name = itemView.findViewById(R.id.txt_stock_cat_name);
            txt_stock_qty = itemView.findViewById(R.id.txt_stock_qty);
            recycler_view_stock_info = itemView.findViewById(R.id.recycler_view_stock_info);
        }
    }
}
