/*
 * Holds one of today's stock entries: product id and name, a quantity, a unit id and unit name,
 * and the stock_for and stock_type values, all strings.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Built from today_stock_data rows and also stored in the session with Gson, so the fields
 * keep the JSON names of those rows.
 */

public class TodayStockModel
{
    @SerializedName("product_id")
    @Expose
    public String product_id;

    @SerializedName("product_name")
    @Expose
    public String product_name;

    @SerializedName("quantity")
    @Expose
    public String quantity;

    /**
     * Here the key "uid" holds the unit id and unit_name holds its name separately, unlike
     * ReceiveOrderProductArray, whose uid field reads the unit_name key.
     */
    @SerializedName("uid")
    @Expose
    public String uid;

    @SerializedName("unit_name")
    @Expose
    public String unit_name;

    @SerializedName("stock_for")
    @Expose
    public String stock_for;

    @SerializedName("stock_type")
    @Expose
    public String stock_type;

    /**
     * Seven String parameters in field order; a wrong order compiles silently, so any call and any
     * change to this list must keep product_id first and stock_type last.
     */
    public TodayStockModel(String product_id, String product_name, String quantity, String uid, String unit_name, String stock_for, String stock_type) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.quantity = quantity;
        this.uid = uid;
        this.unit_name = unit_name;
        this.stock_for = stock_for;
        this.stock_type = stock_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUid() {
        return uid;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getStock_for() {
        return stock_for;
    }

    public String getStock_type() {
        return stock_type;
    }
}
