/*
 * Gson target for one order in a dispatch listing: order id, date, shop name, approval status, and
 * its products parsed from the "product" array.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewDispatchOrderArray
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

    @SerializedName("approval_status")
    @Expose
    public String approval_status;

    /**
     * Starts as an empty list and Gson builds this class through its no-argument constructor, so a
     * response without a "product" key leaves an empty list.
     */
    @SerializedName("product")
    @Expose
    public ArrayList<ViewDispatchOrderProduct> list_product = new ArrayList<>();

    public String getSales_order_id() {
        return sales_order_id;
    }

    public String getDate() {
        return date;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public ArrayList<ViewDispatchOrderProduct> getList_product() {
        return list_product;
    }
}
