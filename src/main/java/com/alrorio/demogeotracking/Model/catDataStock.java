/*
 * Maps the same "category" JSON key as catData, but each entry becomes a CurrentStockArrayModel,
 * giving stock data its own element type.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class catDataStock {

    @SerializedName("category")
    @Expose
    public ArrayList<CurrentStockArrayModel> list_category = new ArrayList<>();
    public ArrayList<CurrentStockArrayModel> getList_category() {
        return list_category;
    }

    public void setList_category(ArrayList<CurrentStockArrayModel> list_category) {
        this.list_category = list_category;
    }
}
