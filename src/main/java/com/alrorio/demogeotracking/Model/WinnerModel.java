/*
 * Holds one scheme-and-retailer record as plain String fields, filled in a single step by the
 * constructor and then read or changed through public fields or matching getters and setters.
 * Quantities, units and dates are kept as raw text, so a caller that compares or does arithmetic
 * must parse them first. No serialization annotations are present, and no method checks or
 * converts any value.
 */
package com.alrorio.demogeotracking.Model;

/**
 * Every field is public, so the setters are not the only way state changes; any holder of the
 * object can write a field directly.
 */
public class WinnerModel {

    public String id;
    public String scheme_id;
    public String retailer_owner_name;
    public String retailer_shop_name;
    public String scheme_name;
    public String status;
    public String scheme_desc;
    public String scheme_cat;
    public String scheme_cat_id;
    public String scheme_type;
    public String target_product;
    /**
     * Kept as text, not a number, so "10" and "10.0" differ as strings and a non-numeric value is
     * stored without complaint.
     */
    public String target_qty;
    public String target_unit;
    public String win_product;
    public String win_qty;
    public String win_unit;
    public String prize;
    /**
     * from_date and to_date carry no enforced format or ordering; nothing here checks that
     * from_date comes before to_date.
     */
    public String from_date;
    public String to_date;


    /**
     * All 19 parameters are Strings in a fixed order, so swapping two arguments, such as
     * target_qty and target_unit, still compiles and silently stores each value in the wrong
     * field.
     */
    public WinnerModel(String id, String scheme_id, String retailer_owner_name, String retailer_shop_name, String scheme_name,
                       String status, String scheme_desc, String scheme_cat, String scheme_cat_id, String scheme_type, String target_product,
                       String target_qty, String target_unit, String win_product, String win_qty, String win_unit, String prize,
                       String from_date, String to_date) {
        // Arguments are stored as given, with no null or empty check, so a null argument leaves
        // that field null and any getter returns null.
        this.id = id;
        this.scheme_id = scheme_id;
        this.retailer_owner_name = retailer_owner_name;
        this.retailer_shop_name = retailer_shop_name;
        this.scheme_name = scheme_name;
        this.status = status;
        this.scheme_desc = scheme_desc;
        this.scheme_cat = scheme_cat;
        this.scheme_cat_id = scheme_cat_id;
        this.scheme_type = scheme_type;
        this.target_product = target_product;
        this.target_qty = target_qty;
        this.target_unit = target_unit;
        this.win_product = win_product;
        this.win_qty = win_qty;
        this.win_unit = win_unit;
        this.prize = prize;
        this.from_date = from_date;
        this.to_date = to_date;
    }

    /**
     * Each getter and setter reads or replaces one field with no validation, so setting null or an
     * empty string is accepted.
     */
    public String getScheme_id() {
        return scheme_id;
    }

    public void setScheme_id(String scheme_id) {
        this.scheme_id = scheme_id;
    }

    public String getRetailer_owner_name() {
        return retailer_owner_name;
    }

    public void setRetailer_owner_name(String retailer_owner_name) {
        this.retailer_owner_name = retailer_owner_name;
    }

    public String getRetailer_shop_name() {
        return retailer_shop_name;
    }

    public void setRetailer_shop_name(String retailer_shop_name) {
        this.retailer_shop_name = retailer_shop_name;
    }

    public String getScheme_name() {
        return scheme_name;
    }

    public void setScheme_name(String scheme_name) {
        this.scheme_name = scheme_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScheme_desc() {
        return scheme_desc;
    }

    public void setScheme_desc(String scheme_desc) {
        this.scheme_desc = scheme_desc;
    }

    public String getScheme_cat() {
        return scheme_cat;
    }

    public void setScheme_cat(String scheme_cat) {
        this.scheme_cat = scheme_cat;
    }

    public String getScheme_type() {
        return scheme_type;
    }

    public void setScheme_type(String scheme_type) {
        this.scheme_type = scheme_type;
    }

    public String getTarget_product() {
        return target_product;
    }

    public void setTarget_product(String target_product) {
        this.target_product = target_product;
    }

    public String getTarget_qty() {
        return target_qty;
    }

    public void setTarget_qty(String target_qty) {
        this.target_qty = target_qty;
    }

    public String getTarget_unit() {
        return target_unit;
    }

    public void setTarget_unit(String target_unit) {
        this.target_unit = target_unit;
    }

    public String getWin_product() {
        return win_product;
    }

    public void setWin_product(String win_product) {
        this.win_product = win_product;
    }

    public String getWin_qty() {
        return win_qty;
    }

    public void setWin_qty(String win_qty) {
        this.win_qty = win_qty;
    }

    public String getWin_unit() {
        return win_unit;
    }

    public void setWin_unit(String win_unit) {
        this.win_unit = win_unit;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getScheme_cat_id() {
        return scheme_cat_id;
    }

    public void setScheme_cat_id(String scheme_cat_id) {
        this.scheme_cat_id = scheme_cat_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }
}
