/*
 * Maps a unit's JSON "uid" and "unit_name" and adds selected_unit_id, an app-side field with no
 * JSON annotation that holds a unit id chosen in the app.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class unitArray {
    @SerializedName("uid")
    @Expose
    public String uid;
    @SerializedName("unit_name")
    @Expose
    public String unit_name;
    /**
     * Never filled by the JSON mapping; it stays null until setSelected_unit_id or a direct write
     * gives it a value.
     */
    public String selected_unit_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getSelected_unit_id() {
        return selected_unit_id;
    }

    public void setSelected_unit_id(String selected_unit_id) {
        this.selected_unit_id = selected_unit_id;
    }
}
