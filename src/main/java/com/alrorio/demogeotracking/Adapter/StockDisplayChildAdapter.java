/*
 * Renders one category's products as rows of product name, stock quantity and unit name.
 * StockDisplayAdapter creates one instance per bound category row, and filterData can replace the
 * product list and redraw all rows.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Model.CurrentStockProductArrayModel;
import com.alrorio.demogeotracking.R;

import java.util.List;

public class StockDisplayChildAdapter extends RecyclerView.Adapter<StockDisplayChildAdapter.ViewHolder> {

    Activity activity;
    List<CurrentStockProductArrayModel> list_product;

    public StockDisplayChildAdapter(Activity activity, List<CurrentStockProductArrayModel> list_product) {
        this.activity = activity;
        this.list_product = list_product;
    }

    /**
     * Swaps in the given list by reference and rebinds every row; getItemCount then follows the
     * new list's size.
     */
    public void filterData(List<CurrentStockProductArrayModel> list_product) {
        this.list_product = list_product;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.txt_product_name.setText(list_product.get(position).getProduct_name());

        // A missing stock value is shown as the text 0 instead of being passed to setText; any
        // other value is shown exactly as returned.
        if (list_product.get(position).getStock() == null) {
            holder.txt_quantity.setText("0");
        } else {
            holder.txt_quantity.setText(list_product.get(position).getStock());
        }

        // The unit text is taken unchanged from getP_form_name.
        holder.txt_unit.setText(list_product.get(position).getP_form_name());

    }

    @Override
    public int getItemCount() {
        return list_product.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_product_name, txt_quantity, txt_unit;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_product_name = itemView.findViewById(R.id.txt_product_name);
            txt_quantity = itemView.findViewById(R.id.txt_quantity);
            txt_unit = itemView.findViewById(R.id.txt_unit);
        }
    }

}
