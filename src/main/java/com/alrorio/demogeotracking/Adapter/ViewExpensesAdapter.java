/*
 * Binds a list of expense records to RecyclerView rows and lets each row open a dialog of its
 * images. onCreateViewHolder inflates a row and MyViewHolder caches its views. onBindViewHolder
 * copies the record's date, transport, route, distance, charge and remark strings into those
 * views, then splits the record's comma-separated image string into names. Tapping the row's
 * "more" container builds a non-cancelable dialog with a three-column image grid backed by
 * ImagesAdapter. The holder keeps that dialog so the dialog's close button can dismiss it.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.ViewExpensesModel;
import com.alrorio.demogeotracking.R;

import java.util.Arrays;
import java.util.List;

public class ViewExpensesAdapter extends RecyclerView.Adapter<ViewExpensesAdapter.MyViewHolder> {
    Activity activity;
    List<ViewExpensesModel> viewExpensesModel;
    String images;
    ImagesAdapter adapter;
    GridLayoutManager gridLayoutManager;

    public ViewExpensesAdapter(Activity activity, List<ViewExpensesModel> viewExpensesModel) {
        this.activity = activity;
        this.viewExpensesModel = viewExpensesModel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_expenses, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Marking the holder non-recyclable keeps it from being reused for another position, so
        // the one-way GONE below is never carried into a different record's row.
        holder.setIsRecyclable(false);

        // An empty image string hides the "more" container and no dialog can be opened. A
        // non-empty string leaves the container as the layout defines it.
        if (viewExpensesModel.get(position).getImage().equals("")) {
            holder.container_more.setVisibility(View.GONE);
        }

        holder.date_of_expenses_txt.setText(viewExpensesModel.get(position).getDate_of_expenses());
        holder.mode_of_transport_txt.setText(viewExpensesModel.get(position).getTransport_mode());
        holder.from_txt.setText(viewExpensesModel.get(position).getFrom());
        holder.to_txt.setText(viewExpensesModel.get(position).getTo());
        holder.distance_travel_txt.setText(viewExpensesModel.get(position).getDistance_travel());
        holder.hotel_stay_txt.setText(viewExpensesModel.get(position).getHotel_stay());
        holder.toll_charge_txt.setText(viewExpensesModel.get(position).getToll_charge());
        holder.break_fast_charge_txt.setText(viewExpensesModel.get(position).getBreakfast_charge());
        holder.lunch_charge_txt.setText(viewExpensesModel.get(position).getLunch_charge());
        holder.dinner_charge_txt.setText(viewExpensesModel.get(position).getDinner_charge());
        holder.da_charge_txt.setText(viewExpensesModel.get(position).getDa_charge());
        holder.misc_charge_txt.setText(viewExpensesModel.get(position).getMisc_charge());
        holder.remark_txt.setText(viewExpensesModel.get(position).getRemark());

        // This field is overwritten by every bind. The click listener uses the local imageNames
        // instead, so each row's dialog shows its own images.
        images = viewExpensesModel.get(position).getImage();

        Log.d("dsgjdgjdjgjd", "dsjdjd: "+images);

        // Splitting keeps every piece exactly as written, spaces included. For example,
        // "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"], while "a.jpg, b.jpg" gives a second name of "
        // b.jpg". The Arrays.asList result is fixed-size.
        List<String> imageNames = Arrays.asList(images.split(","));

        for (int i = 0; i < imageNames.size(); i++) {
            Log.d("sdgjsdgjjgjkgd", "sdghdg: "+imageNames.get(i) );
        }
        // The listener captures this row's holder and imageNames, so every tap rebuilds the dialog
        // from the names split at bind time.
        holder.container_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder view_builder = new AlertDialog.Builder(activity);

                // holder.group is passed only to supply layout parameters; because attachToRoot is
                // false, the dialog view is not added to it.
                holder.image_dialog_view = LayoutInflater.from(activity).inflate(R.layout.item_view_expenses_images_dialog, holder.group, false);

                // This replaces the relativeLayout value found in the holder's constructor with
                // the container inside the newly inflated dialog.
                holder.relativeLayout = holder.image_dialog_view.findViewById(R.id.conf_dialog_cont);

                RecyclerView recycler_image = holder.image_dialog_view.findViewById(R.id.recycler_image);
                Button btn_close = holder.image_dialog_view.findViewById(R.id.btn_close);

                // A fresh grid manager and ImagesAdapter are created on each tap and stored in the
                // adapter's fields, so those fields always refer to the most recently opened
                // dialog.
                gridLayoutManager = new GridLayoutManager(activity, 3);
                adapter = new ImagesAdapter(activity, imageNames);
                recycler_image.setLayoutManager(gridLayoutManager);
                recycler_image.setAdapter(adapter);

                view_builder.setView(holder.image_dialog_view);
                // With cancelation off, back presses and outside touches do not close the dialog;
                // only btn_close dismisses it.
                view_builder.setCancelable(false);
                holder.alertDialog = view_builder.create();
                holder.alertDialog.show();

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
        return viewExpensesModel.size();
    }

    /**
     * Holds one row's views. The dialog-related fields (image_dialog_view, relativeLayout,
     * alertDialog) are filled in by the click handler rather than the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date_of_expenses_txt, mode_of_transport_txt, from_txt, to_txt, distance_travel_txt, hotel_stay_txt,
                toll_charge_txt, break_fast_charge_txt, lunch_charge_txt, dinner_charge_txt, da_charge_txt, misc_charge_txt, remark_txt;
        LinearLayout container_more;
        View image_dialog_view;
        CardView card_prod_img;
        RelativeLayout relativeLayout;
        AlertDialog alertDialog;
        ViewGroup group;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            container_more = itemView.findViewById(R.id.container_more);
            relativeLayout = itemView.findViewById(R.id.conf_dialog_cont);
            group = itemView.findViewById(android.R.id.content);
            date_of_expenses_txt = itemView.findViewById(R.id.txt_date_of_expenses);
            mode_of_transport_txt = itemView.findViewById(R.id.txt_mode_of_transport);
            from_txt = itemView.findViewById(R.id.txt_from);
            to_txt = itemView.findViewById(R.id.txt_to);
            distance_travel_txt = itemView.findViewById(R.id.txt_distance_travel);
            hotel_stay_txt = itemView.findViewById(R.id.txt_hotel_stay);
            toll_charge_txt = itemView.findViewById(R.id.txt_toll_charge);
            break_fast_charge_txt = itemView.findViewById(R.id.txt_break_fast_charge);
            lunch_charge_txt = itemView.findViewById(R.id.txt_lunch_charge);
            dinner_charge_txt = itemView.findViewById(R.id.txt_dinner_charge);
            da_charge_txt = itemView.findViewById(R.id.txt_da_charge);
            misc_charge_txt = itemView.findViewById(R.id.txt_misc_charge);
            remark_txt = itemView.findViewById(R.id.txt_remark);
        }
    }
}
