/*
 * Wraps the JSON array under "dis_search" as a list of ViewSearchDistributorArray.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewSearchDistributorData
{
    /**
     * Starts as an empty list, so a response without "dis_search" still gives a non-null list.
     */
    @SerializedName("dis_search")
    @Expose
    public ArrayList<ViewSearchDistributorArray> list_dis_search = new ArrayList<>();

    public ArrayList<ViewSearchDistributorArray> getList_dis_search() {
        return list_dis_search;
    }

    public void setList_dis_search(ArrayList<ViewSearchDistributorArray> list_dis_search) {
        this.list_dis_search = list_dis_search;
    }
}
