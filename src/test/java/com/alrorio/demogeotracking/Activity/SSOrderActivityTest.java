/*
 * Tests the super stockist order screen. A valid two-product order is stored as a self order, and
 * two kinds of input are refused in the confirm dialog's snackbar: mixed units, and a quantity
 * below a product's minimum. Ordering goes through DistributorOrderActivityTest.orderAndConfirm,
 * which returns the dialog so its message can be read. A refused order leaves the orders table
 * empty.
 */
package com.alrorio.demogeotracking.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;

import org.junit.Test;

import backend.Backend;

public class SSOrderActivityTest extends AppTest {

    @Test
    public void aSuperStockistOrderIsStoredAsASelfOrder() {
        SSOrderActivity activity = open("stockist", "ss123", SSOrderActivity.class).get();
        typeQuantity(activity, "Glucose Biscuit", 10);
        typeQuantity(activity, "Cream Biscuit", 10);
        DistributorOrderActivityTest.orderAndConfirm(activity, "Self");

        assertEquals(ViewOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The leading fields here read "1 0 0 0", unlike the distributor purchase order's summary.
        assertEquals("1 0 0 0 [{\"product_id\":\"1\",\"quantity\":10,\"p_form_id\":\"1\"},{\"product_id\":\"2\",\"quantity\":10,\"p_form_id\":\"1\"}]",
                DistributorOrderActivityTest.orderSummary(Backend.table("orders").get(0).getAsJsonObject()));
    }

    @Test
    public void anOrderOfTwoUnitsIsRefusedAndPlacedOnceCorrected() {
        SSOrderActivity activity = open("stockist", "ss123", SSOrderActivity.class).get();
        typeQuantity(activity, "Glucose Biscuit", 10);
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).scrollToPosition(1);
        shadowOf(getMainLooper()).idle();
        typeQuantity(activity, "Potato Chips", 5);
        AlertDialog confirm = DistributorOrderActivityTest.orderAndConfirm(activity, "Self");
        // Glucose Biscuit and Potato Chips do not share a unit, so nothing is stored.
        assertEquals("Select Order with same unit!", ((TextView) confirm.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(0, Backend.table("orders").size());
        confirm.findViewById(R.id.btn_cancel).performClick();
        // After cancelling, Potato Chips is cleared to 0. Only the biscuit line remains, and it is
        // then accepted.
        typeQuantity(activity, "Potato Chips", 0);
        DistributorOrderActivityTest.orderAndConfirm(activity, "Self");

        assertEquals("1 0 0 0 [{\"product_id\":\"1\",\"quantity\":10,\"p_form_id\":\"1\"}]",
                DistributorOrderActivityTest.orderSummary(Backend.table("orders").get(0).getAsJsonObject()));
    }

    @Test
    public void aProductBelowItsMasterpackIsRefusedBesideOneAtItsMasterpack() {
        SSOrderActivity activity = open("stockist", "ss123", SSOrderActivity.class).get();
        typeQuantity(activity, "Glucose Biscuit", 4);
        typeQuantity(activity, "Cream Biscuit", 10);
        AlertDialog confirm = DistributorOrderActivityTest.orderAndConfirm(activity, "Self");

        // Glucose Biscuit at 4 is under the minimum of 10 named in the message. Cream Biscuit at
        // 10 passes, yet the whole order is refused.
        assertEquals("Min Order Qty is 10 Glucose Biscuit", ((TextView) confirm.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(0, Backend.table("orders").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
