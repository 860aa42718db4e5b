package com.alrorio.demogeotracking;

/**
 * Date helpers.
 */
public class DateUtils {

    /**
     * Day "05", month "03", year "2024" give "2024-03-05".
     */
    public static String formatDate(String day, String month, String year) {
        return year + "-" + month + "-" + day;
    }
}
