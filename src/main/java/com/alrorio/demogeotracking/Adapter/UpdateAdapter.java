/*
 * Builds a two-level expandable list in which each row is a category header over a nested
 * RecyclerView of that category's products, drawn by UpdateChildAdapter. Tapping a header shows or
 * hides the nested list, swaps the arrow, and stores the open state in the category's aflag, so
 * the state survives rebinding and scrolling. The order's product list is passed unchanged to
 * every child adapter, which uses it to seed quantities.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.ViewOrderProductArray;
import com.alrorio.demogeotracking.Model.categoryArray;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class UpdateAdapter extends RecyclerView.Adapter<UpdateAdapter.ViewHolder> {
    Activity activity;
    List<categoryArray> list_category;
    List<ViewOrderProductArray> list_product;
    /**
     * Both fields are overwritten on every bind, so they only point at the child adapter and
     * layout manager of the row bound last; each row's RecyclerView keeps its own.
     */
    UpdateChildAdapter child_adapter;
    LinearLayoutManager child_manager;

    public UpdateAdapter(Activity activity, List<categoryArray> list_category, List<ViewOrderProductArray> list_product) {
        this.activity = activity;
        this.list_category = list_category;
        this.list_product = list_product;
    }

    @NonNull
    @Override
    public UpdateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_category_name.setText(list_category.get(position).getCategory_name());

        // An aflag of 0 means collapsed, with the child list gone and a down arrow; any other
        // value means expanded. Setting both views here on each bind stops a reused holder from
        // showing the previous category's state.
        if (list_category.get(position).getAflag() == 0) {
            holder.recycler_child.setVisibility(View.GONE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.down_arrow));
        } else {
            holder.recycler_child.setVisibility(View.VISIBLE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.up_arrow));
        }

        // A new layout manager is needed for each row because a layout manager can be attached to
        // only one RecyclerView at a time. The child adapter wraps this category's own product
        // list together with the shared order list.
        child_manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        child_adapter = new UpdateChildAdapter(activity, list_category.get(position).getList_product(), list_product);
        holder.recycler_child.setLayoutManager(child_manager);
        holder.recycler_child.setAdapter(child_adapter);

        // The click changes the views directly and flips aflag between 0 and 1 without notifying
        // the adapter. It uses the position captured when this row was bound.
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list_category.get(position).getAflag() == 0) {
                    holder.recycler_child.setVisibility(View.VISIBLE);
                    holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.up_arrow));
                    list_category.get(position).setAflag(1);
                } else {
                    holder.recycler_child.setVisibility(View.GONE);
                    holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.down_arrow));
                    list_category.get(position).setAflag(0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_category.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_category_name;
        RecyclerView recycler_child;
        ImageView img_arrow;
        LinearLayout header;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_category_name = itemView.findViewById(R.id.txt_category_name);
            recycler_child = itemView.findViewById(R.id.recycler_child);
            img_arrow = itemView.findViewById(R.id.img_arrow);
            header = itemView.findViewById(R.id.header);

        }
    }
}
