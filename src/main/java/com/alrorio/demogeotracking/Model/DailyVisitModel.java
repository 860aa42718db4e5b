/*
 * Records one visit row: an employee id and name, a retailer id and name, a date, a type and
 * reason, the values npc, pc, vc and nvc, and total_calls. All are fixed by a twelve-argument
 * constructor and exposed through getters and setters over package-private fields.
 */
package com.alrorio.demogeotracking.Model;

public class DailyVisitModel {
    String str_emp_id;
    String emp_name;
    String retailer_id;
    String retailer_name;
    /**
     * date is stored as raw text with no format check.
     */
    String date;
    String type;
    String reason;
    /**
     * npc is the only int field, while pc, vc, nvc and total_calls are Strings; writing npc + pc
     * with npc 2 and pc "3" yields the string "23", not 5, so parse the String values before
     * combining them.
     */
    int npc;
    String pc;
    String vc;
    String nvc;
    String total_calls;

    /**
     * Arguments bind by position; the int in eighth place is npc, and the seven String arguments
     * before it and four after cannot be told apart by the compiler, so an order slip among them
     * is not caught.
     */
    public DailyVisitModel(String str_emp_id, String emp_name, String retailer_id, String retailer_name, String date, String type, String reason, int npc, String pc, String vc, String nvc, String total_calls) {
        this.str_emp_id = str_emp_id;
        this.emp_name = emp_name;
        this.retailer_id = retailer_id;
        this.retailer_name = retailer_name;
        this.date = date;
        this.type = type;
        this.reason = reason;
        this.npc = npc;
        this.pc = pc;
        this.vc = vc;
        this.nvc = nvc;
        this.total_calls = total_calls;
    }

    public String getStr_emp_id() {
        return str_emp_id;
    }

    public void setStr_emp_id(String str_emp_id) {
        this.str_emp_id = str_emp_id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getRetailer_id() {
        return retailer_id;
    }

    public void setRetailer_id(String retailer_id) {
        this.retailer_id = retailer_id;
    }

    public String getRetailer_name() {
        return retailer_name;
    }

    public void setRetailer_name(String retailer_name) {
        this.retailer_name = retailer_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getNpc() {
        return npc;
    }

    public void setNpc(int npc) {
        this.npc = npc;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public String getNvc() {
        return nvc;
    }

    public void setNvc(String nvc) {
        this.nvc = nvc;
    }

    public String getTotal_calls() {
        return total_calls;
    }

    public void setTotal_calls(String total_calls) {
        this.total_calls = total_calls;
    }
}
