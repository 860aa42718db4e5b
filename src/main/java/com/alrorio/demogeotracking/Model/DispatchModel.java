/*
 * Gson target for the dispatch reply, holding its integer error field and a DispatchData payload
 * under "data".
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DispatchModel
{
    @SerializedName("error")
    @Expose
    public int error;

    @SerializedName("data")
    @Expose
    public DispatchData data;

    public int getError() {
        return error;
    }

    public DispatchData getData() {
        return data;
    }
}
