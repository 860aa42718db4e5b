/*
 * Lists the products already in an order. Each row has an editable quantity field plus plus and
 * minus buttons that step the quantity by the product's minimum order. Both typing and button
 * presses write into the total_qty of the ViewOrderProductArray objects in list_view_array, so the
 * owner of that list reads the edited totals from those same objects. Each bound row keeps its
 * TextWatcher on the holder, so the next bind of that holder can detach it before reusing the
 * field. updateData swaps in a new list and rebinds every row.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.ViewOrderProductArray;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class AnotherUpdateOrder extends RecyclerView.Adapter<AnotherUpdateOrder.ViewHolder> {

    Activity activity;
    LinearLayoutManager manager;
    List<ViewOrderProductArray> list_view_array;
    /**
     * Scratch values shared by the handlers of all rows; each handler overwrites them before use.
     */
    int qty;
    String qty_text = String.valueOf(0);

    /**
     * Leaves activity and the list null. getItemCount reads the list, so updateData must supply
     * one before the adapter is used.
     */
    public AnotherUpdateOrder() {

    }

    public AnotherUpdateOrder(Activity activity, List<ViewOrderProductArray> list_view_array) {
        this.activity = activity;
        this.list_view_array = list_view_array;
    }


    public void updateData(List<ViewOrderProductArray> list_view_array) {
        this.list_view_array = list_view_array;
        // updateData does not compare the old and new lists, so every visible row is rebound.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnotherUpdateOrder.ViewHolder holder, final int position) {

        holder.txt_child.setText(list_view_array.get(position).getProduct_name());
        holder.txt_formation_name.setText(list_view_array.get(position).getUnit_name());
        holder.min_qty.setText(list_view_array.get(position).getMinimum_order() + " ( " + list_view_array.get(position).getUnit_name() + " ) ");

        // Unit id "1" hides both the bunch-size and pack containers; any other id shows both.
        if (!list_view_array.get(position).getUnit_id().equals("1")) {
            holder.cont_size_bunch.setVisibility(View.VISIBLE);
            holder.cont_no_of_pack.setVisibility(View.VISIBLE);
        } else {
            holder.cont_size_bunch.setVisibility(View.GONE);
            holder.cont_no_of_pack.setVisibility(View.GONE);
        }

        // A total of 0 is treated as not yet set and is seeded from the ordered quantity, e.g.
        // quantity "12" gives a total of 12. parseInt needs that string to be a whole number.
        if (list_view_array.get(position).getTotal_qty() == 0) {
            list_view_array.get(position).setTotal_qty(Integer.parseInt(list_view_array.get(position).getQuantity()));
        }

        Log.d("vnbie", "onBindViewHolder: " + list_view_array.get(position).getProduct_name() + " ------ " + list_view_array.get(position).getTotal_qty());
        // A recycled holder still carries the watcher of the row it showed before; it is removed
        // so that neither this setText nor later typing writes into that row.
        holder.txt_qty.removeTextChangedListener(holder.qty_watcher);
        holder.txt_qty.setText(String.valueOf(list_view_array.get(position).getTotal_qty()));

        // A new watcher is made on each bind because it captures this bind's position and holder.
        // Storing it on the holder lets the next bind remove it.
        holder.qty_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typed text becomes the total only while the product has a non-empty minimum
                // order. For example, "25" sets the total to 25, and empty text or "null" sets it
                // to 0. Text that is not a whole number prints the stack trace and leaves the
                // total as it was.
                qty_text = holder.txt_qty.getText().toString();
                Log.d("etgdfgj", "tyto: " + qty_text);
                if (!list_view_array.get(position).getMinimum_order().equals("")) {

                    if (qty_text != null && !qty_text.isEmpty() && !qty_text.equals("null")) {
                        try {
                            qty = Integer.parseInt(holder.txt_qty.getText().toString());
                            Log.d("etbvmbop", "A: " + qty);
                            list_view_array.get(position).setTotal_qty(qty);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        qty = 0;
                        list_view_array.get(position).setTotal_qty(qty);
                    }
                }
            }
        };
        // From here on every change to the field, whether typed or set by the buttons, runs
        // afterTextChanged.
        holder.txt_qty.addTextChangedListener(holder.qty_watcher);

        holder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adds one minimum step to a non-negative total, e.g. 10 with minimum "5" gives
                // 15. A negative total becomes 0, and an empty minimum leaves the total unchanged.
                qty = list_view_array.get(position).getTotal_qty();
                if (!list_view_array.get(position).getMinimum_order().equals("")) {

                    if (qty >= 0) {
                        qty = qty + Integer.parseInt(list_view_array.get(position).getMinimum_order());
                    } else {
                        qty = 0;
                    }
                }
                list_view_array.get(position).setTotal_qty(qty);
                // This setText fires the watcher. When the minimum order is non-empty, the watcher
                // parses the same number back into total_qty, so the two writes agree.
                holder.txt_qty.setText(String.valueOf(qty));

            }
        });

        holder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                qty = list_view_array.get(position).getTotal_qty();
                if (!list_view_array.get(position).getMinimum_order().equals("")) {

                    // Subtracts one step only from a total of at least one step, e.g. 15 with
                    // minimum "5" gives 10. A smaller total is set to 0.
                    if (qty >= Integer.parseInt(list_view_array.get(position).getMinimum_order())) {
                        qty = qty - Integer.parseInt(list_view_array.get(position).getMinimum_order());
                    } else {
                        qty = 0;
                    }
                }
                list_view_array.get(position).setTotal_qty(qty);
                // As with plus, the watcher reads this text back and stores the same total.
                holder.txt_qty.setText(String.valueOf(qty));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_view_array.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_child;
        TextView prod_desc;
        EditText txt_qty;
        TextView txt_formation_name;
        TextView min_qty;
        LinearLayout cont_no_of_pack;
        LinearLayout cont_size_bunch;
        ImageView product_img;
        ImageView img_minus;
        ImageView img_plus;
        CheckBox check_master_pack;
        RelativeLayout qty_container;
        /**
         * The watcher currently attached to txt_qty, kept so onBindViewHolder can remove it before
         * rebinding.
         */
        TextWatcher qty_watcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_child = itemView.findViewById(R.id.txt_child);
            prod_desc = itemView.findViewById(R.id.prod_desc);
            txt_qty = itemView.findViewById(R.id.edt_weigth);
            txt_formation_name = itemView.findViewById(R.id.txt_formation_name);
            min_qty = itemView.findViewById(R.id.min_qty);
            cont_no_of_pack = itemView.findViewById(R.id.cont_no_of_pack);
            cont_size_bunch = itemView.findViewById(R.id.cont_size_bunch);
            product_img = itemView.findViewById(R.id.product_img);
            img_minus = itemView.findViewById(R.id.img_minus);
            img_plus = itemView.findViewById(R.id.img_plus);
            qty_container = itemView.findViewById(R.id.qty_container);
        }
    }
}
