/*
 * Shows one card per allocated target: category, date range, quantity and unit, route, reward type
 * and amount, and the achieved and remaining figures. Each value comes straight from
 * AllocateTargetModel with no computation. The category block is hidden when the category name is
 * empty.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.alrorio.demogeotracking.Model.AllocateTargetModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class AllocateTargetAdapter extends RecyclerView.Adapter<AllocateTargetAdapter.ViewHolder> {

    Activity activity;
    List<AllocateTargetModel> list_allocate_target;

    public AllocateTargetAdapter(Activity activity, List<AllocateTargetModel> list_allocate_target) {
        this.activity = activity;
        this.list_allocate_target = list_allocate_target;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allocate_target_design, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Recycling is turned off, so each row gets a holder that is never reused. This matters
        // because the category block is hidden below but never made visible again; a reused holder
        // would carry that hidden state into a row that has a name.
        holder.setIsRecyclable(false);
        AllocateTargetModel model = list_allocate_target.get(position);

        // getCategory_name() must not be null, since equals is called on it. An empty string hides
        // the whole category container.
        if (model.getCategory_name().equals("")){
            holder.container_categoryName.setVisibility(View.GONE);
        }

        // The name is still set when the container is hidden, which has no visible effect.
        holder.txt_category_name.setText(model.getCategory_name());
        holder.txt_from_date.setText(model.getFrom_date());
        holder.txt_to_date.setText(model.getTo_date());
        holder.txt_quantity.setText(model.getQuantity());
        holder.txt_unit_name.setText(model.getUnit_name());
        holder.txt_route_name.setText(model.getRoute_name());
        holder.txt_reward_type.setText(model.getReward_type());
        holder.txt_reward_amount.setText(model.getReward_amount());

        // The achieved and remaining targets are shown exactly as the model supplies them. Nothing
        // here derives one from the other or from the quantity.
        holder.txt_achieve_target.setText(model.getAchive_target());
        holder.txt_remain_target.setText(model.getRemain_target());


    }

    @Override
    public int getItemCount() {
        return list_allocate_target.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_category_name, txt_from_date, txt_to_date, txt_quantity, txt_unit_name, txt_route_name,
                txt_reward_type, txt_reward_amount, txt_achieve_target, txt_remain_target;
        PieChart pieChart;
        LinearLayout container_categoryName ;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_category_name = (TextView) itemView.findViewById(R.id.txt_category_name);
            txt_from_date = (TextView) itemView.findViewById(R.id.txt_from_date);
            txt_to_date = (TextView) itemView.findViewById(R.id.txt_to_date);
            txt_quantity = (TextView) itemView.findViewById(R.id.txt_quantity);
            txt_unit_name = (TextView) itemView.findViewById(R.id.txt_unit_name);
            txt_route_name = (TextView) itemView.findViewById(R.id.txt_route_name);
            txt_reward_type = (TextView) itemView.findViewById(R.id.txt_reward_type);
            txt_reward_amount = (TextView) itemView.findViewById(R.id.txt_reward_amount);
            container_categoryName = (LinearLayout) itemView.findViewById(R.id.container_categoryName);

            txt_achieve_target = (TextView) itemView.findViewById(R.id.txt_achieve_target);
            txt_remain_target = (TextView) itemView.findViewById(R.id.txt_remain_target);




        }
    }
}
