/*
 * Shows product categories as expandable rows, each with a header and a nested RecyclerView of
 * that category's products. The expanded state lives on each categoryArray as aflag, 1 for open
 * and 0 for closed. Because of that, recycled holders are restored from the model on bind, and
 * header taps flip both the views and the flag.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.categoryArray;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class DistributorAdapter extends RecyclerView.Adapter<DistributorAdapter.ViewHolder> {
    Activity activity;
    List<categoryArray> list_category;
    /**
     * These are overwritten on every bind, so they refer only to the most recently bound row's
     * child list.
     */
    ChildAdapter child_adapter;
    LinearLayoutManager child_manager;

    public DistributorAdapter(Activity activity, List<categoryArray> list_category) {
        this.activity = activity;
        this.list_category = list_category;
    }

    @Override
    public DistributorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DistributorAdapter.ViewHolder holder, final int position) {
        holder.txt_category_name.setText(list_category.get(position).getCategory_name());

        // Visibility and arrow are reapplied from the model each bind, so a recycled holder never
        // shows another category's open state.
        if (list_category.get(position).getAflag() == 0) {
            holder.recycler_child.setVisibility(View.GONE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.down_arrow));
        } else {
            holder.recycler_child.setVisibility(View.VISIBLE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.up_arrow));
        }

        // A new layout manager and ChildAdapter are created for the nested list on every bind.
        child_manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        child_adapter = new ChildAdapter(activity, list_category.get(position).getList_product());
        holder.recycler_child.setLayoutManager(child_manager);
        holder.recycler_child.setAdapter(child_adapter);

        // The tap changes views directly without notifying the adapter. For example, aflag 0 shows
        // the child list with an up arrow and stores 1, and a second tap reverses this.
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

        public ViewHolder(View itemView) {
            super(itemView);
            txt_category_name = (TextView) itemView.findViewById(R.id.txt_category_name);
            recycler_child = (RecyclerView) itemView.findViewById(R.id.recycler_child);
            img_arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
            header = (LinearLayout) itemView.findViewById(R.id.header);
        }
    }
}
