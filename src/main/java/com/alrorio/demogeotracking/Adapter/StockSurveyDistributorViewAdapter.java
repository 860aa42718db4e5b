/*
 * Lists distributors from a stock survey, one card each with the distributor's name and the
 * employee who took the survey. Two lists are held: the card rows and a flat list of surveyed
 * product lines from all distributors. Tapping a card's container_more joins them at that moment,
 * collecting every product line whose distributor id equals the card's and showing them in a
 * dialog that only its close button can dismiss.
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

import com.alrorio.demogeotracking.Model.StockSurveyDistViewChildModel;
import com.alrorio.demogeotracking.Model.StockSurveyDistributorViewModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class StockSurveyDistributorViewAdapter extends RecyclerView.Adapter<StockSurveyDistributorViewAdapter.ViewHolder> {

    Activity activity;
    List<StockSurveyDistributorViewModel> list_dist_view;
    /**
     * Flat list spanning all distributors; it is scanned in full on each tap, and its order
     * decides the order of lines in the dialog.
     */
    List<StockSurveyDistViewChildModel> list_dist;

    public StockSurveyDistributorViewAdapter(Activity activity, List<StockSurveyDistributorViewModel> list_dist_view, List<StockSurveyDistViewChildModel> list_dist) {
        this.activity = activity;
        this.list_dist_view = list_dist_view;
        this.list_dist = list_dist;
    }

    @Override
    public StockSurveyDistributorViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_survey_distributor_view_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StockSurveyDistributorViewAdapter.ViewHolder holder, int position) {

        // Holders are kept out of reuse, so each holder stays tied to one row, and both the
        // position captured by the click listener below and the dialog fields stored on the holder
        // belong to that row.
        holder.setIsRecyclable(false);

        holder.txt_distributor_name.setText(list_dist_view.get(position).getDistributor_name());
        holder.txt_employee_name.setText(list_dist_view.get(position).getTaken_by());

        holder.container_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("DistId", list_dist_view.get(position).getDistributor_id());

                AlertDialog.Builder view_builder = new AlertDialog.Builder(activity);
                // A new dialog layout is inflated on every tap, so lines added by an earlier tap
                // are not carried over into the next dialog.
                holder.stock_dialog_view = LayoutInflater.from(activity).inflate(R.layout.item_stock_survey_dist_view_dialog, holder.group, false);
                holder.relativeLayout = holder.stock_dialog_view.findViewById(R.id.conf_dialog_cont);
                LinearLayout product_container = holder.stock_dialog_view.findViewById(R.id.product_container);
                Button btn_close = holder.stock_dialog_view.findViewById(R.id.btn_close);

                for (int j = 0; j < list_dist.size(); j++) {

                    // Ids are compared by String equality; a card with no matching lines opens a
                    // dialog with an empty product container.
                    if (list_dist.get(j).getDistributor_id().equals(list_dist_view.get(position).getDistributor_id())) {

                        holder.view_second = LayoutInflater.from(activity).inflate(R.layout.item_stock_survey_dist_view_child_dialog, null);
                        TextView txt_product_name_display = holder.view_second.findViewById(R.id.txt_product_name_display);
                        TextView txt_quaUni_display = holder.view_second.findViewById(R.id.txt_quaUni_dislpay);
                        TextView txt_date_display = holder.view_second.findViewById(R.id.txt_date_display);

                        txt_product_name_display.setText(list_dist.get(j).getProduct_name());
                        // Quantity and unit go on two lines, e.g. quantity 12 and unit Box display
                        // as 12 above Box.
                        txt_quaUni_display.setText(list_dist.get(j).getQuantity() + "\n" + list_dist.get(j).getUnit());
                        txt_date_display.setText(list_dist.get(j).getSurvey_date());

                        product_container.addView(holder.view_second);
                    }
                }

                view_builder.setView(holder.stock_dialog_view);
                // Not cancelable, so a back press or an outside touch leaves it open; the close
                // button wired below is the way out.
                view_builder.setCancelable(false);
                holder.alertDialog = view_builder.create();
                holder.alertDialog.show();

                // Wired after show; it dismisses the dialog held in holder.alertDialog, which is
                // the one created by the latest tap on this card.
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
        return list_dist_view.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_distributor_name, txt_employee_name;
        LinearLayout container_more;
        View stock_dialog_view, view_second;
        ViewGroup group;
        RelativeLayout relativeLayout;
        AlertDialog alertDialog;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_distributor_name = itemView.findViewById(R.id.txt_distributor_name);
            txt_employee_name = itemView.findViewById(R.id.txt_employee_name);
            container_more = itemView.findViewById(R.id.container_more);

            group = itemView.findViewById(android.R.id.content);
            relativeLayout = itemView.findViewById(R.id.conf_dialog_cont);
        }
    }

}
