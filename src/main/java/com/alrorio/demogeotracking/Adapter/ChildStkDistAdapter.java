/*
 * Displays products for a stock screen, where each row shows the name, a fixed description
 * containing the item's min quantity, and an on/off switch. Binding fills the texts, decides from
 * the unit id which detail containers are visible, and sets the switch from the item's status. A
 * click writes "1" or "0" back into the same productArray object, so the list passed to the
 * constructor carries the user's choices.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

import java.util.List;

/**
 * Shows product rows from stock_retailer_recycler_design. The only input is a switch, which
 * stores "1" or "0" in the product's status.
 */
public class ChildStkDistAdapter extends RecyclerView.Adapter<ChildStkDistAdapter.ViewHolder> {

    Activity activity;
    int quantity = 0;
     List<productArray> list_item;
     String qtyText;

    /**
     * The list is kept by reference; status changes made through the switch land in the caller's
     * items.
     */
    public ChildStkDistAdapter(Activity activity,  List<productArray> list_item) {
        this.activity = activity;
        this.list_item = list_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_retailer_recycler_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txt_child.setText(list_item.get(position).getProduct_name());
        // Only the min quantity varies; the other three lines are fixed text shared by every
        // product.
        holder.prod_desc.setText("Min Qty to Order:"+list_item.get(position).getMin_quantity() +"\n"
                +"No of Pack inside bunch:30\n"
                +"Size of a bunch:1.5KG\n"
                +"Master Pack contains:30KG");

        holder.min_qty.setText(list_item.get(position).getMin_quantity());

        // The no-of-pack container is always hidden, and the bunch-size container too unless the
        // unit id is "3".
        if (list_item.get(position).getUnit_id() != null) {
            // The null check comes first, so a missing unit id takes the hidden branch instead of
            // throwing.
            if (list_item.get(position).getUnit_id().equals("3")) {

                holder.cont_no_of_pack.setVisibility(View.GONE);
                holder.cont_size_bunch.setVisibility(View.VISIBLE);
                // Bunch text is filled only in this branch; on the other branches a reused row
                // keeps its old text, but its container is hidden.
                holder.bunch_size.setText(list_item.get(position).getBunch());

            } else {
                holder.cont_no_of_pack.setVisibility(View.GONE);
                holder.cont_size_bunch.setVisibility(View.GONE);
            }
        } else {
            holder.cont_no_of_pack.setVisibility(View.GONE);
            holder.cont_size_bunch.setVisibility(View.GONE);
        }
        // The switch shows the item's stored status, and a click stores the new state in it.
        holder.aSwitch.setChecked("1".equals(list_item.get(position).getStatus()));
        // A click listener rather than a change listener is used, so setChecked during bind never
        // writes to the item; only user clicks do.
        holder.aSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked is read after the click has toggled the switch, so it is the new
                // state. Any status other than "1", including null, shows as unchecked, and the
                // first click writes "1".
                if (holder.aSwitch.isChecked()){
                    list_item.get(position).setStatus("1");
                    Log.d("ischeck",""+holder.aSwitch.isChecked());
                }else {
                    list_item.get(position).setStatus("0");
                    Log.d("notcheck","Not Check");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_item.size();
    }

    /**
     * Caches each row's views; aSwitch is the platform Switch found by the swi id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_child, prod_desc,txt_qty, txt_formation_name, min_qty, no_of_pack, bunch_size;
        RelativeLayout qty_container;
        ImageView product_img;
        ImageView img_minus;
        ImageView img_plus;
        SearchableSpinner unit_spinner;
        LinearLayout cont_min_qty, cont_no_of_pack, cont_size_bunch;
        SwitchCompat switchCompat;
        Switch aSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_child = (TextView) itemView.findViewById(R.id.txt_child);
            prod_desc=(TextView)itemView.findViewById(R.id.prod_desc);
            txt_qty = (TextView) itemView.findViewById(R.id.txt_qty);
            txt_formation_name = (TextView) itemView.findViewById(R.id.txt_formation_name);
            qty_container = (RelativeLayout) itemView.findViewById(R.id.qty_container);
            product_img = (ImageView) itemView.findViewById(R.id.product_img);
            img_minus = (ImageView) itemView.findViewById(R.id.img_minus);
            img_plus = (ImageView) itemView.findViewById(R.id.img_plus);
            // The spinner is looked up here but not used by the bind.
            unit_spinner = (SearchableSpinner) itemView.findViewById(R.id.unit_spinner);

            min_qty = (TextView) itemView.findViewById(R.id.min_qty);
            no_of_pack = (TextView) itemView.findViewById(R.id.no_of_pack);
            bunch_size = (TextView) itemView.findViewById(R.id.bunch_size);

            cont_min_qty = (LinearLayout) itemView.findViewById(R.id.cont_min_qty);
            cont_no_of_pack = (LinearLayout) itemView.findViewById(R.id.cont_no_of_pack);
            cont_size_bunch = (LinearLayout) itemView.findViewById(R.id.cont_size_bunch);

            aSwitch = itemView.findViewById(R.id.swi);
        }
    }
}
