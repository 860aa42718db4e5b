/*
 * Gson target for one distributor in a stock survey listing: its id, its name and the taken_by
 * value, each read under the JSON key of the same name and returned by a getter.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockSurveyDistributorViewModel
{
    @SerializedName("distributor_id")
    @Expose
    public String distributor_id;

    @SerializedName("distributor_name")
    @Expose
    public String distributor_name;

    @SerializedName("taken_by")
    @Expose
    public String taken_by;

    public String getDistributor_id() {
        return distributor_id;
    }

    public String getDistributor_name() {
        return distributor_name;
    }

    public String getTaken_by() {
        return taken_by;
    }
}
