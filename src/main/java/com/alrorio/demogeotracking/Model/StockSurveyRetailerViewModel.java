/*
 * Gson target for one retailer in a stock survey listing: retailer id and name plus an employee
 * name, each read under the JSON key matching its field and exposed by a getter.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockSurveyRetailerViewModel
{
    @SerializedName("retailer_id")
    @Expose
    public String retailer_id;

    @SerializedName("retailer_name")
    @Expose
    public String retailer_name;

    @SerializedName("employee_name")
    @Expose
    public String employee_name;

    public String getRetailer_id() {
        return retailer_id;
    }

    public String getRetailer_name() {
        return retailer_name;
    }

    public String getEmployee_name() {
        return employee_name;
    }
}
