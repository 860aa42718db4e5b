/*
 * Wraps the "category" JSON array as a list of categoryArray entries so Gson can map a category
 * response onto one object.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class catData {

    /**
     * Starts as an empty list, so an object built in code can be iterated before any data is set;
     * the setter may still replace it with null.
     */
    @SerializedName("category")
    @Expose
    public ArrayList<categoryArray> list_category = new ArrayList<>();
    public ArrayList<categoryArray> getList_category() {
        return list_category;
    }

    public void setList_category(ArrayList<categoryArray> list_category) {
        this.list_category = list_category;
    }
}
