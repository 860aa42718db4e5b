/*
 * Gson target for one hierarchy entry: the "who" value, the shop name, and its country, state and
 * city, all as Strings.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HierarchyModel
{
    /**
     * Kept as the raw JSON string; no value is interpreted here.
     */
    @SerializedName("who")
    @Expose
    public String who;

    @SerializedName("shop_name")
    @Expose
    public String shop_name;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("state")
    @Expose
    public String state;

    @SerializedName("city")
    @Expose
    public String city;

    public String getWho() {
        return who;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }
}
