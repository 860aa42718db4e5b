/*
 * Pairs a scheme id and a card amount, both text, with two int positions supplied at construction;
 * fields are package-private and reachable from outside the package only through the accessors.
 */
package com.alrorio.demogeotracking.Model;

public class ClaimScratchModel {
    String scheme_id;
    String card_amount_rs;
    /**
     * index and index2 are plain ints with no range check, so any value, including a negative one,
     * is stored as given.
     */
    int index;
    int index2;

    public ClaimScratchModel(String scheme_id, String card_amount_rs, int index, int index2) {
        this.scheme_id = scheme_id;
        this.card_amount_rs = card_amount_rs;
        this.index = index;
        this.index2 = index2;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex2() {
        return index2;
    }

    public void setIndex2(int index2) {
        this.index2 = index2;
    }
}
