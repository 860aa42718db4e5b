/*
 * Gson model of one stock category: its name plus the products of its JSON "product" array. A
 * reply lacking that key leaves the list empty rather than null.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CurrentStockArrayModel
{
    @SerializedName("category_name")
    @Expose
    public String category_name;

    @SerializedName("product")
    @Expose
    public ArrayList<CurrentStockProductArrayModel> list_product = new ArrayList<>();

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<CurrentStockProductArrayModel> getList_product() {
        return list_product;
    }
}
