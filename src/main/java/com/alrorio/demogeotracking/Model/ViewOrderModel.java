/*
 * Gson target for a view-order response: an int error flag, an error message and a ViewOrderData
 * payload, read from the keys error, error_msg and data.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewOrderModel
{
    @SerializedName("error")
    @Expose
    public int error;

    @SerializedName("error_msg")
    @Expose
    public String error_msg;

    @SerializedName("data")
    @Expose
    public ViewOrderData data;

    public int getError() {
        return error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ViewOrderData getData() {
        return data;
    }
}
