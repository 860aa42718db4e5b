/*
 * Builds an expandable list of product categories. Each row has a header with the category name
 * and an arrow, plus a nested RecyclerView that lists the category's products through
 * ChildStkDistAdapter. The open or closed state lives in each categoryArray's aflag, so
 * onBindViewHolder restores it when a row is rebound, and a tap on the header flips both the views
 * and the flag.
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

public class StkDistAdapter extends RecyclerView.Adapter<StkDistAdapter.ViewHolder> {

        ChildStkDistAdapter child_adapter;
        LinearLayoutManager child_manager;
        Activity activity;
        List<categoryArray> list_category;

        public StkDistAdapter(Activity activity, List<categoryArray> list_category) {
        this.activity = activity;
        this.list_category = list_category;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.txt_category_name.setText(list_category.get(position).getCategory_name());

        // Only 0 counts as collapsed, which hides the products and shows a down arrow. Any other
        // value shows them with an up arrow.
        if(list_category.get(position).getAflag()==0)
        {
            holder.recycler_child.setVisibility(View.GONE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.down_arrow));
        }
        else
        {
            holder.recycler_child.setVisibility(View.VISIBLE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.up_arrow));
        }


        // A new layout manager and child adapter are made on every bind, because one LayoutManager
        // can be attached to only one RecyclerView at a time. The child_manager and child_adapter
        // fields hold only the most recently bound pair.
        child_manager=new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false);
        child_adapter=new ChildStkDistAdapter(activity,list_category.get(position).getList_product());
        holder.recycler_child.setLayoutManager(child_manager);
        holder.recycler_child.setAdapter(child_adapter);

        holder.header.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Tracing a tap: with aflag 0 the products appear, the arrow points up and aflag
            // becomes 1. A second tap hides them, points the arrow down and stores 0. The index is
            // the position captured when the row was bound.
            if(list_category.get(position).getAflag()==0)
            {

                holder.recycler_child.setVisibility(View.VISIBLE);
                holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.up_arrow));
                list_category.get(position).setAflag(1);

            }
            else
            {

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

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        TextView txt_category_name;
        RecyclerView recycler_child;
        ImageView img_arrow;
        LinearLayout header;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            txt_category_name=itemView.findViewById(R.id.txt_category_name);
            recycler_child=itemView.findViewById(R.id.recycler_child);
            img_arrow=itemView.findViewById(R.id.img_arrow);
            header=itemView.findViewById(R.id.header);


        }
    }
}
