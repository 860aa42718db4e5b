/*
 * Represents one category from JSON: its id, its name and its products as productArray entries,
 * plus aflag, a field kept only in the app. The id and name are Strings with no checks, and the
 * product list starts empty.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class categoryArray {

    @SerializedName("category_id")
    @Expose
    public String category_id;
    @SerializedName("category_name")
    @Expose
    public String category_name;
    /**
     * When the JSON has no "product" key, the empty starting list avoids a null list for callers
     * that iterate it.
     */
    @SerializedName("product")
    @Expose
    public ArrayList<productArray> list_product = new ArrayList<productArray>();
    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public ArrayList<productArray> getList_product() {
        return list_product;
    }

    public void setList_product(ArrayList<productArray> list_product) {
        this.list_product = list_product;
    }
    public int aflag = 1;

    public int getAflag() {
        return aflag;
    }

    public void setAflag(int aflag) {
        this.aflag = aflag;
    }
}
