/*
 * Gson target for one allocated-target row, with every value kept as the String the JSON gives,
 * including dates, quantity and amounts. Callers must parse any of them they need as numbers or
 * dates. AllocateTargetModel extends it with a route name.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiAllocateTargetModel
{
    @SerializedName("category_name")
    @Expose
    public String category_name;

    @SerializedName("from_date")
    @Expose
    public String from_date;

    @SerializedName("to_date")
    @Expose
    public String to_date;

    @SerializedName("quantity")
    @Expose
    public String quantity;

    @SerializedName("unit_name")
    @Expose
    public String unit_name;

    @SerializedName("reward_type")
    @Expose
    public String reward_type;

    @SerializedName("reward_amount")
    @Expose
    public String reward_amount;

    /**
     * The JSON keys are capitalised and spelled Achive_target and Remain_target. The annotations
     * map them onto the lower-case fields, so the annotation strings must keep that exact
     * spelling.
     */
    @SerializedName("Achive_target")
    @Expose
    public String achive_target;

    @SerializedName("Remain_target")
    @Expose
    public String remain_target;

    public String getCategory_name() {
        return category_name;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getReward_type() {
        return reward_type;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public String getAchive_target() {
        return achive_target;
    }

    public String getRemain_target() {
        return remain_target;
    }
}
