/*
 * Describes one product read from JSON (ids, name, image, form, unit, min and max quantity and
 * unit, type, bunch and masterpack values) together with fields kept only in the app: status,
 * check and total_qty. Every JSON value stays a String, while total_qty is an int. The one
 * constructor sets every field except check. Without a no-arg constructor, Gson does not run the
 * field initializers when it builds this class, so status, check and total_qty then start as null,
 * false and 0.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class productArray {

    @SerializedName("product_id")
    @Expose
    public String product_id;
    @SerializedName("product_name")
    @Expose
    public String product_name;

    public String status = "0";
    @SerializedName("product_image")
    @Expose
    public String product_image;
    @SerializedName("p_form_name")
    @Expose
    public String p_form_name;
    @SerializedName("p_form_id")
    @Expose
    public String p_form_id;
    /**
     * The only field the constructor leaves alone, so a new object always starts unchecked until
     * setCheck is called.
     */
    public boolean check = false;
    /**
     * An int, unlike the String quantity fields below, so numeric quantities read from JSON must
     * be parsed before any of them is stored here.
     */
    public int total_qty = 0;

    @SerializedName("unit_name")
    @Expose
    public String unit_name;
    @SerializedName("unit_id")
    @Expose
    public String unit_id;
    /**
     * The min and max quantity and unit values are text with no check that min is below max; a
     * comparison such as "9" versus "10" on strings orders them wrongly.
     */
    @SerializedName("min_quantity")
    @Expose
    public String min_quantity;
    @SerializedName("max_quantity")
    @Expose
    public String max_quantity;
    @SerializedName("min_unit")
    @Expose
    public String min_unit;
    @SerializedName("max_unit")
    @Expose
    public String max_unit;

    @SerializedName("product_type")
    @Expose
    public String product_type;
    /**
     * bunch, bunch_unit and masterpack are kept as raw JSON text, and nothing here works out any
     * quantity from them.
     */
    @SerializedName("bunch")
    @Expose
    public String bunch;
    @SerializedName("bunch_unit")
    @Expose
    public String bunch_unit;
    @SerializedName("masterpack")
    @Expose
    public String masterpack;



    /**
     * Takes 17 arguments in a fixed order, with total_qty the only int and status last; because
     * the other 16 are Strings, a swapped pair compiles unnoticed.
     */
    public productArray(String product_id, String product_name, String product_image, String p_form_name, String p_form_id, int total_qty, String unit_name, String unit_id, String min_quantity, String max_quantity, String min_unit, String max_unit, String product_type, String bunch, String bunch_unit, String masterpack, String status) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_image = product_image;
        this.p_form_name = p_form_name;
        this.p_form_id = p_form_id;
        this.total_qty = total_qty;
        this.unit_name = unit_name;
        this.unit_id = unit_id;
        this.min_quantity = min_quantity;
        this.max_quantity = max_quantity;
        this.min_unit = min_unit;
        this.max_unit = max_unit;

        this.product_type = product_type;
        this.bunch = bunch;
        this.bunch_unit = bunch_unit;
        this.masterpack = masterpack;

        // Sets status from the argument, so the "0" default matters only for objects built some
        // other way.
        this.status = status;
    }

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

    /**
     * Returns the stored int directly; 0 means either an unset count or a count that was set to 0.
     */
    public int getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(int total_qty) {
        this.total_qty = total_qty;
    }

    public String getP_form_name() {
        return p_form_name;
    }

    public void setP_form_name(String p_form_name) {
        this.p_form_name = p_form_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getP_form_id() {
        return p_form_id;
    }

    public void setP_form_id(String p_form_id) {
        this.p_form_id = p_form_id;
    }

    /**
     * check is a boolean, so its getter follows the isX naming form rather than getX.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getMin_quantity() {
        return min_quantity;
    }

    public void setMin_quantity(String min_quantity) {
        this.min_quantity = min_quantity;
    }

    public String getMax_quantity() {
        return max_quantity;
    }

    public void setMax_quantity(String max_quantity) {
        this.max_quantity = max_quantity;
    }

    public String getMin_unit() {
        return min_unit;
    }

    public void setMin_unit(String min_unit) {
        this.min_unit = min_unit;
    }

    public String getMax_unit() {
        return max_unit;
    }

    public void setMax_unit(String max_unit) {
        this.max_unit = max_unit;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getBunch() {
        return bunch;
    }

    public void setBunch(String bunch) {
        this.bunch = bunch;
    }

    public String getBunch_unit() {
        return bunch_unit;
    }

    public void setBunch_unit(String bunch_unit) {
        this.bunch_unit = bunch_unit;
    }

    public String getMasterpack() {
        return masterpack;
    }

    public void setMasterpack(String masterpack) {
        this.masterpack = masterpack;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
