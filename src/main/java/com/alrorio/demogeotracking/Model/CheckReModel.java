package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Written to the session with Gson and read back, so the field keeps the JSON name shop_name.
 */

public class CheckReModel
{
    @SerializedName("shop_name")
    @Expose
    public String shop_name;

    public CheckReModel(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_name() {
        return shop_name;
    }
}
