/*
 * Maps one product entry from JSON into six String fields by key, with paired getters and setters.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-arg one is used and every field stays null until
 * Gson or a setter fills it.
 */
public class ViewDispatchOrderProduct
{
    @SerializedName("product_id")
    @Expose
    public String product_id;

    @SerializedName("product_name")
    @Expose
    public String product_name;

    @SerializedName("uid")
    @Expose
    public String uid;

    @SerializedName("unit_name")
    @Expose
    public String unit_name;

    /**
     * total_stock and quantity are text, so comparing them needs parsing first, since as Strings
     * "100" sorts before "20".
     */
    @SerializedName("total_stock")
    @Expose
    public String total_stock;

    @SerializedName("quantity")
    @Expose
    public String quantity;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getTotal_stock() {
        return total_stock;
    }

    public void setTotal_stock(String total_stock) {
        this.total_stock = total_stock;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
