/*
 * Shows product categories as expandable rows, each nesting its own RecyclerView of products
 * driven by AnotherStockQtyChildAdapter. On each bind, products whose id already appears in the
 * order's product list are removed from the list returned by the category's getList_product()
 * before the child adapter is built, so the child rows offer products not yet in the order.
 * Tapping a row's header toggles the category's aflag between 0 and 1. onBindViewHolder reads that
 * flag to restore the collapsed or expanded state when a row is bound again.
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

import com.alrorio.demogeotracking.Model.ViewOrderArray;
import com.alrorio.demogeotracking.Model.ViewOrderProductArray;
import com.alrorio.demogeotracking.Model.categoryArray;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class AnotherStockQtyAdapter extends RecyclerView.Adapter<AnotherStockQtyAdapter.ViewHolder> {

    Activity activity;
    List<categoryArray> list_category;
    /**
     * Reassigned on every bind, so these hold the child adapter and layout manager of the row
     * bound most recently.
     */
    AnotherStockQtyChildAdapter child_adapter;
    LinearLayoutManager child_manager;
    List<productArray> list_p_array;
    List<ViewOrderProductArray> list_products;
    List<ViewOrderArray> list_previous_array;

    public AnotherStockQtyAdapter(Activity activity, List<categoryArray> list_category, List<ViewOrderProductArray> list_products, List<ViewOrderArray> list_previous_array) {
        this.activity = activity;
        this.list_category = list_category;
        this.list_products = list_products;
        this.list_previous_array = list_previous_array;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.txt_category_name.setText(list_category.get(position).getCategory_name());
        // An aflag of 0 means collapsed: the child list is hidden and the arrow points down. Any
        // other value shows the list with the up arrow.
        if(list_category.get(position).getAflag() == 0)
        {
            holder.recycler_child.setVisibility(View.GONE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.down_arrow));
        }
        else
        {
            holder.recycler_child.setVisibility(View.VISIBLE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.up_arrow));
        }
        // Each row gets its own layout manager, because a LinearLayoutManager can be attached to
        // only one RecyclerView at a time.
        child_manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        list_p_array = list_category.get(position).getList_product();

        // Drop products that are already part of the order from this category's list
        for(int i=0; i< list_products.size(); i++)
        {
            for (int j=0; j < list_p_array.size(); j++) {

                if(list_p_array.get(j).getProduct_id().equals(list_products.get(i).getProduct_id()))
                {
                    list_p_array.remove(j);
                }
            }
        }

        // The child adapter receives the filtered products of this category together with the full
        // list of ordered products.
        child_adapter = new AnotherStockQtyChildAdapter(activity, list_p_array, list_products);
        holder.recycler_child.setLayoutManager(child_manager);
        holder.recycler_child.setAdapter(child_adapter);

        // The handler both changes the views directly and stores the new flag on the category, so
        // the state survives the row being recycled and rebound.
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
        // One row per category; the products are nested inside each row and are not counted here.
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
