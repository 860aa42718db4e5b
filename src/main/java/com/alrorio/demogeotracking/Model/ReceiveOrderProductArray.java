package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiveOrderProductArray
{
    @SerializedName("product_name")
    @Expose
    public String product_name;

    @SerializedName("quantity")
    @Expose
    public String quantity;

    /**
     * Holds the unit name, as in ViewOrderProductArray: the JSON key is "unit_name".
     */
    @SerializedName("unit_name")
    @Expose
    public String uid;

    /**
     * Null when the supplier has no stock of the product.
     */
    @SerializedName("total_stock")
    @Expose
    public String total_stock;

    public String getProduct_name() {
        return product_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit_name() {
        return uid;
    }

    public String getTotal_stock() {
        return total_stock;
    }
}
