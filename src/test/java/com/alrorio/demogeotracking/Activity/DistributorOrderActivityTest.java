/*
 * Drives the distributor's add-order screen against the local backend: self and retailer orders,
 * the same-unit and minimum-quantity checks, fetching a retailer's missing coordinates, a product
 * list that fails to load, and the quantity field of reused rows. Helpers open the screen with
 * location permission, place and confirm an order, and reduce a stored order to one string;
 * fetchLocationTheServerRefuses and orderAsksForProductsAfterTheListFailedToLoad are static and
 * take any activity or activity class.
 */
package com.alrorio.demogeotracking.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Adapter.ChildAdapter;
import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

public class DistributorOrderActivityTest extends AppTest {

    private static DistributorOrderActivity openAddOrder() {
        // Both location permissions are granted before the screen opens;
        // approximateLocationAloneFetchesTheRetailersLocation grants only the coarse one and still
        // expects the fetch to work.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return open("distributor", "dist123", DistributorOrderActivity.class).get();
    }

    /** Taps Order, then Confirm in the dialog that follows; returns that dialog. */
    static AlertDialog orderAndConfirm(android.app.Activity activity, String orderFor) {
        activity.findViewById(R.id.btn_order).performClick();
        settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog names whom the order is for: "Self" for an own order, the shop name
        // for a retailer order.
        assertEquals("Order For: " + orderFor, ((TextView) confirm.findViewById(R.id.txt_message)).getText().toString());
        confirm.findViewById(R.id.confirm_order).performClick();
        settle();
        return confirm;
    }

    static String orderSummary(JsonObject order) {
        // Format is emp_id status rid supplier_id products, for example "2 1 0 1 [...]" for a self
        // order with no retailer and supplier 1.
        return Backend.str(order, "emp_id") + " " + Backend.str(order, "status") + " " + Backend.str(order, "rid") + " "
                + Backend.str(order, "supplier_id") + " " + order.get("products");
    }

