/*
 * Wraps the list Gson reads from the JSON key "order"; the field starts as an empty ArrayList, so
 * when that key is absent getList_order returns an empty list rather than null.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DispatchData {

    @SerializedName("order")
    @Expose
    public ArrayList<DispatchOrderArray> list_order = new ArrayList<DispatchOrderArray>();

    public ArrayList<DispatchOrderArray> getList_order() {
        return list_order;
    }

    public void setList_order(ArrayList<DispatchOrderArray> list_order) {
        this.list_order = list_order;
    }
}
