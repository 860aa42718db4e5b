/*
 * Renders the products of one category as rows that show a name, a unit spinner, and plus and
 * minus buttons for a quantity. The quantity lives in each productArray's total_qty. On bind it is
 * seeded from the matching order line in list_product; the buttons then read it, change it, and
 * write it back to the model before showing it. Because list_item is the caller's own list, the
 * quantities set here stay on the caller's objects.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.ViewOrderProductArray;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

import java.util.List;

public class UpdateChildAdapter extends RecyclerView.Adapter<UpdateChildAdapter.ViewHolder> {
    Activity activity;
    List<productArray> list_item;
    List<ViewOrderProductArray> list_product;
    String[] units = {};
    /**
     * One field is shared by every row and by both buttons. Each click reloads it from the model
     * first, so it only carries the result of the most recent click.
     */
    int quantity = 0;

    public UpdateChildAdapter(Activity activity, List<productArray> list_item, List<ViewOrderProductArray> list_product) {
        this.activity = activity;
        this.list_item = list_item;
        this.list_product = list_product;
    }

    @NonNull
    @Override
    public UpdateChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_child.setText(list_item.get(position).getProduct_name());
        holder.prod_desc.setText("Product Description");

        ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, units);
        holder.unit_spinner.setAdapter(adapter);

        // Seeds the quantity from list_product by matching product_id. If several entries match,
        // the last one wins. A total of 0 counts as unset, so only an item not yet set takes the
        // order quantity and a quantity changed with plus or minus survives a rebind.
        // Integer.parseInt throws if that quantity is not a whole number.
        int bound_qty = list_item.get(position).getTotal_qty();
        for (int i = 0; i < list_product.size(); i++) {
            if (list_item.get(position).getProduct_id().equals(list_product.get(i).getProduct_id()) && bound_qty == 0) {
                Log.d("vjnhbierug", "onBindViewHolder: " + list_product.get(i).getProduct_id());
                list_item.get(position).setTotal_qty(Integer.parseInt(list_product.get(i).getQuantity()));
                Log.d("bkntierubghri", "onBindViewHolder: " + list_item.get(position).getProduct_name() + " --- " + list_item.get(position).getTotal_qty());
            }
        }
        // Shows the seeded or previously changed total. For example, an unset item whose order
        // line has quantity "5" shows 5.
        holder.txt_qty.setText(String.valueOf(list_item.get(position).getTotal_qty()));

        holder.unit_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        holder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus adds one to any total of zero or more and resets a negative total to zero,
                // so 3 becomes 4 and -2 becomes 0.
                quantity = list_item.get(position).getTotal_qty();

                if (quantity >= 0) {
                    quantity++;
                } else {
                    quantity = 0;
                }

                // Writing the value back to the model keeps it across rebinds, because the seeding
                // loop leaves nonzero totals alone.
                list_item.get(position).setTotal_qty(quantity);
                holder.txt_qty.setText(String.valueOf(quantity));
            }
        });

        holder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus never goes below zero: 1 becomes 0, 0 stays 0, and a negative total is
                // reset to 0.
                quantity = list_item.get(position).getTotal_qty();

                if (quantity > 0) {
                    quantity--;
                } else {
                    quantity = 0;
                }

                // Once the total is back at 0 it counts as unset again, so the next bind seeds it
                // from the matching order line.
                list_item.get(position).setTotal_qty(quantity);
                holder.txt_qty.setText(String.valueOf(quantity));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_item.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_child, prod_desc, txt_qty;
        ImageView product_img, img_minus, img_plus;
        SearchableSpinner unit_spinner;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_child = itemView.findViewById(R.id.txt_child);
            prod_desc = itemView.findViewById(R.id.prod_desc);
            txt_qty = itemView.findViewById(R.id.txt_qty);
            product_img = itemView.findViewById(R.id.product_img);
            img_minus = itemView.findViewById(R.id.img_minus);
            img_plus = itemView.findViewById(R.id.img_plus);
            unit_spinner = itemView.findViewById(R.id.unit_spinner);
        }
    }
}
