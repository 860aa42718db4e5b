/*
 * Holds one expense entry of sixteen String values: ids, the date, the transport mode and route
 * ends, a distance, several charge amounts, a remark and an image reference. The constructor sets
 * them all at once; getters and setters then read or replace single values with no validation and
 * no derived totals.
 */
package com.alrorio.demogeotracking.Model;

/**
 * No method sums the charges, so any total is computed by the caller from the separate fields.
 */
public class ViewExpensesModel
{
    String id;
    String emp_id;
    String date_of_expenses;
    String transport_mode;
    String from;
    String to;
    /**
     * distance_travel and every charge field are Strings, so a total must parse them first: toll
     * "50" plus lunch "120" joined as Strings gives "50120", not 170.
     */
    String distance_travel;
    String hotel_stay;
    String toll_charge;
    String breakfast_charge;
    String lunch_charge;
    String dinner_charge;
    String da_charge;
    /**
     * A null or empty charge is stored as is; Integer.parseInt or Double.parseDouble would throw
     * on it, so callers summing charges must handle such values before parsing.
     */
    String misc_charge;
    String remark;
    /**
     * The image is kept as a String; no loading or decoding happens in this class.
     */
    String image;

    /**
     * Sixteen positional String parameters follow the field order from id to image; because they
     * share one type, a swapped pair such as lunch_charge and dinner_charge compiles and silently
     * stores each amount under the other name.
     */
    public ViewExpensesModel(String id, String emp_id, String date_of_expenses, String transport_mode, String from, String to, String distance_travel, String hotel_stay, String toll_charge, String breakfast_charge, String lunch_charge, String dinner_charge, String da_charge, String misc_charge, String remark, String image) {
        this.id = id;
        this.emp_id = emp_id;
        this.date_of_expenses = date_of_expenses;
        this.transport_mode = transport_mode;
        this.from = from;
        this.to = to;
        this.distance_travel = distance_travel;
        this.hotel_stay = hotel_stay;
        this.toll_charge = toll_charge;
        this.breakfast_charge = breakfast_charge;
        this.lunch_charge = lunch_charge;
        this.dinner_charge = dinner_charge;
        this.da_charge = da_charge;
        this.misc_charge = misc_charge;
        this.remark = remark;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getDate_of_expenses() {
        return date_of_expenses;
    }

    public void setDate_of_expenses(String date_of_expenses) {
        this.date_of_expenses = date_of_expenses;
    }

    public String getTransport_mode() {
        return transport_mode;
    }

    public void setTransport_mode(String transport_mode) {
        this.transport_mode = transport_mode;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getDistance_travel() {
        return distance_travel;
    }

    public void setDistance_travel(String distance_travel) {
        this.distance_travel = distance_travel;
    }

    public String getHotel_stay() {
        return hotel_stay;
    }

    public void setHotel_stay(String hotel_stay) {
        this.hotel_stay = hotel_stay;
    }

    public String getToll_charge() {
        return toll_charge;
    }

    public void setToll_charge(String toll_charge) {
        this.toll_charge = toll_charge;
    }

    public String getBreakfast_charge() {
        return breakfast_charge;
    }

    public void setBreakfast_charge(String breakfast_charge) {
        this.breakfast_charge = breakfast_charge;
    }

    public String getLunch_charge() {
        return lunch_charge;
    }

    public void setLunch_charge(String lunch_charge) {
        this.lunch_charge = lunch_charge;
    }

    public String getDinner_charge() {
        return dinner_charge;
    }

    public void setDinner_charge(String dinner_charge) {
        this.dinner_charge = dinner_charge;
    }

    public String getDa_charge() {
        return da_charge;
    }

    public void setDa_charge(String da_charge) {
        this.da_charge = da_charge;
    }

    public String getMisc_charge() {
        return misc_charge;
    }

    public void setMisc_charge(String misc_charge) {
        this.misc_charge = misc_charge;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
