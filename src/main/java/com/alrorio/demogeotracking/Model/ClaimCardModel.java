/*
 * Carries three String values, a count and two amounts, fixed at construction and changeable
 * through setters; the fields are package-private, so code outside the package must use the
 * accessors.
 */
package com.alrorio.demogeotracking.Model;

public class ClaimCardModel {
    String claim_card_count;
    String card_t_amount;
    String spin_win_amount;

    /**
     * Arguments map by position to claim_card_count, card_t_amount and spin_win_amount; none is
     * parsed, so numeric use needs conversion by the caller.
     */
    public ClaimCardModel(String claim_card_count, String card_t_amount, String spin_win_amount) {
        this.claim_card_count = claim_card_count;
        this.card_t_amount = card_t_amount;
        this.spin_win_amount = spin_win_amount;
    }

    public String getClaim_card_count() {
        return claim_card_count;
    }

    public void setClaim_card_count(String claim_card_count) {
        this.claim_card_count = claim_card_count;
    }

    public String getCard_t_amount() {
        return card_t_amount;
    }

    public void setCard_t_amount(String card_t_amount) {
        this.card_t_amount = card_t_amount;
    }

    public String getSpin_win_amount() {
        return spin_win_amount;
    }

    public void setSpin_win_amount(String spin_win_amount) {
        this.spin_win_amount = spin_win_amount;
    }
}
