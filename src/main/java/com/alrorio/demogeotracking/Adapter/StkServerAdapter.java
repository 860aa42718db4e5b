/*
 * Lists the products of one category, each with its name, a description block, its minimum order
 * quantity and an on/off switch. Binding sets the switch from the product's status text. The
 * switch's listener writes "1" or "0" back into that same productArray object, so the list passed
 * to the constructor carries the user's choices for any code that reads it later.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.StockRetailerModel;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

import java.util.List;

public class StkServerAdapter extends RecyclerView.Adapter<StkServerAdapter.ViewHolder> {

    Activity activity;
    List<productArray> list_item;

    /**
     * The list is held by reference, so status changes made through the switches land in its
     * elements.
     */
    public StkServerAdapter(Activity activity, List<productArray> list_item) {
        this.activity = activity;
        this.list_item = list_item;
    }

    int count = 0;
    String text;
    List<StockRetailerModel> list_retailer_item;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_retailer_recycler_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_child.setText(list_item.get(position).getProduct_name());
        // Only the minimum quantity comes from the product; the pack count, bunch size and master
        // pack lines are fixed text. For a minimum of 10, the block reads "Min Qty to Order:10"
        // followed by those three fixed lines.
        holder.prod_desc.setText("Min Qty to Order:" + list_item.get(position).getMin_quantity() + "\n" + "No of Pack inside bunch:30\n" + "Size of a bunch:1.5KG\n" + "Master Pack contains:30KG");
        holder.min_qty.setText(list_item.get(position).getMin_quantity());

        // These are the labels the Switch shows for its checked and unchecked states when it
        // displays text.
        holder.aSwitch.setTextOn("On");
        holder.aSwitch.setTextOff("Off");

        // The switch shows the product's stored status. The listener left from an earlier bind of
        // this holder is removed first, so setting the state does not write to that product.
        holder.aSwitch.setOnCheckedChangeListener(null);
        // Only the exact text "1" checks the switch, while "0", null or any other status leaves it
        // unchecked. Calling equals on the literal means a null status does not throw.
        holder.aSwitch.setChecked("1".equals(list_item.get(position).getStatus()));

        holder.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The listener writes to the position captured at bind time. It stores the status
                // as the text "1" or "0", which is what the bind reads back.
                if (isChecked) {
                    list_item.get(position).setStatus("1");
                } else {
                    list_item.get(position).setStatus("0");
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list_item.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_child, prod_desc, txt_qty, txt_formation_name;
        RelativeLayout qty_container;
        ImageView product_img, img_minus, img_plus;
        SearchableSpinner unit_spinner;
        TextView min_qty, no_of_pack, bunch_size;
        androidx.appcompat.widget.SwitchCompat switchCompat;
        Switch aSwitch;

        LinearLayout cont_min_qty, cont_no_of_pack, cont_size_bunch;


        /**
         * Views are looked up once per inflated row. onBindViewHolder then fills txt_child,
         * prod_desc, min_qty and the switch with id swi from these lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            txt_child = itemView.findViewById(R.id.txt_child);
            prod_desc = itemView.findViewById(R.id.prod_desc);
            txt_qty = itemView.findViewById(R.id.txt_qty);
            txt_formation_name = itemView.findViewById(R.id.txt_formation_name);

            qty_container = itemView.findViewById(R.id.qty_container);

            product_img = itemView.findViewById(R.id.product_img);
            img_minus = itemView.findViewById(R.id.img_minus);
            img_plus = itemView.findViewById(R.id.img_plus);

            unit_spinner = itemView.findViewById(R.id.unit_spinner);

            min_qty = itemView.findViewById(R.id.min_qty);
            no_of_pack = itemView.findViewById(R.id.no_of_pack);
            bunch_size = itemView.findViewById(R.id.bunch_size);
            cont_min_qty = itemView.findViewById(R.id.cont_min_qty);
            cont_no_of_pack = itemView.findViewById(R.id.cont_no_of_pack);
            cont_size_bunch = itemView.findViewById(R.id.cont_size_bunch);
            aSwitch = itemView.findViewById(R.id.swi);
        }
    }
}
