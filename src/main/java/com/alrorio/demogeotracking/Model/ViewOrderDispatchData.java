/*
 * Wraps the JSON array under "order" as a list of ViewDispatchOrderArray.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewOrderDispatchData
{
    /**
     * Starts empty, so a missing key leaves an empty list instead of null.
     */
    @SerializedName("order")
    @Expose
    public ArrayList<ViewDispatchOrderArray> list_order = new ArrayList<>();

    public ArrayList<ViewDispatchOrderArray> getList_order() {
        return list_order;
    }

    public void setList_order(ArrayList<ViewDispatchOrderArray> list_order) {
        this.list_order = list_order;
    }
}
