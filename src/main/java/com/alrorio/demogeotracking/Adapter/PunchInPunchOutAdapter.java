/*
 * Renders attendance rows into three text views per row, reading the shared list on every bind and
 * on every size query. The adapter keeps the caller's list itself rather than a copy, so any
 * change to that list must be followed by a notify call before the RecyclerView next lays out.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.PunchInPunchOutModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

/**
 * One row per attendance entry of today: punch in, punch out and work hours. The list is the
 * fragment's own list, filled in place before notifyDataSetChanged.
 */
public class PunchInPunchOutAdapter extends RecyclerView.Adapter<PunchInPunchOutAdapter.ViewHolder> {
    Activity activity;
    List<PunchInPunchOutModel.Item> list_attendance;

    public PunchInPunchOutAdapter(Activity activity, List<PunchInPunchOutModel.Item> list_attendance) {
        this.activity = activity;
        this.list_attendance = list_attendance;
    }

    @NonNull
    @Override
    public PunchInPunchOutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punch_in_punch_out, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_punch_in.setText(list_attendance.get(position).getPunchInTime());
        // The punch-out time is null until the employee punches out. TextView.setText with null
        // shows empty text, so the row shows a blank punch-out.
        holder.txt_punch_out.setText(list_attendance.get(position).getPunchOutTime());
        holder.txt_work_hour.setText(list_attendance.get(position).getWorkHour());
    }

    @Override
    public int getItemCount() {
        // Read on each layout, so an empty list gives zero rows. The list itself must not be null,
        // because size is called on it here.
        return list_attendance.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row and reused on every rebind, so binding needs no
         * findViewById.
         */
        TextView txt_punch_in, txt_punch_out, txt_work_hour;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_punch_in = itemView.findViewById(R.id.txt_punch_in);
            txt_punch_out = itemView.findViewById(R.id.txt_punch_out);
            txt_work_hour = itemView.findViewById(R.id.txt_work_hour);
        }
    }
}
