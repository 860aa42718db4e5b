/*
 * Shows categories as collapsible sections whose bodies are nested RecyclerViews of products
 * handled by StkServerAdapter. Each categoryArray carries aflag as its open or closed state, and
 * binding reads it to set the body's visibility and the arrow. A tap on the header toggles the
 * views and writes the new state back, so it survives rebinding and scrolling.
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

import com.alrorio.demogeotracking.Model.categoryArray;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class StkRetChildAdapter extends RecyclerView.Adapter<StkRetChildAdapter.ViewHolder> {

    /**
     * These two fields are overwritten on each bind and point only to the last row bound. Each
     * row's own adapter stays attached to its nested RecyclerView.
     */
    StkServerAdapter stkServerAdapter;
    LinearLayoutManager child_manager;
    Activity activity;
    List<categoryArray> list_category;

    public StkRetChildAdapter(Activity activity, List<categoryArray> list_category) {
        this.activity = activity;
        this.list_category = list_category;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_category_name.setText(list_category.get(position).getCategory_name());

        // Only 0 means collapsed; any other value opens the section with an up arrow.
        if (list_category.get(position).getAflag() == 0) {
            holder.recycler_child.setVisibility(View.GONE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.down_arrow));
        } else {
            holder.recycler_child.setVisibility(View.VISIBLE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.up_arrow));
        }

        // Each bind needs a fresh LinearLayoutManager, since one instance cannot be attached to
        // two RecyclerViews. It also needs a fresh StkServerAdapter over this category's product
        // list.
        child_manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        stkServerAdapter = new StkServerAdapter(activity, list_category.get(position).getList_product());
        holder.recycler_child.setLayoutManager(child_manager);
        holder.recycler_child.setAdapter(stkServerAdapter);

        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a collapsed section (aflag 0) opens and stores 1, and tapping an open
                // section closes it and stores 0. The index used is the position captured by the
                // listener at bind time.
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
