/*
 * Renders one row per DiAllocateTargetModel using the di_allocate_target_design layout, copying
 * the model's category, date range, quantity, unit, reward and target fields into text views.
 * ViewHolder looks the views up once when the row is created, and onBindViewHolder fills them by
 * position from the list given to the constructor. When a row has an empty category name, its
 * category container is hidden.
 */
package com.alrorio.demogeotracking.Fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.alrorio.demogeotracking.Model.DiAllocateTargetModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class DiAllocateTargetAdapter extends RecyclerView.Adapter<DiAllocateTargetAdapter.ViewHolder> {
    Activity activity;
    List<DiAllocateTargetModel> list_ds_allocate_target;

    /**
     * Keeps a reference to the caller's list rather than a copy, so changes to that list appear
     * after the adapter is notified.
     */
    public DiAllocateTargetAdapter(Activity activity, List<DiAllocateTargetModel> list_ds_allocate_target) {
        this.activity = activity;
        this.list_ds_allocate_target = list_ds_allocate_target;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.di_allocate_target_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Turning off recycling means each holder is bound to only one row, so a category
        // container set to GONE below never carries over to another row, even though nothing sets
        // it back to VISIBLE.
        holder.setIsRecyclable(false);
        DiAllocateTargetModel model = list_ds_allocate_target.get(position);

        // Only an exact empty string hides the container. equals is called on the name, so the
        // name must not be null.
        if (model.getCategory_name().equals("")) {
            holder.container_category_name.setVisibility(View.GONE);
        }

        holder.txt_category_name.setText(model.getCategory_name());
        holder.txt_from_date.setText(model.getFrom_date());
        holder.txt_to_date.setText(model.getTo_date());
        holder.txt_quantity.setText(model.getQuantity());
        holder.txt_unit_name.setText(model.getUnit_name());
        // The reward type goes into the view named for cash back, and the reward amount goes into
        // txt_amount.
        holder.txt_cash_back.setText(model.getReward_type());
        holder.txt_amount.setText(model.getReward_amount());
        holder.txt_achieve_target.setText(model.getAchive_target());
        holder.txt_remain_target.setText(model.getRemain_target());


    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the list given to the constructor.
        return list_ds_allocate_target.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_category_name, txt_from_date, txt_to_date, txt_quantity, txt_unit_name, txt_cash_back, txt_amount, txt_achieve_target, txt_remain_target;
        PieChart pieChart;
        LinearLayout cont_article, container_category_name, cont_cashBack;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_category_name = itemView.findViewById(R.id.txt_category_name);

            txt_from_date = itemView.findViewById(R.id.txt_from_date);
            txt_to_date = itemView.findViewById(R.id.txt_to_date);
            txt_quantity = itemView.findViewById(R.id.txt_quantity);
            txt_unit_name = itemView.findViewById(R.id.txt_unit_name);

            txt_cash_back = itemView.findViewById(R.id.txt_cash_back);
            txt_amount = itemView.findViewById(R.id.txt_amount);

            // The layout ids use a different spelling from the fields, for example
            // container_categoryName and container_cashBack.
            container_category_name = itemView.findViewById(R.id.container_categoryName);
            cont_cashBack = itemView.findViewById(R.id.container_cashBack);
            txt_achieve_target = itemView.findViewById(R.id.txt_achieve_target);
            txt_remain_target = itemView.findViewById(R.id.txt_remain_target);
        }

    }
}
