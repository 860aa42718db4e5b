/*
 * Shows a list of categories, each with a header row that expands or collapses a nested
 * RecyclerView of its products. The open or closed state of each category is kept in the model's
 * aflag, so the state survives when rows are rebound.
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

public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    Activity activity;
    List<categoryArray> list_category;
    /**
     * These are reassigned on every bind, so they only ever refer to the nested adapter and layout
     * manager created most recently.
     */
    ChildAdapter child_adapter;
    LinearLayoutManager child_manager ;

    public Adapter(Activity activity, List<categoryArray> list_category) {
        this.activity = activity;
        this.list_category = list_category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txt_category_name.setText(list_category.get(position).getCategory_name());

        // An aflag of 0 means collapsed, and any other value means expanded. The flag is applied
        // on every bind so a reused holder shows this row's state, not the one it showed before.
        if (list_category.get(position).getAflag() == 0) {
            holder.recycler_child.setVisibility(View.GONE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.down_arrow));

        } else {
            holder.recycler_child.setVisibility(View.VISIBLE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.up_arrow));

        }

        // Each bind creates a new layout manager and ChildAdapter for this row's product list, so
        // a reused holder never keeps another category's products.
        child_manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        child_adapter = new ChildAdapter(activity, list_category.get(position).getList_product());

        holder.recycler_child.setLayoutManager(child_manager);
        holder.recycler_child.setAdapter(child_adapter);

        // A tap toggles the visibility and the arrow, and writes the new flag back to the model.
        // That way the choice is restored when the row is bound again. The position used is the
        // one captured at bind time.
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
