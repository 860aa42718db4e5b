/*
 * Holds one allocated target row: a date range, a category, a quantity in a unit, the distributor
 * it is for, its reward, and how much of the target is achieved and how much remains.
 */
package com.alrorio.demogeotracking.Model;

public class SSAllocateTargetModel
{
    String id;
    String from_date;
    String to_date;
    String cat_id;
    String category_name;
    String quantity;
    String unit_id;
    String unit_name;
    String distributor_id;
    String distributor_name;
    String reward_type;
    String reward_amount;
    String achive_target;
    String remain_target;

    /**
     * Fourteen string parameters in a fixed order; because every one is a String, a swapped pair
     * such as from_date and to_date compiles without complaint, so callers must match this order
     * exactly.
     */
    public SSAllocateTargetModel(String id, String from_date, String to_date, String cat_id, String category_name, String quantity, String unit_id, String unit_name, String distributor_id, String distributor_name, String reward_type, String reward_amount, String achive_target, String remain_target) {
        this.id = id;
        this.from_date = from_date;
        this.to_date = to_date;
        this.cat_id = cat_id;
        this.category_name = category_name;
        this.quantity = quantity;
        this.unit_id = unit_id;
        this.unit_name = unit_name;
        this.distributor_id = distributor_id;
        this.distributor_name = distributor_name;
        this.reward_type = reward_type;
        this.reward_amount = reward_amount;
        this.achive_target = achive_target;
        this.remain_target = remain_target;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getDistributor_name() {
        return distributor_name;
    }

    public String getReward_type() {
        return reward_type;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    /**
     * This value, the reward amount and the quantity come back as the strings they were stored as,
     * so any arithmetic on them needs the caller to parse them first.
     */
    public String getAchive_target() {
        return achive_target;
    }

    public String getRemain_target() {
        return remain_target;
    }
}
