/*
 * Gson target for the attendance reply: a success flag, a message, and a list of Item rows. Each
 * row gives the punch-in time, punch-out time and work hours as strings.
 */
package com.alrorio.demogeotracking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of attendance_management: today's punch-in row first, then the punch-out row.
 */
public class PunchInPunchOutModel
{
    @SerializedName("success")
    @Expose
    public int success;

    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Has no initialiser, so it is null when the reply has no "items" key; check it before
     * iterating.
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

    public static class Item
    {
        @SerializedName("punch_in_time")
        @Expose
        public String punchInTime;

        /**
         * JSON null while the employee has not punched out.
         */
        @SerializedName("punch_out_time")
        @Expose
        public String punchOutTime;

        /**
         * Arrives as formatted text and is shown as is by the row adapter; nothing is computed on
         * the device.
         */
        @SerializedName("work_hour")
        @Expose
        public String workHour;

        public String getPunchInTime() {
            return punchInTime;
        }

        public String getPunchOutTime() {
            return punchOutTime;
        }

        public String getWorkHour() {
            return workHour;
        }
    }
}
