/*
 * Gson target for one distributor found by a search: party and contact person, mobile number, main
 * agency, area covered, godown, vehicle, remarks and status, each a string.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewSearchDistributorModel
{
    @SerializedName("party_name")
    @Expose
    public String party_name;

    @SerializedName("contact_person")
    @Expose
    public String contact_person;

    @SerializedName("mobile_no")
    @Expose
    public String mobile_no;

    @SerializedName("main_agency")
    @Expose
    public String main_agency;

    @SerializedName("area_covered")
    @Expose
    public String area_covered;

    @SerializedName("godowngodown")
    @Expose
    public String godown;

    @SerializedName("vehicle")
    @Expose
    public String vehicle;

    /**
     * The field is named details but is filled from the JSON key "remarks", so getDetails returns
     * the remarks; renaming the field changes nothing, while changing the annotation changes which
     * key is read.
     */
    @SerializedName("remarks")
    @Expose
    public String details;

    @SerializedName("status")
    @Expose
    public String status;

    public String getParty_name() {
        return party_name;
    }

    public String getContact_person() {
        return contact_person;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getMain_agency() {
        return main_agency;
    }

    public String getArea_covered() {
        return area_covered;
    }

    public String getGodown() {
        return godown;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getDetails() {
        return details;
    }

    public String getStatus() {
        return status;
    }
}
