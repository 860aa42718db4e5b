/*
 * Holds one complaint record as seven Strings: two ids, a retailer name, the complaint text, a
 * solved status and who solved and who inserted it, all set by the constructor.
 */
package com.alrorio.demogeotracking.Model;

public class ViewServiceComplainModel
{
    String id;
    String emp_id;
    String retailer_name;
    String complaint_details;
    /**
     * solved_status and solved_by are independent fields that nothing here keeps consistent;
     * setting one leaves the other unchanged.
     */
    String solved_status;
    String solved_by;
    String insert_by;

    /**
     * Seven positional String parameters follow field order; swapping any two, such as solved_by
     * and insert_by, compiles and stores each under the other's name.
     */
    public ViewServiceComplainModel(String id, String emp_id, String retailer_name, String complaint_details, String solved_status, String solved_by, String insert_by) {
        this.id = id;
        this.emp_id = emp_id;
        this.retailer_name = retailer_name;
        this.complaint_details = complaint_details;
        this.solved_status = solved_status;
        this.solved_by = solved_by;
        this.insert_by = insert_by;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getRetailer_name() {
        return retailer_name;
    }

    public void setRetailer_name(String retailer_name) {
        this.retailer_name = retailer_name;
    }

    public String getComplaint_details() {
        return complaint_details;
    }

    public void setComplaint_details(String complaint_details) {
        this.complaint_details = complaint_details;
    }

    public String getSolved_status() {
        return solved_status;
    }

    public void setSolved_status(String solved_status) {
        this.solved_status = solved_status;
    }

    public String getSolved_by() {
        return solved_by;
    }

    public void setSolved_by(String solved_by) {
        this.solved_by = solved_by;
    }

    public String getInsert_by() {
        return insert_by;
    }

    public void setInsert_by(String insert_by) {
        this.insert_by = insert_by;
    }
}
