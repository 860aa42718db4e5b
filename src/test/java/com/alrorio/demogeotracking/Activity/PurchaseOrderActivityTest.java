/*
 * Tests the purchase order screen as it is reached from the distributor order screen's self or
 * retailer choice, through order entry, confirmation and the stored result. Each test taps a radio
 * on DistributorOrderActivity first and builds PurchaseOrderActivity only afterwards, so the
 * choice has to carry over to the new screen. The shared steps for ordering, refused locations and
 * a failed product list come from DistributorOrderActivityTest.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

public class PurchaseOrderActivityTest extends AppTest {

    @Test
    public void aPurchaseOrderFollowsTheSelfChoiceOfTheDistributorScreen() {
        // The own radio is tapped before the purchase screen exists. The hidden route spinner
        // checked below is how the test sees that this choice carried over.
        open("distributor", "dist123", DistributorOrderActivity.class).get().findViewById(R.id.own_radio).performClick();
        PurchaseOrderActivity activity = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.spinner_route).getVisibility());
        typeQuantity(activity, "Glucose Biscuit", 5);
        typeQuantity(activity, "Cream Biscuit", 5);
        DistributorOrderActivityTest.orderAndConfirm(activity, "Self");

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The class name and the "order" extra are joined into one string, so a single assertion
        // checks both. The extra is expected to be "1".
        assertEquals(ViewOrderActivity.class.getName() + " 1", next.getComponent().getClassName() + " " + next.getStringExtra("order"));
        // Both products are stored with quantity 5. The leading fields differ from the super
        // stockist order's "1 0 0 0".
        assertEquals("2 1 0 1 [{\"product_id\":\"1\",\"quantity\":5,\"p_form_id\":\"1\"},{\"product_id\":\"2\",\"quantity\":5,\"p_form_id\":\"1\"}]",
                DistributorOrderActivityTest.orderSummary(Backend.table("orders").get(0).getAsJsonObject()));
    }

    @Test
    public void aRetailerLocationTheServerRefusesKeepsTheOrderButtonHidden() {
        // Both location permissions are granted up front because fetchLocationTheServerRefuses
        // goes on to fetch a location for the retailer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open("distributor", "dist123", DistributorOrderActivity.class).get().findViewById(R.id.retailer_radio).performClick();
        PurchaseOrderActivity activity = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        settle();
        ((Spinner) activity.findViewById(R.id.spinner_route)).setSelection(1);
        settle();
        ((Spinner) activity.findViewById(R.id.spinner_retailer)).setSelection(1);
        // The main looper is idled here instead of calling settle after the retailer is picked.
        ShadowLooper.idleMainLooper();
        // A route and a retailer are chosen, but no location has been accepted yet, so the order
        // button must still be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_order).getVisibility());
        DistributorOrderActivityTest.fetchLocationTheServerRefuses(activity);
    }

    @Test
    public void orderAfterTheProductListFailedToLoadAsksForProducts() {
        open("distributor", "dist123", DistributorOrderActivity.class).get().findViewById(R.id.own_radio).performClick();
        // The self choice is made first, then the shared check runs against this screen class.
        DistributorOrderActivityTest.orderAsksForProductsAfterTheListFailedToLoad(PurchaseOrderActivity.class);
    }
}
