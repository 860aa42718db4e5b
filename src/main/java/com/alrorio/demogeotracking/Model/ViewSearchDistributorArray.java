/*
 * Maps one distributor search result from JSON into ten public String fields, each bound to the
 * same-named key, with paired getters and setters. Elements of this type make up the "dis_search"
 * list in ViewSearchDistributorData.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-arg one is used and any key absent from the JSON
 * leaves its field null.
 */
public class ViewSearchDistributorArray
{
    @SerializedName("emp_id")
    @Expose
    public String emp_id;

    @SerializedName("party_name")
    @Expose
    public String party_name;

    @SerializedName("contact_person")
    @Expose
    public String contact_person;

    /**
     * The mobile number is held as a String, so leading zeros or a plus sign arrive unchanged.
     */
    @SerializedName("mobile_no")
    @Expose
    public String mobile_no;

    @SerializedName("area_covered")
    @Expose
    public String area_covered;

    @SerializedName("main_agency")
    @Expose
    public String main_agency;

    /**
     * Binds only the exact key "godowngodown"; a key spelled any other way leaves this field null.
     */
    @SerializedName("godowngodown")
    @Expose
    public String godowngodown;

    @SerializedName("vehicle")
    @Expose
    public String vehicle;

    @SerializedName("remarks")
    @Expose
    public String remarks;

    /**
     * status is stored as received; no set of allowed values is checked.
     */
    @SerializedName("status")
    @Expose
    public String status;

    /**
     * Getters and setters add nothing over the public fields; both routes read and write the same
     * value.
     */
    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getArea_covered() {
        return area_covered;
    }

    public void setArea_covered(String area_covered) {
        this.area_covered = area_covered;
    }

    public String getMain_agency() {
        return main_agency;
    }

    public void setMain_agency(String main_agency) {
        this.main_agency = main_agency;
    }

    public String getGodowngodown() {
        return godowngodown;
    }

    public void setGodowngodown(String godowngodown) {
        this.godowngodown = godowngodown;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
