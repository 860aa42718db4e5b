/*
 * Binds a list of productArray items to order rows where the user sets a quantity per product, and
 * writes that quantity back into each item's total quantity, so whoever holds the list can read
 * the order from it. Each bind reads the user's status from the session's login JSON, fills the
 * row's texts and image, and attaches a text watcher and plus/minus click handlers. The handlers
 * pick their step from the status and, for status "1", from the session's order-for value: either
 * the item's min quantity or 1. The adapter-level quantity field is scratch space reused by every
 * row's handlers.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

    Activity activity;
    /**
     * Scratch value shared by all rows; every handler reloads it from the item's stored total
     * before changing it, so its value between events carries no meaning.
     */
    int quantity = 0;
    List<productArray> list_item;
    LoginModel loginModel;
    /**
     * Holds the last text the watcher read; it starts as "0" because quantity is 0 when this
     * initializer runs.
     */
    String qtyText=String.valueOf(quantity);
    NewSessionManager sessionManager;
    /**
     * Set from the login JSON on each bind; the click handlers read this field at click time, so
     * they see the value from the latest bind of any row.
     */
    String status;

    public ChildAdapter(Activity activity, List<productArray> list_item) {
        this.activity = activity;
        // The list is kept by reference, so totals written by the handlers land in the caller's
        // own items.
        this.list_item = list_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The session and login details are read again on every bind rather than once per adapter.
        sessionManager = new NewSessionManager(activity);
        Gson gson = new Gson();
        loginModel = gson.fromJson(sessionManager.getUserDetails(), LoginModel.class);
        status = loginModel.getStatus();

        Log.d("sdgjdgdgdhjgdsg", "sghd: " + sessionManager.getOrderFor());
        holder.txt_child.setText(list_item.get(position).getProduct_name());

        // Only the min quantity varies per item; the pack, bunch-size and master-pack lines are
        // the same text for every product.
        holder.prod_desc.setText("Min Qty to Order:" + list_item.get(position).getMin_quantity() + "\n"
                + "No of Pack inside bunch:30\n"
                + "Size of a bunch:1.5KG\n"
                + "Master Pack contains:30KG");
        holder.txt_formation_name.setText(list_item.get(position).getUnit_name());

        holder.min_qty.setText(list_item.get(position).getMin_quantity());
        holder.bunch_size.setText(list_item.get(position).getMasterpack());
        // The image URL is the image_url string resource with the item's product image name
        // appended.
        Glide.with(activity).load(activity.getResources().getString(R.string.image_url) +list_item.get(position).getProduct_image()).into(holder.product_img);

        // Typing is enabled only when the item has a min quantity. Otherwise the field cannot take
        // focus and only the buttons change the total. The watcher of the row's previous item is
        // removed first, so typing changes only this item's total.
        holder.txt_qty.removeTextChangedListener(holder.watcher);
        if (!list_item.get(position).getMin_quantity().equals("")) {
            holder.txt_qty.setFocusableInTouchMode(true);
            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The field is read again instead of using s; setText from the plus or minus
                    // handlers also lands here and stores the value they just set.
                    qtyText=holder.txt_qty.getText().toString();
                    Log.d("etgdfgj", "tyto: "+qtyText);

                    if (!list_item.get(position).getMin_quantity().equals("")) {
                        // Empty text or the literal "null" resets the total to 0; text that is not
                        // an integer, such as "12a", leaves the stored total unchanged, because
                        // the exception is only printed.
                        if (qtyText != null &&!qtyText.isEmpty() && !qtyText.equals("null")) {

                            try {
                                quantity = Integer.parseInt(holder.txt_qty.getText().toString());
                                Log.d("etbvmbop", "A: " + quantity);
                                list_item.get(position).setTotal_qty(quantity);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else{
                            quantity=0;
                            list_item.get(position).setTotal_qty(quantity);
                        }
                    }

                }
            };
            holder.txt_qty.addTextChangedListener(holder.watcher);
        }else{
            holder.txt_qty.setFocusable(false);
        }

        holder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step per status: "0" adds the min quantity; "1" adds 1 when order-for is "1" and
                // the min quantity when it is "0"; "2" adds 1. Any other status or order-for value
                // does nothing. Example with min quantity "5": a total of 12 becomes 17, while a
                // negative stored total is reset to 0 instead of stepped.
                if(status.equals("0")) {

                    quantity = list_item.get(position).getTotal_qty();
                    // With an empty min quantity no step is added, so the stored total is only
                    // written back and shown again.
                    if(!list_item.get(position).getMin_quantity().equals("")){
                        if (quantity >= 0) {
                            quantity = quantity + Integer.parseInt(list_item.get(position).getMin_quantity());
                        } else {
                            quantity = 0;
                        }

                    }
                    list_item.get(position).setTotal_qty(quantity);
                    holder.txt_qty.setText(String.valueOf(quantity));
                }else if(status.equals("1")){

                    // The order-for value is read from the session at click time, not at bind
                    // time.
                    if(sessionManager.getOrderFor().equals("1")){
                        quantity = list_item.get(position).getTotal_qty();
                        if (quantity >= 0) {
                            quantity++;
                        } else {
                            quantity = 0;
                        }
                        list_item.get(position).setTotal_qty(quantity);
                        holder.txt_qty.setText(String.valueOf(quantity));

                    }else if(sessionManager.getOrderFor().equals("0")){
                        quantity = list_item.get(position).getTotal_qty();

                        if(!list_item.get(position).getMin_quantity().equals("")){
                            if (quantity >= 0) {
                                quantity = quantity + Integer.parseInt(list_item.get(position).getMin_quantity());
                            } else {
                                quantity = 0;
                            }
                        }
                        list_item.get(position).setTotal_qty(quantity);
                        holder.txt_qty.setText(String.valueOf(quantity));
                    }

                }else if(status.equals("2")){
                    // Status "2" always steps by 1, whatever the item's min quantity.
                    quantity = list_item.get(position).getTotal_qty();
                    if (quantity >= 0) {
                        quantity++;
                    } else {
                        quantity = 0;
                    }
                    list_item.get(position).setTotal_qty(quantity);
                    holder.txt_qty.setText(String.valueOf(quantity));
                }

            }
        });

        // Minus follows the same status and order-for rules as plus. It subtracts only when the
        // stored total is above the step; otherwise the total is set to 0.
        holder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(status.equals("0")) {

                    quantity = list_item.get(position).getTotal_qty();
                    if(!list_item.get(position).getMin_quantity().equals("")){
                        // Example with min quantity "5": a total of 12 becomes 7, but a total of 5
                        // or 3 becomes 0, since the total must be strictly above the step to
                        // subtract it.
                        if (quantity > Integer.parseInt(list_item.get(position).getMin_quantity())) {

                            quantity = quantity - Integer.parseInt(list_item.get(position).getMin_quantity());
                        } else {
                            quantity = 0;
                        }

                    }
                    list_item.get(position).setTotal_qty(quantity);
                    holder.txt_qty.setText(String.valueOf(quantity));
                }else if(status.equals("1")){

                    if(sessionManager.getOrderFor().equals("1")){
                        quantity = list_item.get(position).getTotal_qty();
                        // Steps down by 1 and stops at 0; a total of 0 stays 0.
                        if (quantity > 0) {
                            quantity--;
                        } else {
                            quantity = 0;
                        }
                        list_item.get(position).setTotal_qty(quantity);
                        holder.txt_qty.setText(String.valueOf(quantity));

                    }else if(sessionManager.getOrderFor().equals("0")){
                        quantity = list_item.get(position).getTotal_qty();

                        if(!list_item.get(position).getMin_quantity().equals("")){
                            if (quantity > Integer.parseInt(list_item.get(position).getMin_quantity())) {
                                quantity = quantity - Integer.parseInt(list_item.get(position).getMin_quantity());
                            } else {
                                quantity = 0;
                            }
                        }
                        list_item.get(position).setTotal_qty(quantity);
                        holder.txt_qty.setText(String.valueOf(quantity));
                    }

                }else if(status.equals("2")){
                    // Status "2" steps down by 1 and stops at 0, the same as order-for "1".
                    quantity = list_item.get(position).getTotal_qty();
                    if (quantity > 0) {
                        quantity--;
                    } else {
                        quantity = 0;
                    }
                    list_item.get(position).setTotal_qty(quantity);
                    holder.txt_qty.setText(String.valueOf(quantity));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_item.size();
    }

    /**
     * Caches the row's views once per inflated row; watcher keeps the listener currently attached
     * to txt_qty, so the next bind of this row can remove it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_child,prod_desc,txt_formation_name,min_qty,no_of_pack,bunch_size;
        EditText txt_qty;
        RelativeLayout qty_container;
        ImageView product_img;
        ImageView img_minus;
        ImageView img_plus;
        SearchableSpinner unit_spinner;
        LinearLayout cont_min_qty,cont_no_of_pack,cont_size_bunch;
        SwitchCompat switchCompat;
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_child = (TextView) itemView.findViewById(R.id.txt_child);
            prod_desc = (TextView) itemView.findViewById(R.id.prod_desc);
            // The quantity EditText is looked up by the edt_weigth id.
            txt_qty = (EditText) itemView.findViewById(R.id.edt_weigth);
            txt_formation_name = (TextView) itemView.findViewById(R.id.txt_formation_name);
            qty_container = (RelativeLayout) itemView.findViewById(R.id.qty_container);
            product_img= (ImageView) itemView.findViewById(R.id.product_img);
            img_minus = (ImageView) itemView.findViewById(R.id.img_minus);
            img_plus = (ImageView) itemView.findViewById(R.id.img_plus);

            min_qty=(TextView)itemView.findViewById(R.id.min_qty);
            no_of_pack=(TextView)itemView.findViewById(R.id.no_of_pack);
            bunch_size=(TextView)itemView.findViewById(R.id.bunch_size);

            cont_min_qty=(LinearLayout)itemView.findViewById(R.id.cont_min_qty);
            cont_no_of_pack=(LinearLayout)itemView.findViewById(R.id.cont_no_of_pack);
            cont_size_bunch=(LinearLayout)itemView.findViewById(R.id.cont_size_bunch);

            // The switch is looked up by the swi id.
            switchCompat=itemView.findViewById(R.id.swi);
        }
    }


}
