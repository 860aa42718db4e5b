/*
 * Describes one product stock entry read from JSON by Gson: each @SerializedName ties a field to
 * the JSON key of the same spelling, and @Expose marks it for inclusion when Gson is configured to
 * skip fields lacking that annotation.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no no-argument constructor, so Gson builds instances without running the five-argument
 * constructor, and any key absent from the JSON leaves its field null.
 */
public class CurrentStockProductArrayModel {

    @SerializedName("product_id")
    @Expose
    public String product_id;

    @SerializedName("product_name")
    @Expose
    public String product_name;

    /**
     * Stock arrives and stays as a String; numeric comparisons need the caller to parse it first.
     */
    @SerializedName("stock")
    @Expose
    public String stock;

    @SerializedName("p_form_name")
    @Expose
    public String p_form_name;

    @SerializedName("p_form_id")
    @Expose
    public String p_form_id;

    public CurrentStockProductArrayModel(String product_id, String product_name, String stock, String p_form_name, String p_form_id) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.stock = stock;
        this.p_form_name = p_form_name;
        this.p_form_id = p_form_id;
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

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getP_form_name() {
        return p_form_name;
    }

    public void setP_form_name(String p_form_name) {
        this.p_form_name = p_form_name;
    }

    public String getP_form_id() {
        return p_form_id;
    }

    public void setP_form_id(String p_form_id) {
        this.p_form_id = p_form_id;
    }
}
