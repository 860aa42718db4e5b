package com.alrorio.demogeotracking.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

public class DistributorOrderActivityTest extends AppTest {

    private static DistributorOrderActivity openAddOrder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return open("distributor", "dist123", DistributorOrderActivity.class).get();
    }

    /** Taps Order, then Confirm in the dialog that follows; returns that dialog. */
    static AlertDialog orderAndConfirm(android.app.Activity activity, String orderFor) {
        activity.findViewById(R.id.btn_order).performClick();
        settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Order For: " + orderFor, ((TextView) confirm.findViewById(R.id.txt_message)).getText().toString());
        confirm.findViewById(R.id.confirm_order).performClick();
        settle();
        return confirm;
    }

    static String orderSummary(JsonObject order) {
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
        assertEquals(ViewOrderActivity.class.getName() + " 1", next.getComponent().getClassName() + " " + next.getStringExtra("order"));
        assertEquals("2 1 0 1 [{\"product_id\":\"1\",\"quantity\":6,\"p_form_id\":\"1\"},{\"product_id\":\"2\",\"quantity\":4,\"p_form_id\":\"1\"}]",
                orderSummary(Backend.table("orders").get(0).getAsJsonObject()));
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
        assertEquals("Select Order with same unit!",
                ((TextView) confirm.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        confirm.findViewById(R.id.btn_cancel).performClick();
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

        assertEquals("Min Order Qty is 10 Box",
                ((TextView) confirm.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(0, Backend.table("orders").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
