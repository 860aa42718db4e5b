/*
 * Opens the leave list as two employees: one with two requests, whose second row is checked field
 * by field, and one with none, for whom the list is hidden, the no-data view is shown and a "No
 * Data Found" toast appears. The tall screen qualifier gives room for every row to be laid out and
 * counted as a child.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "h2000dp")
public class ViewApplyForLeaveTest extends AppTest {

    @Test
    public void theEmployeesLeaveRequestsAreListed() {
        ViewApplyForLeave screen = open("employee", "emp123", ViewApplyForLeave.class).get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_apply);
        assertEquals(View.GONE, screen.findViewById(R.id.nodatafound).getVisibility());
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        // Fields are joined with spaces in the order read, e.g. employee 3, reason Fever, one day
        // from 2026-12-21 to 2026-12-21, reporting to 2, Pending.
        assertEquals("3 Fever 2026-12-21 2026-12-21 1 2 Pending", text(row, R.id.txt_employee_name) + " " + text(row, R.id.txt_reason) + " " + text(row, R.id.txt_from_date) + " "
                + text(row, R.id.txt_to_date) + " " + text(row, R.id.txt_leave_days) + " " + text(row, R.id.txt_reporting_to) + " " + text(row, R.id.txt_status));
    }

    @Test
    public void anEmployeeWithoutLeaveGetsNoData() {
        ViewApplyForLeave screen = open("employee2", "emp456", ViewApplyForLeave.class).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodatafound).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_view_apply).getVisibility());
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }
}
