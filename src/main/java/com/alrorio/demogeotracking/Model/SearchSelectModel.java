/*
 * Holds a distributor id with its shop and owner names, all set once by the constructor; only the
 * id has a getter.
 */
package com.alrorio.demogeotracking.Model;

public class SearchSelectModel
{
    String dist_id;
    String shop_name;
    String owner_name;

    public SearchSelectModel(String dist_id, String shop_name, String owner_name) {
        this.dist_id = dist_id;
        this.shop_name = shop_name;
        this.owner_name = owner_name;
    }

    public String getDist_id() {
        return dist_id;
    }
}
