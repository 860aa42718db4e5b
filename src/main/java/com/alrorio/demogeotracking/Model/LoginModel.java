/*
 * Gson sets these private fields by reflection. There are no setters, so values come only from
 * parsing JSON, such as the login reply or the saved session.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user, as the login reply gives it and the session keeps it (user_detail). status is
 * the role: "0" super stockist, "1" distributor, "2" employee.
 */
public class LoginModel {
    @SerializedName("employee_id")
    @Expose
    private String employee_id;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Kept as a String, so a role check must compare text such as "2", not an int.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reporting_to")
    @Expose
    private String reporting_to;
    @SerializedName("contact")
    @Expose
    private String contact;
    /**
     * The JSON key is scity, not city.
     */
    @SerializedName("scity")
    @Expose
    private String scity;
    @SerializedName("email")
    @Expose
    private String email;

    public String getEmployee_id() {
        return employee_id;
    }

    public String getUsername() {
        return username;
    }

    public String getStatus() {
        return status;
    }

    public String getReporting_to() {
        return reporting_to;
    }

    public String getContact() {
        return contact;
    }

    public String getScity() {
        return scity;
    }

    public String getEmail() {
        return email;
    }
}
