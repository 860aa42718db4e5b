/*
 * Pairs a payment type with a visit frequency, both stored as Strings set by the constructor.
 */
package com.alrorio.demogeotracking.Model;

public class RetFreqModel
{
    /**
     * Fields are public and also have getters and setters, so either route changes the same value.
     */
    public String payment_type;
    public String frequency_of_visit;

    public RetFreqModel(String payment_type, String frequency_of_visit) {
        this.payment_type = payment_type;
        this.frequency_of_visit = frequency_of_visit;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getFrequency_of_visit() {
        return frequency_of_visit;
    }

    public void setFrequency_of_visit(String frequency_of_visit) {
        this.frequency_of_visit = frequency_of_visit;
    }
}
