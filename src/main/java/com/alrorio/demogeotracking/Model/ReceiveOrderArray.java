/*
 * One received sales order with its header fields and product lines. It is built either by Gson
 * through the no-arg constructor or directly by the seven-argument constructor. Status and
 * approval status are separate string fields.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReceiveOrderArray
{
    @SerializedName("sales_order_id")
    @Expose
    public String sales_order_id;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("approval_status")
    @Expose
    public String approval_status;

    @SerializedName("shop_name")
    @Expose
    public String shop_name;

    @SerializedName("sales_person")
    @Expose
    public String sales_person;

    /**
     * Starts empty; the no-arg constructor lets Gson run this initialiser.
     */
    @SerializedName("product")
    @Expose
    public ArrayList<ReceiveOrderProductArray> list_product_array = new ArrayList<>();

    public ReceiveOrderArray() {
    }

    /**
     * Replaces the empty initial list with the one passed in and keeps the caller's list itself.
     * Later edits to that list show here, and a null argument leaves the list null.
     */
    public ReceiveOrderArray(String sales_order_id, String date, String status, String approval_status, String shop_name, String sales_person, ArrayList<ReceiveOrderProductArray> list_product_array) {
        this.sales_order_id = sales_order_id;
        this.date = date;
        this.status = status;
        this.approval_status = approval_status;
        this.shop_name = shop_name;
        this.sales_person = sales_person;
        this.list_product_array = list_product_array;
    }

    public String getSales_order_id() {
        return sales_order_id;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getSales_person() {
        return sales_person;
    }

    /**
     * Returns the stored list itself, so adding to it changes this order's products.
     */
    public ArrayList<ReceiveOrderProductArray> getList_product_array() {
        return list_product_array;
    }
}
