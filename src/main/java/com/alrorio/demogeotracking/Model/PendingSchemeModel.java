/*
 * Holds one scheme record as twenty-five String values, set together by the constructor and then
 * read or replaced one at a time through paired getters and setters. Target-side and win-side
 * values sit in parallel groups of product id, name, unit id, unit and image, with quantities,
 * dates, status and codes alongside. Nothing is parsed, checked or derived: every value is stored
 * exactly as passed, null included, so any numeric or date handling falls to the caller.
 */
package com.alrorio.demogeotracking.Model;

/**
 * A plain mutable holder with no equals or hashCode override, so two instances holding identical
 * values still compare unequal through equals.
 */
public class PendingSchemeModel
{
    /**
     * Fields have package access, so other classes in the Model package can read and write them
     * directly, bypassing the setters; the setters add no checks, so both routes give the same
     * result.
     */
    String id;
    String allocate_scheme_id;
    String scheme_id;
    String win_prod_id;
    String win_prod_name;
    String target_prod_id;
    String target_prod_name;
    String target_unit_id;
    String target_unit;
    String win_unit_id;
    String win_unit;
    String scheme_category;
    String scheme_category_name;
    String scheme_type;
    /**
     * Quantities, prize and card amount are Strings, not numbers, so a caller comparing or adding
     * them must parse each one and handle null or non-numeric text itself; for example
     * String.compareTo orders "10" before "9".
     */
    String target_quantity;
    String win_quantity;
    String prize;
    String target_type;
    String card_amount_rs;
    /**
     * Dates are also Strings with no format enforced, so this class never checks that from_date
     * comes before to_date.
     */
    String from_date;
    String to_date;
    String status;
    String target_prod_img;
    String win_prod_img;
    String scheme_code;

    /**
     * Arguments are positional and all of type String, so passing two of the twenty-five in the
     * wrong order still compiles and silently stores each value in the other's field; the order
     * matches the field declarations, from id through scheme_code.
     */
    public PendingSchemeModel(String id, String allocate_scheme_id, String scheme_id, String win_prod_id, String win_prod_name, String target_prod_id, String target_prod_name, String target_unit_id, String target_unit, String win_unit_id, String win_unit, String scheme_category, String scheme_category_name, String scheme_type, String target_quantity, String win_quantity, String prize, String target_type, String card_amount_rs, String from_date, String to_date, String status, String target_prod_img, String win_prod_img, String scheme_code) {
        this.id = id;
        this.allocate_scheme_id = allocate_scheme_id;
        this.scheme_id = scheme_id;
        this.win_prod_id = win_prod_id;
        this.win_prod_name = win_prod_name;
        this.target_prod_id = target_prod_id;
        this.target_prod_name = target_prod_name;
        this.target_unit_id = target_unit_id;
        this.target_unit = target_unit;
        this.win_unit_id = win_unit_id;
        this.win_unit = win_unit;
        this.scheme_category = scheme_category;
        this.scheme_category_name = scheme_category_name;
        this.scheme_type = scheme_type;
        this.target_quantity = target_quantity;
        this.win_quantity = win_quantity;
        this.prize = prize;
        this.target_type = target_type;
        this.card_amount_rs = card_amount_rs;
        this.from_date = from_date;
        this.to_date = to_date;
        this.status = status;
        this.target_prod_img = target_prod_img;
        this.win_prod_img = win_prod_img;
        this.scheme_code = scheme_code;
    }

    /**
     * Each getter returns the stored reference as is, which is null when null was passed to the
     * constructor or setter.
     */
    public String getId() {
        return id;
    }

    /**
     * Each setter overwrites one field only and recomputes nothing, so changing win_prod_id, for
     * example, leaves win_prod_name and win_prod_img holding the earlier product's values until
     * they are set too.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAllocate_scheme_id() {
        return allocate_scheme_id;
    }

    public void setAllocate_scheme_id(String allocate_scheme_id) {
        this.allocate_scheme_id = allocate_scheme_id;
    }

    public String getScheme_id() {
        return scheme_id;
    }

    public void setScheme_id(String scheme_id) {
        this.scheme_id = scheme_id;
    }

    public String getWin_prod_id() {
        return win_prod_id;
    }

    public void setWin_prod_id(String win_prod_id) {
        this.win_prod_id = win_prod_id;
    }

    public String getWin_prod_name() {
        return win_prod_name;
    }

    public void setWin_prod_name(String win_prod_name) {
        this.win_prod_name = win_prod_name;
    }

    public String getTarget_prod_id() {
        return target_prod_id;
    }

    public void setTarget_prod_id(String target_prod_id) {
        this.target_prod_id = target_prod_id;
    }

    public String getTarget_prod_name() {
        return target_prod_name;
    }

    public void setTarget_prod_name(String target_prod_name) {
        this.target_prod_name = target_prod_name;
    }

    public String getTarget_unit_id() {
        return target_unit_id;
    }

    public void setTarget_unit_id(String target_unit_id) {
        this.target_unit_id = target_unit_id;
    }

    public String getTarget_unit() {
        return target_unit;
    }

    public void setTarget_unit(String target_unit) {
        this.target_unit = target_unit;
    }

    public String getWin_unit_id() {
        return win_unit_id;
    }

    public void setWin_unit_id(String win_unit_id) {
        this.win_unit_id = win_unit_id;
    }

    public String getWin_unit() {
        return win_unit;
    }

    public void setWin_unit(String win_unit) {
        this.win_unit = win_unit;
    }

    public String getScheme_category() {
        return scheme_category;
    }

    public void setScheme_category(String scheme_category) {
        this.scheme_category = scheme_category;
    }

    public String getScheme_category_name() {
        return scheme_category_name;
    }

    public void setScheme_category_name(String scheme_category_name) {
        this.scheme_category_name = scheme_category_name;
    }

    public String getScheme_type() {
        return scheme_type;
    }

    public void setScheme_type(String scheme_type) {
        this.scheme_type = scheme_type;
    }

    public String getTarget_quantity() {
        return target_quantity;
    }

    public void setTarget_quantity(String target_quantity) {
        this.target_quantity = target_quantity;
    }

    public String getWin_quantity() {
        return win_quantity;
    }

    public void setWin_quantity(String win_quantity) {
        this.win_quantity = win_quantity;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getCard_amount_rs() {
        return card_amount_rs;
    }

    public void setCard_amount_rs(String card_amount_rs) {
        this.card_amount_rs = card_amount_rs;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTarget_prod_img() {
        return target_prod_img;
    }

    public void setTarget_prod_img(String target_prod_img) {
        this.target_prod_img = target_prod_img;
    }

    public String getWin_prod_img() {
        return win_prod_img;
    }

    public void setWin_prod_img(String win_prod_img) {
        this.win_prod_img = win_prod_img;
    }

    public String getScheme_code() {
        return scheme_code;
    }

    public void setScheme_code(String scheme_code) {
        this.scheme_code = scheme_code;
    }
}
