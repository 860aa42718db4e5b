/*
 * Places orders through the place_order1 request, two for the employee and one for another user,
 * and checks that the notification screen lists only the employee's orders and that tapping one
 * opens the orders list.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.R;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

public class NotificationActivityTest extends OrderFlowTest {

    @Test
    public void aPlacedOrderYieldsItsNotificationWhichOpensTheOrdersList() {
        placeOrder("3", "2", "1", "[{\"product_id\":\"1\",\"quantity\":5,\"p_form_id\":\"1\"}]");
        placeOrder("3", "2", "3", "[{\"product_id\":\"3\",\"quantity\":2,\"p_form_id\":\"2\"}]");
        // Posted for employee 2, so it must not show among employee 3's notifications: three
        // orders, two rows.
        placeOrder("2", "1", "0", "[{\"product_id\":\"1\",\"quantity\":10,\"p_form_id\":\"1\"}]");
        NotificationActivity screen = open("employee", "emp123", NotificationActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.rvNotification);
        assertEquals(2, rows(list).size());
        String today = LocalDate.now().toString();
        // Newest first: order 2, for retailer 3 Sai Traders, is row 0 and order 1 is row 1; the
        // date is today's ISO form as LocalDate.toString gives it.
        assertEquals(Arrays.asList("Order #2 placed for Sai Traders", today, "Sai Traders"), shown(rows(list).get(0)));
        assertEquals(Arrays.asList("Order #1 placed for Shree Kirana", today, "Shree Kirana"), shown(rows(list).get(1)));
        rows(list).get(1).performClick();
        assertEquals(ViewOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Opening the orders list also finishes the notification screen.
        assertTrue(screen.isFinishing());
    }
}
