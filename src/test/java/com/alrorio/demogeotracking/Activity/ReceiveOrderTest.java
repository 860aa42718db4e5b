/*
 * Tests the distributor's received-orders screen: its Self and Employee tabs, each tab's filter
 * button, and accepting an order. Each test seeds stock and orders through the inherited stock and
 * order helpers, then opens ReceiveOrder. Each tab's list is found by walking the fragment manager
 * for the fragment class that hosts it. An accept is a tap on a row's container_edit view. Success
 * shows as approval_status "1" in the backend plus a started DispatchActivity. A refusal is forced
 * by rewriting a stored order's approval_status, and shows as an error toast with nothing started.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Fragment.ReceivedOrderFragment;
import com.alrorio.demogeotracking.Fragment.ReceivedOtherFragment;
import com.alrorio.demogeotracking.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import backend.Backend;

public class ReceiveOrderTest extends OrderFlowTest {
    /**
     * ISO date of the day the test runs. It is used to seed orders and is also the date text
     * expected on a row.
     */
    final String today = LocalDate.now().toString();

    /** The Employee tab's list. */
    static RecyclerView employeeTab(ReceiveOrder screen) {
        // Returns null when no ReceivedOtherFragment is attached. f.getView() must already exist,
        // so call this only once the screen is set up.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReceivedOtherFragment) {
                return f.getView().findViewById(R.id.recycler_receive_order);
            }
        }
        return null;
    }

    /** The Self tab's list. */
    static RecyclerView selfTab(ReceiveOrder screen) {
        // Same search as employeeTab but for ReceivedOrderFragment. Both fragments use the
        // recycler_receive_order id, so only the fragment class tells the tabs apart.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReceivedOrderFragment) {
                return f.getView().findViewById(R.id.recycler_receive_order);
            }
        }
        return null;
    }

    @Test
    public void anEmployeesRetailerOrderAppearsInItsDistributorsEmployeeTabAndIsAccepted() {
        stock("2", "1", 40);
        order("1", "2", "1", "1", "2", today, "0", "1", 5, "1");
        order("2", "3", "2", "3", "2", today, "0", "1", 10, "1");
        ReceiveOrder screen = open("distributor", "dist123", ReceiveOrder.class).get();
        RecyclerView list = employeeTab(screen);
        ((View) list.getParent()).findViewById(R.id.lvGo).performClick();
        settle();
        // Two orders were seeded, but only one row is listed here. The accept below shows that
        // this row is sales order 2.
        assertEquals(1, rows(list).size());
        assertTrue(shown(rows(list).get(0)).containsAll(Arrays.asList("Employee: Sunil More", "For Retailer: Sai Traders", today, "Glucose Biscuit", "10", "Box", "40")));
        rows(list).get(0).findViewById(R.id.container_edit).performClick();
        settle();
        // Accepting changes only the tapped order: sales order 2 becomes "1" while order 1 keeps
        // "0".
        assertEquals("1", Backend.str(Backend.find("orders", "sales_order_id", "2"), "approval_status"));
        assertEquals("0", Backend.str(Backend.find("orders", "sales_order_id", "1"), "approval_status"));
        assertEquals(DispatchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After handing over to dispatch, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterARefusedAcceptTheDateFilterAndAcceptKeepToTheShownOrders() {
        stock("2", "1", 40);
        JsonObject own = order("1", "2", "1", "1", "2", today, "0", "1", 5, "1");
        JsonObject recent = order("2", "3", "2", "1", "2", today, "0", "1", 10, "1");
        JsonObject old = order("3", "3", "2", "2", "2", LocalDate.now().minusDays(40).toString(), "0", "1", 10, "1");
        ReceiveOrder screen = open("distributor", "dist123", ReceiveOrder.class).get();

        // Self tab: filter, an accept the server refuses, then filter again.
        RecyclerView self = selfTab(screen);
        View go = ((View) self.getParent()).findViewById(R.id.lvGo);
        go.performClick();
        settle();
        // The stored status is changed to "2" after the list has loaded. This makes the accept
        // below be refused, as the last test shows for an order that is no longer pending.
        own.addProperty("approval_status", "2");
        rows(self).get(0).findViewById(R.id.container_edit).performClick();
        settle();
        assertEquals("Error Occurred in accepting order.", ShadowToast.getTextOfLatestToast());
        go.performClick();
        settle();
        // The refused accept must not drop the row. Filtering again still yields one item, and the
        // no-data view stays hidden.
        assertEquals(1, self.getAdapter().getItemCount());
        assertEquals(View.GONE, ((View) self.getParent()).findViewById(R.id.nodatafound).getVisibility());

        // Employee tab: an accept the server refuses, then filter to this month and accept what is shown.
        RecyclerView list = employeeTab(screen);
        // Both employee orders are listed at first, including the one dated 40 days back.
        assertEquals(2, rows(list).size());
        old.addProperty("approval_status", "2");
        // Row 0 has to be the old order: its status was just set to "2", and the error toast below
        // confirms the refusal.
        rows(list).get(0).findViewById(R.id.container_edit).performClick();
        settle();
        assertEquals("Error Occurred in accepting order.", ShadowToast.getTextOfLatestToast());
        ((View) list.getParent()).findViewById(R.id.lvGo).performClick();
        settle();
        // After filtering, the 40-day-old order is gone, so the single row accepted next is the
        // recent one.
        assertEquals(1, rows(list).size());
        rows(list).get(0).findViewById(R.id.container_edit).performClick();
        settle();
        assertEquals("1", Backend.str(recent, "approval_status"));
        assertEquals(DispatchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptingAnOrderThatIsNoLongerPendingShowsTheErrorMessage() {
        stock("2", "1", 40);
        JsonObject order = order("1", "3", "2", "1", "2", today, "0", "1", 10, "1");
        ReceiveOrder screen = open("distributor", "dist123", ReceiveOrder.class).get();
        order.addProperty("approval_status", "2");
        rows(employeeTab(screen)).get(0).findViewById(R.id.container_edit).performClick();
        settle();
        assertEquals("Error Occurred in accepting order.", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the stored status at "2", starts no screen and keeps this one open.
        assertEquals("2", Backend.str(order, "approval_status"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
