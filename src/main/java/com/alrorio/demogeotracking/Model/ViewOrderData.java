/*
 * Wraps the JSON array under "order" as a list of ViewOrderArray.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewOrderData
{
    /**
     * Empty by default, so a response without "order" yields an empty list, not null.
     */
    @SerializedName("order")
    @Expose
    public ArrayList<ViewOrderArray> list_order = new ArrayList<>();

    public ArrayList<ViewOrderArray> getList_order() {
        return list_order;
    }

    public void setList_order(ArrayList<ViewOrderArray> list_order) {
        this.list_order = list_order;
    }
}
