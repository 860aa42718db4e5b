/*
 * Pairs dist_id with shop_name, both public Strings also reachable through getters and setters,
 * with no validation of either value.
 */
package com.alrorio.demogeotracking.Model;

public class DistSelectModel {
    public String dist_id;
    public String shop_name;

    public DistSelectModel(String dist_id, String shop_name) {
        this.dist_id = dist_id;
        this.shop_name = shop_name;
    }

    public String getDist_id() {
        return dist_id;
    }

    public void setDist_id(String dist_id) {
        this.dist_id = dist_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
