/*
 * Lists allocated targets, one card per SSAllocateTargetModel. Each card shows category, date
 * range, quantity with unit, distributor, reward type and amount, and achieved and remaining
 * target texts. Each holder is marked non-recyclable when bound, so a card is never reused for
 * another row. This keeps the category container hidden only on rows whose category name is empty.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.SSAllocateTargetModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

import org.eazegraph.lib.charts.PieChart;

public class SSAllocateTargetAdapter extends RecyclerView.Adapter<SSAllocateTargetAdapter.ViewHolder> {

    Activity activity;
    List<SSAllocateTargetModel> list_ss_allocate_target;

    public SSAllocateTargetAdapter(Activity activity, List<SSAllocateTargetModel> list_ss_allocate_target) {
        this.activity = activity;
        // Rows are read by position on each bind. The list reference is kept, not copied.
        this.list_ss_allocate_target = list_ss_allocate_target;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ss_allocate_target_design, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Needed because the bind only ever hides the category container and never shows it again.
        // Without it, a reused card could keep the container hidden for a row that has a category
        // name.
        holder.setIsRecyclable(false);
        SSAllocateTargetModel ssAllocateTargetModel = list_ss_allocate_target.get(position);

        // An empty category name hides its container. The name must not be null for this equals
        // call.
        if (ssAllocateTargetModel.getCategory_name().equals("")){
            holder.container_category_name.setVisibility(View.GONE);
        }

        // The text is still set when the container is hidden, so it is empty but not shown.
        holder.txt_category_name.setText(ssAllocateTargetModel.getCategory_name());
        holder.txt_from_date.setText(ssAllocateTargetModel.getFrom_date());
        holder.txt_to_date.setText(ssAllocateTargetModel.getTo_date());
        holder.txt_quantity.setText(ssAllocateTargetModel.getQuantity());
        holder.txt_unit_name.setText(ssAllocateTargetModel.getUnit_name());

        holder.txt_distributor_name.setText(ssAllocateTargetModel.getDistributor_name());
        holder.txt_reward_type.setText(ssAllocateTargetModel.getReward_type());
        // Model values go to setText as they are, with no formatting or default for empty values.
        holder.txt_reward_amount.setText(ssAllocateTargetModel.getReward_amount());
        holder.txt_di_achieve_target.setText(ssAllocateTargetModel.getAchive_target());
        holder.txt_di_remain_target.setText(ssAllocateTargetModel.getRemain_target());

    }

    @Override
    public int getItemCount() {
        return list_ss_allocate_target.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_category_name, txt_from_date,  txt_to_date, txt_quantity,  txt_unit_name
                , txt_distributor_name, txt_reward_type, txt_reward_amount, txt_di_achieve_target, txt_di_remain_target;
        PieChart pieChart;
        LinearLayout container_category_name;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_category_name = (TextView) itemView.findViewById(R.id.txt_category_name);
            txt_from_date = (TextView) itemView.findViewById(R.id.txt_from_date);
            txt_to_date = (TextView) itemView.findViewById(R.id.txt_to_date);
            txt_quantity = (TextView) itemView.findViewById(R.id.txt_quantity);
            txt_unit_name = (TextView) itemView.findViewById(R.id.txt_unit_name);

            txt_distributor_name = (TextView) itemView.findViewById(R.id.txt_distributor_name);
            txt_reward_type = (TextView) itemView.findViewById(R.id.txt_reward_type);
            // The reward amount is shown in the view with id txt_amount.
            txt_reward_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            // Assigned without a cast, since findViewById's generic return type infers
            // LinearLayout.
            container_category_name = itemView.findViewById(R.id.container_categoryName);
            // The achieved and remaining target fields read from the distributor_ ids in the
            // layout.
            txt_di_achieve_target = (TextView) itemView.findViewById(R.id.txt_distributor_achieve_target);
            txt_di_remain_target = (TextView) itemView.findViewById(R.id.txt_distributor_remain_target);
        }
    }
}
