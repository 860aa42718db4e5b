package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of punch_in and punch_out.
 */
public class PunchInModel
{
    @SerializedName("success")
    @Expose
    public int success;

    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Stays null when the reply has no "items" key: callers act on the reply only when it is
     * non-null.
     */
    @SerializedName("items")
    @Expose
    public List<Item> items;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One record of the reply. The app reads none of its values.
     */
    public static class Item
    {
    }
}
