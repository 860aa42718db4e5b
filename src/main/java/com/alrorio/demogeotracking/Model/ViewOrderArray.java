/*
 * Maps one order from JSON: a date, sales order id, status, approval status and shop name, plus
 * its products under the key "product", each a ViewOrderProductArray.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * status and approval_status come from separate keys, and this class does not relate one to the
 * other.
 */
public class ViewOrderArray
{
    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("sales_order_id")
    @Expose
    public String sales_order_id;

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("approval_status")
    @Expose
    public String approval_status;

    @SerializedName("shop_name")
    @Expose
    public String shop_name;

    /**
     * Starts as an empty list, so an order whose JSON lacks the "product" key still returns a
     * non-null list from getList_product_array.
     */
    @SerializedName("product")
    @Expose
    public ArrayList<ViewOrderProductArray> list_product_array = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ViewOrderProductArray> getList_product_array() {
        return list_product_array;
    }

    /**
     * Replaces the list reference outright, so passing null makes the getter return null.
     */
    public void setList_product_array(ArrayList<ViewOrderProductArray> list_product_array) {
        this.list_product_array = list_product_array;
    }

    public String getSales_order_id() {
        return sales_order_id;
    }

    public void setSales_order_id(String sales_order_id) {
        this.sales_order_id = sales_order_id;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
