/*
 * Holds one product line as three strings, id, quantity and unit, given in that order to the
 * constructor and read back through getters.
 */
package com.alrorio.demogeotracking.Model;

public class ResultModel
{
    String p_id;
    String p_quantity;
    String p_unit;

    public ResultModel(String p_id, String p_quantity, String p_unit) {
        this.p_id = p_id;
        this.p_quantity = p_quantity;
        this.p_unit = p_unit;
    }

    public String getP_id() {
        return p_id;
    }

    public String getP_quantity() {
        return p_quantity;
    }

    public String getP_unit() {
        return p_unit;
    }
}
