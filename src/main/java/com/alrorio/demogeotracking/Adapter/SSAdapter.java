/*
 * Shows an expandable list of categories, each with a nested vertical RecyclerView of its products
 * driven by a ChildAdapter. The expanded state is stored in each categoryArray's aflag, so it
 * lasts across view recycling. Each bind applies the flag to the child list's visibility and arrow
 * icon, and a header tap flips both the views and the flag.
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

public class SSAdapter extends RecyclerView.Adapter<SSAdapter.ViewHolder> {

    Activity activity;
    List<categoryArray> list_category;
    /**
     * Replaced on every bind, so these fields hold only the objects of the last bound row. Each
     * row's RecyclerView keeps the adapter and manager it was given.
     */
    ChildAdapter child_adapter;
    LinearLayoutManager child_manager;

    public SSAdapter(Activity activity, List<categoryArray> list_category) {
        this.activity = activity;
        this.list_category = list_category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_category_name.setText(list_category.get(position).getCategory_name());
        // An aflag of 0 means collapsed and any other value means expanded. A tap always writes
        // back exactly 0 or 1.
        if(list_category.get(position).getAflag() == 0){
            holder.recycler_child.setVisibility(View.GONE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.down_arrow));
        }else{
            holder.recycler_child.setVisibility(View.VISIBLE);
            holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.up_arrow));
        }
        child_manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // A new ChildAdapter and layout manager are built for each bind, over the category's own
        // product list.
        child_adapter = new ChildAdapter(activity, list_category.get(position).getList_product());
        holder.recycler_child.setLayoutManager(child_manager);
        holder.recycler_child.setAdapter(child_adapter);
        // Toggles the expanded state of the category
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this bind ran. The tap flips the flag of the
                // category at that index and updates this holder's views directly, without a
                // notify call.
                if(list_category.get(position).getAflag() == 0){
                    holder.recycler_child.setVisibility(View.VISIBLE);
                    holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.up_arrow));
                    list_category.get(position).setAflag(1);
                }else{
                    holder.recycler_child.setVisibility(View.GONE);
                    holder.img_arrow.setImageDrawable(activity.getDrawable(R.drawable.down_arrow));
                    list_category.get(position).setAflag(0);
                }
            }
        });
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

    @Override
    public int getItemCount() {
        // One header row per category. The products are counted by each nested ChildAdapter.
        return list_category.size();
    }

}