    @Test
    public void aSelfOrderGoesToTheSuperStockistAndTheChoiceIsKept() {
        DistributorOrderActivity activity = openAddOrder();
        activity.findViewById(R.id.own_radio).performClick();
        typeQuantity(activity, "Glucose Biscuit", 6);
        typeQuantity(activity, "Cream Biscuit", 4);
        orderAndConfirm(activity, "Self");

        Intent next = shadowOf(activity).getNextStartedActivity();
        // A self order opens ViewOrderActivity with "order" set to "1", while a retailer order
        // below opens ReceiveOrder with "0".
        assertEquals(ViewOrderActivity.class.getName() + " 1", next.getComponent().getClassName() + " " + next.getStringExtra("order"));
        // Only products with a quantity are sent, in list order: Glucose Biscuit as product 1,
        // then Cream Biscuit as product 2.
        assertEquals("2 1 0 1 [{\"product_id\":\"1\",\"quantity\":6,\"p_form_id\":\"1\"},{\"product_id\":\"2\",\"quantity\":4,\"p_form_id\":\"1\"}]",
                orderSummary(Backend.table("orders").get(0).getAsJsonObject()));
        // A fresh instance, built without login or clicks, starts with own_radio checked, so the
        // Self choice outlives the screen that made it.
        DistributorOrderActivity again = Robolectric.buildActivity(DistributorOrderActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.own_radio)).isChecked());
    }

    @Test
    public void aRetailerOrderGoesToTheRetailersDistributorAndOpensReceiveOrder() {
        DistributorOrderActivity activity = openAddOrder();
        activity.findViewById(R.id.retailer_radio).performClick();
        ((Spinner) activity.findViewById(R.id.spinner_route)).setSelection(1);
        settle();
        MainActivityTest.pick(activity.findViewById(R.id.spinner_retailer), 0);
        typeQuantity(activity, "Glucose Biscuit", 3);
        orderAndConfirm(activity, "Shree Kirana");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReceiveOrder.class.getName() + " 0", next.getComponent().getClassName() + " " + next.getStringExtra("order"));
        // The retailer order carries rid 1 and supplier 2, the retailer's distributor, rather than
        // supplier 1 of the self order.
        assertEquals("2 1 1 2 [{\"product_id\":\"1\",\"quantity\":3,\"p_form_id\":\"1\"}]",
                orderSummary(Backend.table("orders").get(0).getAsJsonObject()));
    }

    @Test
    public void aSelfOrderCorrectedAfterTheUnitMessageIsPlaced() {
        DistributorOrderActivity activity = openAddOrder();
        activity.findViewById(R.id.own_radio).performClick();
        typeQuantity(activity, "Glucose Biscuit", 10);
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).scrollToPosition(1);
        shadowOf(getMainLooper()).idle();
        typeQuantity(activity, "Potato Chips", 5);
        AlertDialog confirm = orderAndConfirm(activity, "Self");
        // Glucose Biscuit in Box together with Potato Chips in another unit is refused inside the
        // confirm dialog, and no order is stored, since the later check finds Glucose Biscuit
        // alone at index 0.
        assertEquals("Select Order with same unit!",
                ((TextView) confirm.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        confirm.findViewById(R.id.btn_cancel).performClick();
        // Setting Potato Chips back to 0 drops it from the order, so the second attempt sends
        // Glucose Biscuit alone.
        typeQuantity(activity, "Potato Chips", 0);
        orderAndConfirm(activity, "Self");

        assertEquals("2 1 0 1 [{\"product_id\":\"1\",\"quantity\":10,\"p_form_id\":\"1\"}]",
                orderSummary(Backend.table("orders").get(0).getAsJsonObject()));
    }

    @Test
    public void aSelfOrderOffTheMasterpackShowsTheMinimumAndPlacesNothing() {
        DistributorOrderActivity activity = openAddOrder();
        activity.findViewById(R.id.own_radio).performClick();
        typeQuantity(activity, "Glucose Biscuit", 7);
        AlertDialog confirm = orderAndConfirm(activity, "Self");

        // 7 Box is refused with the minimum of 10 Box, while 10 in the previous test passes; no
        // order is stored and no screen opens.
        assertEquals("Min Order Qty is 10 Box",
                ((TextView) confirm.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(0, Backend.table("orders").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Fetches the retailer's location while the server has no such retailer: Order stays hidden. */
    static void fetchLocationTheServerRefuses(android.app.Activity activity) {
        // Removing rid 2 makes the server answer the location update with "Retailer not found".
        Backend.table("retailers").remove(Backend.find("retailers", "rid", "2"));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_fetch_location).performClick();
        settle();

        assertTrue(ShadowToast.showedToast("Retailer not found"));
        // Without stored coordinates the Order button stays hidden after the failed fetch.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_order).getVisibility());
    }

    /** Opens the screen while the backend answers nothing, then taps Order: it asks for products. */
    static void orderAsksForProductsAfterTheListFailedToLoad(Class<? extends android.app.Activity> screen) {
        android.app.Activity activity;
        // The backend answers nothing while its lock is held, so the screen's requests time out.
        synchronized (Backend.class) {
            // The screen is built and settled inside the lock, so its product request gets no
            // answer; the caller must log in first, as
            // orderAfterTheProductListFailedToLoadAsksForProducts does, because this builds the
            // screen directly.
            activity = Robolectric.buildActivity(screen).setup().get();
            settle();
        }
        // Tapped after the lock is released; with no products loaded, Order answers with an alert
        // instead of the confirm dialog.
        activity.findViewById(R.id.btn_order).performClick();

        assertEquals("Please select products to Order", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Chooses the retailer order on route 1 and picks Om General Store, whose coordinates are not stored yet. */
    private static void pickRetailerWithoutCoordinates(DistributorOrderActivity activity) {
        activity.findViewById(R.id.retailer_radio).performClick();
        ((Spinner) activity.findViewById(R.id.spinner_route)).setSelection(1);
        settle();
        MainActivityTest.pick(activity.findViewById(R.id.spinner_retailer), 1);
        // Picking a retailer without coordinates hides Order and raises a dialog whose
        // fetch-location button the callers then tap.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_order).getVisibility());
    }

    @Test
    public void aRetailerLocationTheServerRefusesKeepsTheOrderButtonHidden() {
        DistributorOrderActivity activity = openAddOrder();
        pickRetailerWithoutCoordinates(activity);
        fetchLocationTheServerRefuses(activity);
    }

    @Test
    public void approximateLocationAloneFetchesTheRetailersLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        DistributorOrderActivity activity = open("distributor", "dist123", DistributorOrderActivity.class).get();
        pickRetailerWithoutCoordinates(activity);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_fetch_location).performClick();
        settle();

        JsonObject retailer = Backend.find("retailers", "rid", "2");
        // The retailer stored with rid 2 takes LAT and LON as its coordinates, and Order then
        // shows.
        assertEquals(LAT + "," + LON, Backend.str(retailer, "latitude") + "," + Backend.str(retailer, "longitude"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_order).getVisibility());
    }

    @Test
    public void orderAfterTheProductListFailedToLoadAsksForProducts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        login("distributor", "dist123");
        orderAsksForProductsAfterTheListFailedToLoad(DistributorOrderActivity.class);
    }

    @Test
    public void minusOnAQuantityBelowTheStepLeavesZero() {
        DistributorOrderActivity activity = openAddOrder();
        activity.findViewById(R.id.own_radio).performClick();
        typeQuantity(activity, "Cream Biscuit", 1);
        View row = OrderFlowTest.row(activity.findViewById(R.id.recycler_view), "Cream Biscuit");
        // Minus from 1 does not go negative: the field and the product model both read 0.
        row.findViewById(R.id.img_minus).performClick();

        assertEquals("0", text(row, R.id.edt_weigth));
        // Position 1 of the first category is Cream Biscuit, the row just edited.
        assertEquals(0, activity.list_category_array.get(0).getList_product().get(1).getTotal_qty());
    }

    /** A holder of the screen's product rows, bound to the first category's products at these positions in turn. */
    private static View rebound(DistributorOrderActivity activity, int... positions) {
        List<productArray> products = activity.list_category_array.get(0).getList_product();
        // A separate adapter over the screen's own product list, so edits made through this holder
        // land on the objects the screen reads.
        ChildAdapter adapter = new ChildAdapter(activity, products);
        // One holder bound to several positions mimics RecyclerView reusing a row view for another
        // product.
        ChildAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        for (int position : positions) {
            adapter.onBindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    @Test
    public void aRowReboundToAnotherProductTypesIntoThatProductAlone() {
        DistributorOrderActivity activity = openAddOrder();
        // Bound first to Glucose Biscuit, then to Cream Biscuit; typing 4 must reach Cream Biscuit
        // only, and a listener left from the first binding would show as Glucose Biscuit 4.
        View row = rebound(activity, 0, 1);
        ((EditText) row.findViewById(R.id.edt_weigth)).setText("4");

        List<productArray> products = activity.list_category_array.get(0).getList_product();
        assertEquals("Glucose Biscuit 0, Cream Biscuit 4", products.get(0).getProduct_name() + " " + products.get(0).getTotal_qty()
                + ", " + products.get(1).getProduct_name() + " " + products.get(1).getTotal_qty());
    }

    @Test
    public void aRowReboundFromAProductWithoutMinimumTakesTypingAgain() {
        // Product 1, Glucose Biscuit at position 0, gets an empty minimum before the screen loads.
        Backend.find("products", "product_id", "1").addProperty("min_quantity", "");
        DistributorOrderActivity activity = openAddOrder();
        View field = rebound(activity, 0, 1).findViewById(R.id.edt_weigth);

        // After rebinding to Cream Biscuit the quantity field must take focus again, whatever the
        // binding for Glucose Biscuit left on it.
        assertTrue(field.isFocusable());
        assertTrue(field.isFocusableInTouchMode());
    }
}
