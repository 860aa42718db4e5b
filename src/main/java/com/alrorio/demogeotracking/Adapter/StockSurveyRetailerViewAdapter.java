/*
 * Lists retailers covered by a stock survey, each card showing the retailer's name and the
 * employee's name. Beside the card rows it holds a flat list of surveyed product lines for every
 * retailer. Tapping container_more filters that list by the card's retailer id and shows each
 * match's product name, status and survey date in a dialog. The dialog can be closed only with its
 * close button.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.StockSurveyRetViewChildModel;
import com.alrorio.demogeotracking.Model.StockSurveyRetailerViewModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class StockSurveyRetailerViewAdapter extends RecyclerView.Adapter<StockSurveyRetailerViewAdapter.ViewHolder> {

    Activity activity;
    List<StockSurveyRetailerViewModel> list_ret_survey;
    /**
     * Product lines for all retailers together; each tap walks the whole list, and its order
     * carries over into the dialog.
     */
    List<StockSurveyRetViewChildModel> list_ret;

    public StockSurveyRetailerViewAdapter(Activity activity, List<StockSurveyRetailerViewModel> list_ret_survey, List<StockSurveyRetViewChildModel> list_ret) {
        this.activity = activity;
        this.list_ret_survey = list_ret_survey;
        this.list_ret = list_ret;
    }

    @Override
    public StockSurveyRetailerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_survey_retailer_view_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StockSurveyRetailerViewAdapter.ViewHolder holder, int position) {

        // Opting out of recycling keeps every holder bound to a single row, so the captured
        // position and the dialog views and AlertDialog stored on the holder refer to that row.
        holder.setIsRecyclable(false);

        holder.txt_retailer_name.setText(list_ret_survey.get(position).getRetailer_name());
        holder.txt_employee_name.setText(list_ret_survey.get(position).getEmployee_name());

        holder.container_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("RetID", list_ret_survey.get(position).getRetailer_id());

                AlertDialog.Builder view_builder = new AlertDialog.Builder(activity);
                // Inflated anew per tap so the product container starts empty and matches from an
                // earlier tap are not shown again.
                holder.stock_dialog_view = LayoutInflater.from(activity).inflate(R.layout.item_stock_survey_ret_view_dialog, holder.group, false);
                holder.relativeLayout = holder.stock_dialog_view.findViewById(R.id.conf_dialog_cont);
                LinearLayout product_container = holder.stock_dialog_view.findViewById(R.id.product_container);
                Button btn_close = holder.stock_dialog_view.findViewById(R.id.btn_close);

                // Logs the row count and the total product-line count under separate tags before
                // the matching loop.
                Log.d("List_ret_survey", String.valueOf(list_ret_survey.size()));
                Log.d("List_ret", String.valueOf(list_ret.size()));

                for (int j = 0; j < list_ret.size(); j++) {

                    // Matches by String equality against the card's retailer id; a retailer with
                    // no product lines gets a dialog whose container stays empty.
                    if (list_ret.get(j).getRetailer_id().equals(list_ret_survey.get(position).getRetailer_id())) {

                        holder.view_second = LayoutInflater.from(activity).inflate(R.layout.item_stock_survey_ret_view_child_dialog, null);
                        TextView txt_product_name_display = holder.view_second.findViewById(R.id.txt_product_name_display);
                        TextView txt_status_display = holder.view_second.findViewById(R.id.txt_status_dislpay);
                        TextView txt_date_display = holder.view_second.findViewById(R.id.txt_date_display);

                        txt_product_name_display.setText(list_ret.get(j).getProduct_name());
                        // Status is shown as returned by the model, with no mapping or fallback
                        // for a missing value.
                        txt_status_display.setText(list_ret.get(j).getStatus());
                        txt_date_display.setText(list_ret.get(j).getSurvey_date());

                        product_container.addView(holder.view_second);
                    }
                }

                view_builder.setView(holder.stock_dialog_view);
                // With cancel turned off, back presses and outside taps are ignored, leaving the
                // close button below as the only way to dismiss the dialog.
                view_builder.setCancelable(false);
                holder.alertDialog = view_builder.create();
                holder.alertDialog.show();

                // Set after show; it closes whatever dialog holder.alertDialog holds, which is the
                // one from this card's most recent tap.
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        holder.alertDialog.dismiss();
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return list_ret_survey.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_retailer_name, txt_employee_name;
        LinearLayout container_more;
        View stock_dialog_view, view_second;
        ViewGroup group;
        RelativeLayout relativeLayout;
        AlertDialog alertDialog;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_retailer_name = itemView.findViewById(R.id.txt_retailer_name);
            txt_employee_name = itemView.findViewById(R.id.txt_employee_name);
            container_more = itemView.findViewById(R.id.container_more);

            group = itemView.findViewById(android.R.id.content);
            relativeLayout = itemView.findViewById(R.id.conf_dialog_cont);

        }
    }

}
