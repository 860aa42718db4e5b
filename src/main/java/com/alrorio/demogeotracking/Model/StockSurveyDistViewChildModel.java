/*
 * Gson target for one product line of a distributor stock survey: the distributor, the product
 * name, a quantity, a unit and the survey date, each a string.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockSurveyDistViewChildModel
{
    @SerializedName("distributor_id")
    @Expose
    public String distributor_id;

    @SerializedName("product_name")
    @Expose
    public String product_name;

    /**
     * Quantity and survey date stay the strings sent, so sorting or summing them needs parsing by
     * the caller.
     */
    @SerializedName("quantity")
    @Expose
    public String quantity;

    @SerializedName("unit")
    @Expose
    public String unit;

    @SerializedName("survey_date")
    @Expose
    public String survey_date;

    public String getDistributor_id() {
        return distributor_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getSurvey_date() {
        return survey_date;
    }
}
