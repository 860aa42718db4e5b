/*
 * Holds one product complaint: its id, the employee and retailer involved, the details, an image
 * value, whether and by whom it was solved, the product, and who entered it.
 */
package com.alrorio.demogeotracking.Model;

public class ViewProductComplainModel
{
    String id;
    String emp_id;
    String retailer_name;
    String details;
    String image;
    String solved_status;
    String solved_by;
    String product_id;
    String insert_by;

    /**
     * Nine strings in declared order, each stored exactly as passed with no check or default, so a
     * null argument reaches the matching getter as null.
     */
    public ViewProductComplainModel(String id, String emp_id, String retailer_name, String details, String image, String solved_status, String solved_by, String product_id, String insert_by) {
        this.id = id;
        this.emp_id = emp_id;
        this.retailer_name = retailer_name;
        this.details = details;
        this.image = image;
        this.solved_status = solved_status;
        this.solved_by = solved_by;
        this.product_id = product_id;
        this.insert_by = insert_by;
    }

    public String getId() {
        return id;
    }

    public String getRetailer_name() {
        return retailer_name;
    }

    /**
     * The adapter shows this as the complaint text: it returns the complaint details.
     */
    public String getDetails() {
        return details;
    }

    public String getImage() {
        return image;
    }

    public String getSolved_status() {
        return solved_status;
    }

    public String getSolved_by() {
        return solved_by;
    }

    public String getProduct_id() {
        return product_id;
    }
}
