/*
 * Holder for one order notification, built by its thirteen-argument constructor. Getters expose
 * only the target id and shop, the ordering owner, the date and the description. The other fields
 * are visible only within the package.
 */
package com.alrorio.demogeotracking.Model;

public class ModelNotification
{
    String id;
    String sales_order_id;
    String order_for;
    String order_for_id;
    String for_shop_name;
    String order_by_owner;
    String by_shop_name;
    String order_by;
    String order_by_id;
    String date;
    String time;
    String description;
    String status;

    /**
     * All thirteen parameters are Strings taken by position, so the argument order must follow the
     * field order. Date and time are kept as separate strings.
     */
    public ModelNotification(String id, String sales_order_id, String order_for, String order_for_id, String for_shop_name, String order_by_owner, String by_shop_name, String order_by, String order_by_id, String date, String time, String description, String status) {
        this.id = id;
        this.sales_order_id = sales_order_id;
        this.order_for = order_for;
        this.order_for_id = order_for_id;
        this.for_shop_name = for_shop_name;
        this.order_by_owner = order_by_owner;
        this.by_shop_name = by_shop_name;
        this.order_by = order_by;
        this.order_by_id = order_by_id;
        this.date = date;
        this.time = time;
        this.description = description;
        this.status = status;
    }

    public String getOrder_for_id() {
        return order_for_id;
    }

    public String getFor_shop_name() {
        return for_shop_name;
    }

    public String getOrder_by_owner() {
        return order_by_owner;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
