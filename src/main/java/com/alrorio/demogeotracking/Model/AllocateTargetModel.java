package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A target allocated on a route: a distributor's target row with the route's name.
 */
public class AllocateTargetModel extends DiAllocateTargetModel
{
    @SerializedName("route_name")
    @Expose
    public String route_name;

    public String getRoute_name() {
        return route_name;
    }
}
