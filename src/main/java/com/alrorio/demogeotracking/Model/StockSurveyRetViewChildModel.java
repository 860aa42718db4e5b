/*
 * Holds one survey entry: a retailer id, its own id, a survey date, a product name and a status,
 * all as Strings.
 */
package com.alrorio.demogeotracking.Model;

public class StockSurveyRetViewChildModel
{
    /**
     * retailer_id and id are separate fields, so several entries can share one retailer_id while
     * each keeps its own id; nothing here enforces uniqueness of either.
     */
    String retailer_id;
    String id;
    String survey_date;
    String product_name;
    String status;

    /**
     * The parameter order puts retailer_id before id; both are Strings, so swapping them compiles
     * without error and stores each in the other's field.
     */
    public StockSurveyRetViewChildModel(String retailer_id, String id, String survey_date, String product_name, String status) {
        this.retailer_id = retailer_id;
        this.id = id;
        this.survey_date = survey_date;
        this.product_name = product_name;
        this.status = status;
    }

    public String getRetailer_id() {
        return retailer_id;
    }

    public void setRetailer_id(String retailer_id) {
        this.retailer_id = retailer_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurvey_date() {
        return survey_date;
    }

    public void setSurvey_date(String survey_date) {
        this.survey_date = survey_date;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
