/*
 * Checks dispatch from both sides on seeded order and stock data: a stockist dispatches an
 * accepted order, and the toast, next screen, order status, stock levels and stock moves are
 * checked; then a distributor's dispatch list is filtered by date and a scheme button opened.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import backend.Backend;

public class DispatchActivityTest extends OrderFlowTest {
    final String today = LocalDate.now().toString();

    @Test
    public void anAcceptedOrderIsDispatchedAndTheStockFallsByItsQuantities() {
        // Party 1 starts with 100 and 50 of products 1 and 3, party 2 with 40 and 0; the dispatch
        // row shows 100 and 50, the first party's stock.
        stock("1", "1", 100);
        stock("1", "3", 50);
        stock("2", "1", 40);
        stock("2", "3", 0);
        // The trailing triples read as product, quantity, unit: 10 of product 1 in unit 1 and 5 of
        // product 3 in unit 2, matching the moves expected below.
        order("1", "2", "1", "0", "1", today, "1", "1", 10, "1", "3", 5, "2");
        DispatchActivity screen = open("stockist", "ss123", DispatchActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.recycler_dispatch);
        assertTrue(shown(rows(list).get(0)).containsAll(Arrays.asList("Retailer: Deccan Distributors", "Glucose Biscuit", "10", "Box", "100", "Potato Chips", "5", "Carton", "50")));
        rows(list).get(0).findViewById(R.id.container_edit).performClick();
        settle();
        assertEquals("Order Dispatched Successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(ViewDispatchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", Backend.str(Backend.find("orders", "sales_order_id", "1"), "approval_status"));
        // The dispatching side falls by each quantity (100 to 90, 50 to 45) and the receiving side
        // rises by it (40 to 50, 0 to 5).
        assertEquals(Arrays.asList(90, 45, 50, 5), Arrays.asList(stockOf("1", "1"), stockOf("1", "3"), stockOf("2", "1"), stockOf("2", "3")));
        JsonArray moves = Backend.table("stock_moves");
        // Each product line writes two moves, stock_type "1" for Deccan Distributors and "0" for
        // Sahyadri Super Stockist; only the last four entries are compared, so earlier rows do not
        // matter.
        assertEquals(Arrays.asList(move("1", "1", 10, "1", "Deccan Distributors", "1"), move("2", "1", 10, "1", "Sahyadri Super Stockist", "0"),
                move("1", "3", 5, "2", "Deccan Distributors", "1"), move("2", "3", 5, "2", "Sahyadri Super Stockist", "0")),
                Arrays.asList(moves.get(moves.size() - 4), moves.get(moves.size() - 3), moves.get(moves.size() - 2), moves.get(moves.size() - 1)));
    }

    JsonObject move(String emp, String product, int quantity, String unit, String party, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("emp_id", emp);
        m.addProperty("product_id", product);
        // Added as a number, so the stored move must hold a JSON number; JsonPrimitive equality
        // does not match 10 with "10".
        m.addProperty("quantity", quantity);
        m.addProperty("unit_id", unit);
        m.addProperty("party", party);
        m.addProperty("stock_type", type);
        m.addProperty("date", today);
        return m;
    }

    @Test
    public void theDispatchedOrderShowsInViewDispatchWithTheDateFilterAndOpensItsSchemes() {
        // Dated the day before the 1st of this month, this order shows before Go but is dropped
        // once the date filter runs, leaving only today's order.
        order("1", "3", "2", "3", "2", LocalDate.now().withDayOfMonth(1).minusDays(1).toString(), "2", "3", 5, "2");
        order("2", "3", "2", "1", "2", today, "2", "1", 10, "1");
        ViewDispatchActivity screen = open("distributor", "dist123", ViewDispatchActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_order);
        assertEquals(2, rows(list).size());
        screen.findViewById(R.id.lvGo).performClick();
        settle();
        assertEquals(1, rows(list).size());
        assertEquals(Arrays.asList("Shree Kirana", today, "Dispatched", "Glucose Biscuit", "10", "Box", "Claim Scheme", "View Claim Scheme"), shown(rows(list).get(0)));
        rows(list).get(0).findViewById(R.id.container_get_scheme).performClick();
        Intent scheme = shadowOf(screen).getNextStartedActivity();
        assertEquals(PendingScheme.class.getName(), scheme.getComponent().getClassName());
        assertEquals("2", scheme.getStringExtra("order_id"));
    }
}
