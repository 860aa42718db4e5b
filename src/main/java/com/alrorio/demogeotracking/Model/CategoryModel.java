/*
 * Gson target for a reply with an integer error field and a catData payload under "data".
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryModel
{
    @SerializedName("error")
    @Expose
    public int error;

    @SerializedName("data")
    @Expose
    public catData data;

    public int getError() {
        return error;
    }

    public catData getData() {
        return data;
    }
}
