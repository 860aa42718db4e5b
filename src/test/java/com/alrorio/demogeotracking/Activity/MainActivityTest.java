/*
 * Exercises the Add Order screen (MainActivity) as the employee: picking a retailer, typing
 * quantities, confirming the order and the visit details, recording a visit without a purchase,
 * and reopening the screen. Every action is a view click followed by settle, so pending requests
 * and main-looper work finish before anything is read. Results are checked on the dialogs and
 * started intents of the screen and on the orders, visits and retailers tables of the Backend
 * server.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class MainActivityTest extends AppTest {

    /** Logs the employee in (location allowed, as asked on the Dashboard) and opens Add Order on route 1. */
    private static MainActivity openAddOrder() {
        // Both location permissions are granted on the application before login, so MainActivity
        // starts with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return open("employee", "emp123", MainActivity.class).get();
    }

    /** Taps a searchable spinner and chooses the row at this position of its list. */
    static void pick(View spinner, int position) {
        spinner.performClick();
        // The latest AlertDialog is taken as the searchable spinner's dialog, and its second child
        // as the list of choices, so the position counts rows of that list.
        ListView list = (ListView) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1);
        // With a null view the position is passed as both position and row id, and the list's
        // item-click listener runs as if the row were tapped.
        list.performItemClick(null, position, position);
    }

    /** Folds the order details card, as the user does to see the products. */
    private static void showProducts(MainActivity activity) {
        activity.findViewById(R.id.card_address).performClick();
        settle();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void anOrderWithTwoProductsIsStoredAndOpensTheOrdersList() {
        MainActivity activity = openAddOrder();
        // Position 0 is Shree Kirana, rid 1, as the confirm dialog and the stored order below
        // show.
        pick(activity.findViewById(R.id.spinner_retailer_sales), 0);
        showProducts(activity);
        typeQuantity(activity, "Glucose Biscuit", 3);
        typeQuantity(activity, "Cream Biscuit", 2);
        activity.findViewById(R.id.btn_order).performClick();
        settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Order For: Shree Kirana", text(confirm, R.id.txt_message));
        // One row per product with a quantity: two typed, two rows.
        assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.product_container)).getChildCount());
        confirm.findViewById(R.id.confirm_order).performClick();
        settle();
        AlertDialog visit = ShadowAlertDialog.getLatestAlertDialog();
        // Payment starts at Cash; frequency index 2 is expected to end up on retailer 1 as
        // Monthly.
        assertEquals("Cash", ((Spinner) visit.findViewById(R.id.spinner_payment)).getSelectedItem());
        ((Spinner) visit.findViewById(R.id.spinner_freq_visit)).setSelection(2);
        visit.findViewById(R.id.confirm).performClick();
        settle();

        assertEquals(ViewOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = Backend.table("orders").get(0).getAsJsonObject();
        // Fields are joined so one failure shows them all: employee 3, role 2, retailer 1,
        // supplier 2, approval 0.
        assertEquals("3 2 1 2 0", Backend.str(order, "emp_id") + " " + Backend.str(order, "status") + " " + Backend.str(order, "rid")
                + " " + Backend.str(order, "supplier_id") + " " + Backend.str(order, "approval_status"));
        // Products keep the order they were typed in, each with unit form 1 and the quantity
        // stored as a number, not a string.
        assertEquals("[{\"product_id\":\"1\",\"quantity\":3,\"p_form_id\":\"1\"},{\"product_id\":\"2\",\"quantity\":2,\"p_form_id\":\"1\"}]",
                order.get("products").toString());
        assertEquals("Monthly", Backend.str(Backend.find("retailers", "rid", "1"), "frequency_of_visit"));
    }

    @Test
    public void aRetailerWithoutCoordinatesGetsTheDevicePositionAndThenOrdersNormally() {
        MainActivity activity = openAddOrder();
        pick(activity.findViewById(R.id.spinner_retailer_sales), 1);
        // Position 1 is a retailer with no coordinates, so the order button stays hidden until a
        // location is fetched.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_order).getVisibility());
        // The pick leaves a dialog with the fetch button; clicking it stores the position LAT, LON
        // from AppTest on retailer 2.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_fetch_location).performClick();
        settle();
        JsonObject retailer = Backend.find("retailers", "rid", "2");
        assertEquals(LAT + "," + LON, Backend.str(retailer, "latitude") + "," + Backend.str(retailer, "longitude"));
        assertEquals("Location Fetch Success", ShadowToast.getTextOfLatestToast());
        // Once retailer 2 has coordinates the button shows again and ordering follows the same
        // path as the first test.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_order).getVisibility());

        showProducts(activity);
        typeQuantity(activity, "Glucose Biscuit", 1);
        activity.findViewById(R.id.btn_order).performClick();
        settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Order For: Om General Store", text(confirm, R.id.txt_message));
        assertEquals(1, ((LinearLayout) confirm.findViewById(R.id.product_container)).getChildCount());
    }

    @Test
    public void aVisitWithoutPurchaseAsksForAReasonAndIsStoredWithIt() {
        MainActivity activity = openAddOrder();
        // The checkbox is ticked before the retailer is picked; spinner_npc and btn_npc then
        // record a visit without an order.
        activity.findViewById(R.id.checkBox).performClick();
        pick(activity.findViewById(R.id.spinner_retailer_sales), 0);
        // Submitting with no reason chosen only shows the alert: the first stored visit below is
        // the one with a reason.
        activity.findViewById(R.id.btn_npc).performClick();
        assertEquals("Please Select Reason!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Reason position 2 is stored as reason_id 3 with the text Enough stock, one above the
        // list position.
        pick(activity.findViewById(R.id.spinner_npc), 2);
        activity.findViewById(R.id.btn_npc).performClick();
        settle();

        JsonObject visit = Backend.table("visits").get(0).getAsJsonObject();
        assertEquals("3 1 3 Enough stock", Backend.str(visit, "emp_id") + " " + Backend.str(visit, "rid") + " "
                + Backend.str(visit, "reason_id") + " " + Backend.str(visit, "reason"));
        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the visit is stored the screen starts the dashboard and finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addOrderOpensAgainAfterBackInTheSameLogin() {
        MainActivity activity = openAddOrder();
        // Three rounds of Up (android.R.id.home) followed by a new MainActivity in the same login;
        // the last one must still load the route spinner with Kothrud.
        for (int i = 0; i < 3; i++) {
            shadowOf(activity).clickMenuItem(android.R.id.home);
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
        }
        assertEquals("Kothrud", ((Spinner) activity.findViewById(R.id.spinner_route)).getSelectedItem());
    }

    @Test
    public void orderWithoutQuantitiesAsksForProducts() {
        MainActivity activity = openAddOrder();
        pick(activity.findViewById(R.id.spinner_retailer_sales), 0);
        // Order is clicked with no quantity typed and the products card never opened.
        activity.findViewById(R.id.btn_order).performClick();
        settle();
        assertEquals("Please select product to order.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The alert comes before any request, so the orders table stays empty.
        assertEquals(0, Backend.table("orders").size());
    }
}
