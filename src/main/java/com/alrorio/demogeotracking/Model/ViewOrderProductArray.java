/*
 * Maps one ordered product from JSON and adds two more values, a check flag and an integer total
 * quantity, that carry no Gson annotations.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewOrderProductArray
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

    @SerializedName("minimum_order")
    @Expose
    public String minimum_order;

    @SerializedName("masterpack")
    @Expose
    public String masterpack;

    /**
     * The JSON key "uid" fills unit_id, while the next field, named uid, is filled from
     * "unit_name"; {"uid":"3","unit_name":"Box"} gives unit_id "3" and uid "Box", so getUnit_name
     * returns "Box".
     */
    @SerializedName("uid")
    @Expose
    public String unit_id;

    @SerializedName("unit_name")
    @Expose
    public String uid;

    public  boolean check = false;

    public int total_qty = 0;

    /**
     * This is the only constructor, so there is no no-arg one; the uid argument lands in the field
     * getUnit_name reads, while quantity, minimum_order and masterpack stay null.
     */
    public ViewOrderProductArray(String product_id, String product_name, int total_qty, String uid, String unit_id) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.total_qty = total_qty;
        this.uid = uid;
        this.unit_id = unit_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Reads the uid field, not unit_id.
     */
    public String getUnit_name() {
        return uid;
    }

    public void setUnit_name(String uid) {
        this.uid = uid;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public int getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(int total_qty) {
        this.total_qty = total_qty;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getMinimum_order() {
        return minimum_order;
    }

    public void setMinimum_order(String minimum_order) {
        this.minimum_order = minimum_order;
    }

    public String getMasterpack() {
        return masterpack;
    }

    public void setMasterpack(String masterpack) {
        this.masterpack = masterpack;
    }
}
