/*
 * Holds one leave application: who applied and for which company, the reason, the date range and
 * day count, whom it reports to, and its status, all as strings.
 */
package com.alrorio.demogeotracking.Model;

public class ViewApplyForLeaveModel
{
    String id;
    String emp_id;
    String company_id;
    String leave_reason;
    String from_date;
    String to_date;
    String leave_days;
    String reporting_to;
    String status;

    /**
     * Nine strings in a fixed order; leave_days is stored as given and is not computed from or
     * checked against from_date and to_date.
     */
    public ViewApplyForLeaveModel(String id, String emp_id, String company_id, String leave_reason, String from_date, String to_date, String leave_days, String reporting_to, String status) {
        this.id = id;
        this.emp_id = emp_id;
        this.company_id = company_id;
        this.leave_reason = leave_reason;
        this.from_date = from_date;
        this.to_date = to_date;
        this.leave_days = leave_days;
        this.reporting_to = reporting_to;
        this.status = status;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getLeave_reason() {
        return leave_reason;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getLeave_days() {
        return leave_days;
    }

    public String getReporting_to() {
        return reporting_to;
    }

    public String getStatus() {
        return status;
    }
}
