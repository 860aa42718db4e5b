/*
 * Lists the products of one category with plus and minus buttons that change each product's
 * total_qty in steps of its minimum quantity. The productArray objects in list_products are
 * changed in place, so any holder of the same list sees the new totals after the buttons are
 * pressed. Products with unit id "3" also show a bunch-size row.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.ViewOrderProductArray;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class AnotherStockQtyChildAdapter extends RecyclerView.Adapter<AnotherStockQtyChildAdapter.ViewHolder> {

    Activity activity;
    List<productArray> list_products;
    List<ViewOrderProductArray> list_products_view;
    /**
     * Scratch value shared by both click handlers of every row; each click reloads it from the
     * product before changing it.
     */
    int qty;
    AnotherUpdateOrder update_order;

    public AnotherStockQtyChildAdapter(Activity activity, List<productArray> list_products, List<ViewOrderProductArray> list_products_view) {
        this.activity = activity;
        this.list_products = list_products;
        this.list_products_view = list_products_view;
    }

    @NonNull
    @Override
    public AnotherStockQtyChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_update_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnotherStockQtyChildAdapter.ViewHolder holder, int position) {

        holder.txt_child.setText(list_products.get(position).getProduct_name());
        holder.prod_desc.setText(list_products.get(position).getUnit_name());
        holder.txt_formation_name_update.setText(list_products.get(position).getUnit_name());
        // The minimum quantity string is shown as is, and it is also the step used by the plus and
        // minus buttons.
        holder.min_qty.setText(list_products.get(position).getMin_quantity());
        // total_qty is an int, so it goes through String.valueOf; passing the int straight to
        // setText would make TextView read it as a string resource id.
        holder.txt_qty.setText(String.valueOf(list_products.get(position).getTotal_qty()));

        // A null unit id skips this block, leaving both containers with the visibility they
        // already had.
        if(list_products.get(position).getUnit_id() != null)
        {
            // Only unit id "3" shows the bunch-size container, filled from getBunch(). The
            // number-of-packs container is hidden in both branches.
            if(list_products.get(position).getUnit_id().equals("3")){
                holder.cont_no_of_pack.setVisibility(View.GONE);
                holder.cont_size_bunch.setVisibility(View.VISIBLE);
                holder.bunch_size.setText(list_products.get(position).getBunch());
            }else {
                holder.cont_no_of_pack.setVisibility(View.GONE);
                holder.cont_size_bunch.setVisibility(View.GONE);
            }
        }

        holder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adds one minimum step to a non-negative total, e.g. total 4 with minimum "2"
                // gives 6, and resets a negative total to 0. With an empty minimum the total is
                // written back unchanged.
                qty = list_products.get(position).getTotal_qty();
                if (!list_products.get(position).getMin_quantity().equals("")) {

                    if(qty >= 0)
                    {
                        qty = qty + Integer.parseInt(list_products.get(position).getMin_quantity());
                    }
                    else
                    {
                        qty = 0;
                    }
                }
                // The new total is stored on the product before the label is updated, so a later
                // rebind of this row shows the same value.
                list_products.get(position).setTotal_qty(qty);
                holder.txt_qty.setText(String.valueOf(qty));

            }
        });

        holder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // As with plus, an empty minimum leaves the total unchanged but still writes it
                // back and redraws it.
                qty = list_products.get(position).getTotal_qty();
                if (!list_products.get(position).getMin_quantity().equals("")) {

                    // Only a total of at least one step is reduced by one step, e.g. 6 with
                    // minimum "2" gives 4. A smaller total is set to 0.
                    if(qty >= Integer.parseInt(list_products.get(position).getMin_quantity()))
                    {
                        qty = qty - Integer.parseInt(list_products.get(position).getMin_quantity());
                    }
                    else
                    {
                        // With a non-negative minimum, this branch also turns a negative total
                        // into 0.
                        qty = 0;
                    }
                }
                list_products.get(position).setTotal_qty(qty);
                holder.txt_qty.setText(String.valueOf(qty));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_products.size();
    }

    /**
     * Looks up each view once when the row is created, so binding only sets text, visibility and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_child;
        TextView prod_desc;
        TextView txt_qty;
        TextView txt_formation_name_update;
        TextView min_qty;
        TextView no_of_pack;
        TextView bunch_size;
        LinearLayout cont_no_of_pack;
        LinearLayout cont_size_bunch;
        ImageView product_img;
        ImageView img_minus;
        ImageView img_plus;
        Button btn_add_to_list;
        CardView main_card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_child = itemView.findViewById(R.id.txt_child);
            prod_desc = itemView.findViewById(R.id.prod_desc);
            txt_qty = itemView.findViewById(R.id.txt_qty);
            txt_formation_name_update = itemView.findViewById(R.id.txt_formation_name_update);
            min_qty = itemView.findViewById(R.id.min_qty);
            no_of_pack = itemView.findViewById(R.id.no_of_pack);
            bunch_size = itemView.findViewById(R.id.bunch_size);
            cont_no_of_pack = itemView.findViewById(R.id.cont_no_of_pack);
            cont_size_bunch = itemView.findViewById(R.id.cont_size_bunch);
            product_img = itemView.findViewById(R.id.product_img);
            img_minus = itemView.findViewById(R.id.img_minus);
            img_plus = itemView.findViewById(R.id.img_plus);
            main_card = itemView.findViewById(R.id.main_card);
        }
    }
}
