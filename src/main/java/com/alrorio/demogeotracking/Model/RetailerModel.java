/*
 * Holds one retailer's shop, owner, contact, address and coordinates as strings passed to a single
 * constructor; getters expose the id, the shop name and the coordinates, and toString yields the
 * shop name.
 */
package com.alrorio.demogeotracking.Model;

public class RetailerModel
{
    String r_id;
    String shop_name;
    String owner_name;
    String contact;
    String address;
    String country;
    String state;
    String city;
    String pin;
    String latitude;
    String longitude;

    /**
     * All eleven parameters are strings, so arguments passed in the wrong order still compile;
     * callers must follow the declared order, which ends with latitude and then longitude.
     */
    public RetailerModel(String r_id, String shop_name, String owner_name, String contact, String address, String country, String state, String city, String pin, String latitude, String longitude) {
        this.r_id = r_id;
        this.shop_name = shop_name;
        this.owner_name = owner_name;
        this.contact = contact;
        this.address = address;
        this.country = country;
        this.state = state;
        this.city = city;
        this.pin = pin;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getR_id() {
        return r_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Spinner adapters list and search items by toString(), so it gives the shop name.
     */
    @Override
    public String toString() {
        return shop_name;
    }
}
