/*
 * Lists daily visits in a RecyclerView, one row each with date, retailer name, type and reason.
 * updateData swaps in a new list and redraws every row. Each bind also adds that row's npc value
 * to a running total that is only logged.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.DailyVisitModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class DailyVisitAdapter extends RecyclerView.Adapter<DailyVisitAdapter.ViewHolder> {
    Activity activity;
    List<DailyVisitModel> list_dailyVisit;
    /**
     * This total is increased in onBindViewHolder and is never reset or read elsewhere in this
     * class.
     */
    int total_npc=0;

    public DailyVisitAdapter(Activity activity, List<DailyVisitModel> list_dailyVisit) {
        this.activity = activity;
        this.list_dailyVisit = list_dailyVisit;
    }

    /**
     * The list reference itself is replaced, and notifyDataSetChanged rebinds every visible row.
     */
    public void updateData(List<DailyVisitModel> data) {
        list_dailyVisit = data;
        notifyDataSetChanged();
    }

    @Override
    public DailyVisitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_visit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyVisitAdapter.ViewHolder holder, int position) {
        holder.txt_display_date.setText((list_dailyVisit.get(position).getDate()));
        holder.txt_display_retailer.setText((list_dailyVisit.get(position).getRetailer_name()));
        holder.tvType.setText((list_dailyVisit.get(position).getType()));
        holder.tvReason.setText((list_dailyVisit.get(position).getReason()));
        total_npc += list_dailyVisit.get(position).getNpc();
        Log.d("DDGGFDGKFK","DGK: "+total_npc);

    }

    @Override
    public int getItemCount() {
        return list_dailyVisit.size();
    }

    /**
     * The holder looks up the four text views once, so binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_display_date, txt_display_retailer;
        TextView tvType, tvReason;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_display_date = (TextView) itemView.findViewById(R.id.display_date);
            txt_display_retailer = (TextView) itemView.findViewById(R.id.display_retailer);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvReason = (TextView) itemView.findViewById(R.id.tvReason);

        }
    }
}
