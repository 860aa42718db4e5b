package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alrorio.demogeotracking.AppTest;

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
        assertEquals("1 0 0 0 [{\"product_id\":\"1\",\"quantity\":10,\"p_form_id\":\"1\"},{\"product_id\":\"2\",\"quantity\":10,\"p_form_id\":\"1\"}]",
                DistributorOrderActivityTest.orderSummary(Backend.table("orders").get(0).getAsJsonObject()));
    }
}
