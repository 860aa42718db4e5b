/*
 * Gson target for a dispatch-order response: an int error flag and a ViewOrderDispatchData
 * payload, each returned by a getter.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewDispatchOrderModel
{
    @SerializedName("error")
    @Expose
    public int error;

    @SerializedName("data")
    @Expose
    public ViewOrderDispatchData data;

    public int getError() {
        return error;
    }

    public ViewOrderDispatchData getData() {
        return data;
    }
}
