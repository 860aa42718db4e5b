/*
 * Pairs a route id with its route name, both strings fixed by the constructor and read through two
 * getters.
 */
package com.alrorio.demogeotracking.Model;

public class RouteModel
{
    String route_id;
    String route_name;

    public RouteModel(String route_id, String route_name) {
        this.route_id = route_id;
        this.route_name = route_name;
    }

    public String getRoute_id() {
        return route_id;
    }

    public String getRoute_name() {
        return route_name;
    }
}
