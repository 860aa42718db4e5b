/*
 * Holds a scheme id with a card amount and a remaining card quantity, all stored as unparsed
 * Strings.
 */
package com.alrorio.demogeotracking.Model;

public class ScratchCardModel
{
    String scheme_id;
    String card_amount_rs;
    /**
     * The remaining quantity is text, so a caller decrementing it must parse, adjust and write it
     * back through the setter; this class does no arithmetic and no check against zero.
     */
    String card_remain_quantity;

    public ScratchCardModel(String scheme_id, String card_amount_rs, String card_remain_quantity) {
        this.scheme_id = scheme_id;
        this.card_amount_rs = card_amount_rs;
        this.card_remain_quantity = card_remain_quantity;
    }

    public String getScheme_id() {
        return scheme_id;
    }

    public void setScheme_id(String scheme_id) {
        this.scheme_id = scheme_id;
    }

    public String getCard_amount_rs() {
        return card_amount_rs;
    }

    public void setCard_amount_rs(String card_amount_rs) {
        this.card_amount_rs = card_amount_rs;
    }

    public String getCard_remain_quantity() {
        return card_remain_quantity;
    }

    public void setCard_remain_quantity(String card_remain_quantity) {
        this.card_remain_quantity = card_remain_quantity;
    }
}
