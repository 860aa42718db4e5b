/*
 * Wraps the list found under the JSON key "order", each element a ReceiveOrderArray.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReceiveOrderData
{
    /**
     * Starts as an empty list, so it stays empty rather than null when the key is absent.
     */
    @SerializedName("order")
    @Expose
    public ArrayList<ReceiveOrderArray> list_order = new ArrayList<>();

    public ArrayList<ReceiveOrderArray> getList_order() {
        return list_order;
    }

    public void setList_order(ArrayList<ReceiveOrderArray> list_order) {
        this.list_order = list_order;
    }
}
