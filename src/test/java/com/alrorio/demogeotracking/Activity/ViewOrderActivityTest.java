package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import backend.Backend;

public class ViewOrderActivityTest extends OrderFlowTest {
    final String today = LocalDate.now().toString();

    @Test
    public void theOrdersListShowsAPlacedOrderWithItsLinesAndTheFilterHidesOneOutsideTheDates() {
        order("1", "3", "2", "3", "2", LocalDate.now().withDayOfMonth(1).minusDays(1).toString(), "0", "3", 5, "2");
        order("2", "3", "2", "1", "2", today, "0", "1", 10, "1", "5", 4, "3");
        ViewOrderActivity screen = open("employee", "emp123", ViewOrderActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_order);
        assertEquals(2, rows(list).size());
        assertEquals(Arrays.asList("Retailer: Shree Kirana", today, "Pending", "Glucose Biscuit", "10", "Box", "Mango Drink", "4", "Crate",
                "Edit", "Scheme Pending", "View Scheme"), shown(rows(list).get(0)));
        screen.findViewById(R.id.lvGo).performClick();
        settle();
        assertEquals(1, rows(list).size());
        assertEquals(Arrays.asList("Retailer: Shree Kirana", today), shown(rows(list).get(0)).subList(0, 2));
    }

    @Test
    public void anEditThatChangesAQuantityAndAddsAProductIsStored() {
        order("1", "2", "1", "0", "1", today, "0", "1", 10, "1");
        ViewOrderActivity orders = open("distributor", "dist123", ViewOrderActivity.class).get();
        rows(orders.findViewById(R.id.my_recycler_order)).get(0).findViewById(R.id.container_edit).performClick();
        AnotherUpdateActivity edit = follow(orders, AnotherUpdateActivity.class).get();
        RecyclerView lines = edit.findViewById(R.id.recycler_view_previous_qty);
        ((EditText) rows(lines).get(0).findViewById(R.id.edt_weigth)).setText("6");

        shadowOf(edit).clickMenuItem(R.id.btn_add_another_product);
        settle();
        Dialog add = ShadowDialog.getLatestDialog();
        View cream = row(add.findViewById(R.id.recycler_view_update_product), "Cream Biscuit");
        cream.findViewById(R.id.img_plus).performClick();
        add.findViewById(R.id.btn_add_order_update).performClick();
        settle();
        View added = row(lines, "Cream Biscuit");
        added.findViewById(R.id.img_plus).performClick();
        assertTrue(shown(added).containsAll(Arrays.asList("Box", "2 ( Box ) ", "4")));

        edit.findViewById(R.id.btn_order).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Glucose Biscuit", "6", "Box", "Cream Biscuit", "4", "Box"), shown(confirm.findViewById(R.id.product_container)));
        confirm.findViewById(R.id.confirm_order).performClick();
        settle();
        assertEquals("[{\"product_id\":\"1\",\"quantity\":6,\"p_form_id\":\"1\"},{\"product_id\":\"2\",\"quantity\":4,\"p_form_id\":\"1\"}]",
                Backend.find("orders", "sales_order_id", "1").get("products").toString());
        ViewOrderActivity after = follow(edit, ViewOrderActivity.class).get();
        assertEquals(Arrays.asList("Glucose Biscuit", "6", "Box", "Cream Biscuit", "4", "Box"),
                shown(rows(after.findViewById(R.id.my_recycler_order)).get(0)).subList(2, 8));
    }
}
