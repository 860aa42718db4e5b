/*
 * One dispatched sales order as Gson reads it: its id, date, shop name and product lines.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DispatchOrderArray
{
    @SerializedName("sales_order_id")
    @Expose
    public String sales_order_id;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("shop_name")
    @Expose
    public String shop_name;

    @SerializedName("product")
    @Expose
    public ArrayList<ViewDispatchOrderProduct> list_dispatch_list = new ArrayList<>();

    public String getSales_order_id() {
        return sales_order_id;
    }

    public String getDate() {
        return date;
    }

    public String getShop_name() {
        return shop_name;
    }

    public ArrayList<ViewDispatchOrderProduct> getList_dispatch_list() {
        return list_dispatch_list;
    }
}
