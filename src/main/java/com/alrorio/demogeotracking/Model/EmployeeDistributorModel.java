/*
 * Plain holder for one distributor's account and address record, filled only through its
 * eighteen-argument constructor. Only id and username have getters, so the other fields can be
 * read only from inside this package.
 */
package com.alrorio.demogeotracking.Model;

public class EmployeeDistributorModel
{
    String id;
    String username;
    String password;
    String shop_name;
    String owner_name;
    String contact;
    String bill_to_address;
    String ship_to_address;
    String gst_no;
    String fssi_no;
    String fssi_due_date;
    String state;
    String city;
    String pin;
    String country;
    String route;
    String reporting_to;
    String status;

    /**
     * All arguments are Strings taken by position, so the compiler cannot catch two swapped
     * values. Call sites must follow the declared order.
     */
    public EmployeeDistributorModel(String id, String username, String password, String shop_name, String owner_name, String contact, String bill_to_address, String ship_to_address, String gst_no, String fssi_no, String fssi_due_date, String state, String city, String pin, String country, String route, String reporting_to, String status) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.shop_name = shop_name;
        this.owner_name = owner_name;
        this.contact = contact;
        this.bill_to_address = bill_to_address;
        this.ship_to_address = ship_to_address;
        this.gst_no = gst_no;
        this.fssi_no = fssi_no;
        this.fssi_due_date = fssi_due_date;
        this.state = state;
        this.city = city;
        this.pin = pin;
        this.country = country;
        this.route = route;
        this.reporting_to = reporting_to;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
