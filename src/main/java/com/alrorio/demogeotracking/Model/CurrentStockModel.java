/*
 * Gson target for the current-stock reply: an integer error field and a catDataStock payload, read
 * through getters.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentStockModel
{
    @SerializedName("error")
    @Expose
    public int error;

    @SerializedName("data")
    @Expose
    public catDataStock data;

    public int getError() {
        return error;
    }

    public catDataStock getData() {
        return data;
    }
}
