/*
 * Each bind reads today's stock movements from NewSessionManager as a JSON list of
 * TodayStockModel. It walks them in order and adjusts a running figure whenever a movement's
 * product id matches the product at that position. The figure lives in the opening_stock field,
 * and every bind resets it from the product's stock, so results from one row never carry into
 * another. Rows show the product name, that figure and the form name; filterData swaps the product
 * list and redraws.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrorio.demogeotracking.Model.CurrentStockProductArrayModel;
import com.alrorio.demogeotracking.Model.TodayStockModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Shows each product's opening stock: its current stock less the Increases plus the Deducts of
 * today's movements saved in the session.
 */
public class OpeningStockDisplayChildAdapter extends RecyclerView.Adapter<OpeningStockDisplayChildAdapter.ViewHolder> {
    Activity activity;
    List<CurrentStockProductArrayModel> list_product;

    NewSessionManager sessionManager;
    Gson gson = new Gson();
    /**
     * These scratch fields are shared by every bind. Only opening_stock is reset at the start of a
     * bind; the others keep whatever the previous bind left.
     */
    String product_id,final_quantity,stock_type,quantity,opening_stock;
    int currentStock = 0;
    public OpeningStockDisplayChildAdapter(Activity activity, List<CurrentStockProductArrayModel> list_product) {
        this.activity = activity;
        this.list_product = list_product;
    }

    /**
     * Replaces the product list by reference and redraws every row.
     */
    public void filterData(List<CurrentStockProductArrayModel> filterData)
    {
        list_product = filterData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opening_stock_child,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        opening_stock = list_product.get(position).getStock();
        sessionManager = new NewSessionManager(activity);
        Type listType = new TypeToken<List<TodayStockModel>>() {}.getType();
        // The session JSON is parsed again on every bind. A null or empty string makes Gson return
        // null, which skips the loop and leaves the product's own stock on screen.
        List<TodayStockModel> movements = gson.fromJson(sessionManager.getOpeningDetails(), listType);
        if (movements != null) {
            for (int i = 0; i < movements.size(); i++) {
                Log.d("ggjg", "gdj: " + movements.get(i).getQuantity());

                product_id = movements.get(i).getProduct_id();
                stock_type = movements.get(i).getStock_type();
                quantity = movements.get(i).getQuantity();

                Log.d("gghh", "tyt: " + product_id);

                // Movements with no stock_type are skipped, as are movements for other products.
                if (stock_type != null) {

                    if (list_product.get(position).getProduct_id().equals(product_id)) {

                        if ((list_product.get(position).getStock() != null)){

                            // The stock and each matching quantity must be integer strings, or
                            // parseInt throws NumberFormatException and the bind fails.
                            currentStock = Integer.parseInt(list_product.get(position).getStock());
                            Log.d("ghfhhf", "H: " + currentStock);

                            // A negative stock is kept as is. Otherwise an Increase ("0") is taken
                            // off and a Deduct ("1") added back: stock "5" with Increase "3" and
                            // Deduct "2" opened at "4".
                            if (currentStock >= 0) {
                                // Any stock_type other than "0" adds. For example, opening_stock
                                // "10" with an Increase of "4" gives 6.
                                currentStock = Integer.parseInt(opening_stock) + (stock_type.equals("0") ? -1 : 1) * Integer.parseInt(movements.get(i).getQuantity());
                            }

                            // The running figure stays in opening_stock, so the list item keeps the
                            // current stock and a rebind starts from it again.
                            opening_stock = String.valueOf(currentStock);
                            holder.txt_quantity.setText(String.valueOf(currentStock));
                        }}}}}

        holder.txt_product_name.setText(list_product.get(position).getProduct_name());

        // A null stock shows "0". The loop above never changes such a product, because its stock
        // check fails.
        if (list_product.get(position).getStock() == null){
            holder.txt_quantity.setText("0");
        }else {
            holder.txt_quantity.setText(opening_stock);
        }


        // The product's form name is shown as the unit beside the quantity.
        holder.txt_unit.setText(list_product.get(position).getP_form_name());
    }

    @Override
    public int getItemCount() {
        return list_product.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt_product_name,txt_quantity,txt_unit;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_product_name = itemView.findViewById(R.id.txt_product_name);
            txt_quantity = itemView.findViewById(R.id.txt_quantity);
            txt_unit = itemView.findViewById(R.id.txt_unit);
        }
    }
}
