/*
 * Holds one allocation scheme row as fifteen String values. They are set together through the
 * constructor and then read or replaced either directly through the public fields or through the
 * matching getter and setter pairs. Nothing is parsed or checked: quantities, the card amount and
 * the two dates stay as text, and null is stored as given. Every caller that does arithmetic or
 * date comparison must convert and guard the values itself.
 */
package com.alrorio.demogeotracking.Model;

/**
 * Each field is public and also has a getter and setter, so a write through either route is seen
 * by the other; there is no copy or caching in between.
 */
public class AllocSchemeModel {
    public String scheme_id;
    /**
     * prod_id and product_id are separate fields filled from separate constructor arguments, and
     * nothing here keeps them equal.
     */
    public String prod_id;
    public String win_prod_name;
    public String scheme_category;
    public String scheme_type;
    /**
     * Kept as a String, so a value such as "5" must be parsed by the caller, and an empty or
     * non-numeric value fails only at that point.
     */
    public String win_quantity;
    public String prize;
    public String win_formation;
    public String target_type;
    public String card_amount_rs;
    public String from_date;
    public String to_date;
    public String product_id;
    public String quantity;
    public String p_form_id;

    /**
     * Arguments are assigned purely by position and all share the String type, so swapping two of
     * them, for example from_date and to_date, compiles and silently stores each in the other's
     * field.
     */
    public AllocSchemeModel(String scheme_id, String prod_id, String win_prod_name, String scheme_category, String scheme_type, String win_quantity, String prize, String win_formation, String target_type, String card_amount_rs, String from_date, String to_date, String product_id, String quantity, String p_form_id) {
        this.scheme_id = scheme_id;
        this.prod_id = prod_id;
        this.win_prod_name = win_prod_name;
        this.scheme_category = scheme_category;
        this.scheme_type = scheme_type;
        this.win_quantity = win_quantity;
        this.prize = prize;
        this.win_formation = win_formation;
        this.target_type = target_type;
        this.card_amount_rs = card_amount_rs;
        this.from_date = from_date;
        this.to_date = to_date;
        this.product_id = product_id;
        this.quantity = quantity;
        this.p_form_id = p_form_id;
    }

    public String getScheme_id() {
        return scheme_id;
    }

    public void setScheme_id(String scheme_id) {
        this.scheme_id = scheme_id;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getWin_prod_name() {
        return win_prod_name;
    }

    public void setWin_prod_name(String win_prod_name) {
        this.win_prod_name = win_prod_name;
    }

    public String getScheme_category() {
        return scheme_category;
    }

    public void setScheme_category(String scheme_category) {
        this.scheme_category = scheme_category;
    }

    public String getScheme_type() {
        return scheme_type;
    }

    public void setScheme_type(String scheme_type) {
        this.scheme_type = scheme_type;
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

    public String getWin_formation() {
        return win_formation;
    }

    public void setWin_formation(String win_formation) {
        this.win_formation = win_formation;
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

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getP_form_id() {
        return p_form_id;
    }

    public void setP_form_id(String p_form_id) {
        this.p_form_id = p_form_id;
    }
}
