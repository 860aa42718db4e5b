/*
 * Displays leave applications as cards, one per ViewApplyForLeaveModel, copying eight of the
 * model's text fields into matching TextViews on each bind. The list is held by reference and has
 * no replace method, so callers that change it must notify the adapter themselves.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.ViewApplyForLeaveModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class ViewApplyForLeaveAdapter extends RecyclerView.Adapter<ViewApplyForLeaveAdapter.ViewHolder> {
    Activity activity;
    List<ViewApplyForLeaveModel> list_apply_leave;

    public ViewApplyForLeaveAdapter(Activity activity, List<ViewApplyForLeaveModel> list_apply_leave) {
        this.activity = activity;
        this.list_apply_leave = list_apply_leave;
    }

    @NonNull
    @Override
    public ViewApplyForLeaveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_apply_for_leave_card_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With recycling turned off, RecyclerView will not put this holder in its reuse pool or
        // hand it to another position. The cost is that a long list inflates more card views.
        holder.setIsRecyclable(false);

        // The employee-name and company-name views are filled from getEmp_id and getCompany_id, so
        // they show exactly what those getters return.
        holder.txt_emp_name.setText(list_apply_leave.get(position).getEmp_id());
        holder.txt_company_name.setText(list_apply_leave.get(position).getCompany_id());
        holder.txt_leave_reason.setText(list_apply_leave.get(position).getLeave_reason());
        holder.txt_from_date.setText(list_apply_leave.get(position).getFrom_date());
        holder.txt_to_date.setText(list_apply_leave.get(position).getTo_date());
        holder.txt_leave_days.setText(list_apply_leave.get(position).getLeave_days());
        holder.txt_reporting_to.setText(list_apply_leave.get(position).getReporting_to());
        holder.txt_status.setText(list_apply_leave.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return list_apply_leave.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_emp_name, txt_company_name, txt_leave_reason, txt_from_date,
                txt_to_date, txt_leave_days, txt_reporting_to, txt_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Several layout ids differ from the field names: txt_emp_name reads
            // txt_employee_name, txt_leave_reason reads txt_reason, and the rest match.
            txt_emp_name = itemView.findViewById(R.id.txt_employee_name);
            txt_company_name = itemView.findViewById(R.id.txt_company_name);
            txt_leave_reason = itemView.findViewById(R.id.txt_reason);
            txt_from_date = itemView.findViewById(R.id.txt_from_date);
            txt_to_date = itemView.findViewById(R.id.txt_to_date);
            txt_leave_days = itemView.findViewById(R.id.txt_leave_days);
            txt_reporting_to = itemView.findViewById(R.id.txt_reporting_to);
            txt_status = itemView.findViewById(R.id.txt_status);
        }
    }
}
