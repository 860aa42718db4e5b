/*
 * End-to-end tests of the order list and the two order-edit screens, driven through the UI. Each
 * test seeds orders with order(...), logs in with open(), then taps, types and clicks as a user
 * would, calling settle() so the app's HTTP calls finish. Results are checked in the views (list
 * rows, dialogs, toasts) and in the stored order's products JSON read back through Backend.find.
 * Several tests bind one ViewHolder to one position and then another, as RecyclerView does when it
 * reuses a row, to prove a quantity stays with its product rather than with the reused view.
 * editFirst and follow move between screens by building the activity the previous screen started.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Adapter.AnotherStockQtyChildAdapter;
import com.alrorio.demogeotracking.Adapter.AnotherUpdateOrder;
import com.alrorio.demogeotracking.Adapter.UpdateChildAdapter;
import com.alrorio.demogeotracking.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import backend.Backend;

public class ViewOrderActivityTest extends OrderFlowTest {
    /**
     * Computed once per test instance, so the seeded order date and the dates asserted in the list
     * rows are the same string.
     */
    final String today = LocalDate.now().toString();

    @Test
    public void theOrdersListShowsAPlacedOrderWithItsLinesAndTheFilterHidesOneOutsideTheDates() {
        // The date is one day before the first of the current month, so this order always falls in
        // the previous month, whatever today is.
        order("1", "3", "2", "3", "2", LocalDate.now().withDayOfMonth(1).minusDays(1).toString(), "0", "3", 5, "2");
        order("2", "3", "2", "1", "2", today, "0", "1", 10, "1", "5", 4, "3");
        ViewOrderActivity screen = open("employee", "emp123", ViewOrderActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_order);
        // Before any filter is applied, both seeded orders are listed.
        assertEquals(2, rows(list).size());
        // Today's order is the first row and shows both its lines, Glucose Biscuit 10 Box and
        // Mango Drink 4 Crate, followed by the row's action labels.
        assertEquals(Arrays.asList("Retailer: Shree Kirana", today, "Pending", "Glucose Biscuit", "10", "Box", "Mango Drink", "4", "Crate",
                "Edit", "Scheme Pending", "View Scheme"), shown(rows(list).get(0)));
        // Tapping Go applies the date filter; settle() lets its request return before the list is
        // counted again.
        screen.findViewById(R.id.lvGo).performClick();
        settle();
        // Only one row remains, and its date is today, so the previous-month order is the one
        // filtered out.
        assertEquals(1, rows(list).size());
        assertEquals(Arrays.asList("Retailer: Shree Kirana", today), shown(rows(list).get(0)).subList(0, 2));
    }

    @Test
    public void anEditThatChangesAQuantityAndAddsAProductIsStored() {
        order("1", "2", "1", "0", "1", today, "0", "1", 10, "1");
        ViewOrderActivity orders = open("distributor", "dist123", ViewOrderActivity.class).get();
        AnotherUpdateActivity edit = editFirst(orders);
        RecyclerView lines = edit.findViewById(R.id.recycler_view_previous_qty);
        ((EditText) rows(lines).get(0).findViewById(R.id.edt_weigth)).setText("6");

        shadowOf(edit).clickMenuItem(R.id.btn_add_another_product);
        settle();
        Dialog add = ShadowDialog.getLatestDialog();
        // row(...) picks the dialog row whose texts include Cream Biscuit, and one plus tap gives
        // it a quantity before Add.
        View cream = row(add.findViewById(R.id.recycler_view_update_product), "Cream Biscuit");
        cream.findViewById(R.id.img_plus).performClick();
        add.findViewById(R.id.btn_add_order_update).performClick();
        settle();
        View added = row(lines, "Cream Biscuit");
        added.findViewById(R.id.img_plus).performClick();
        // After one more plus tap on the added line, the row must show Box, the "2 ( Box ) "
        // figure and the quantity 4.
        assertTrue(shown(added).containsAll(Arrays.asList("Box", "2 ( Box ) ", "4")));

        edit.findViewById(R.id.btn_order).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog lists the lines in order as product, quantity and unit.
        assertEquals(Arrays.asList("Glucose Biscuit", "6", "Box", "Cream Biscuit", "4", "Box"), shown(confirm.findViewById(R.id.product_container)));
        confirm.findViewById(R.id.confirm_order).performClick();
        settle();
        // The stored products array holds the changed Glucose Biscuit quantity of 6 and the added
        // Cream Biscuit at 4, each with p_form_id "1".
        assertEquals("[{\"product_id\":\"1\",\"quantity\":6,\"p_form_id\":\"1\"},{\"product_id\":\"2\",\"quantity\":4,\"p_form_id\":\"1\"}]",
                Backend.find("orders", "sales_order_id", "1").get("products").toString());
        // Confirming starts the order list again, and entries 2 to 7 of its first row are the two
        // updated lines.
        ViewOrderActivity after = follow(edit, ViewOrderActivity.class).get();
        assertEquals(Arrays.asList("Glucose Biscuit", "6", "Box", "Cream Biscuit", "4", "Box"),
                shown(rows(after.findViewById(R.id.my_recycler_order)).get(0)).subList(2, 8));
    }

    @Test
    public void anEditedRowKeepsItsOwnQuantityAndMinusStopsAtZero() {
        order("1", "2", "1", "0", "1", today, "0", "1", 10, "1", "2", 20, "1");
        ViewOrderActivity orders = open("distributor", "dist123", ViewOrderActivity.class).get();
        AnotherUpdateActivity edit = editFirst(orders);
        RecyclerView lines = edit.findViewById(R.id.recycler_view_previous_qty);
        View cream = row(lines, "Cream Biscuit");
        ((EditText) cream.findViewById(R.id.edt_weigth)).setText("1");
        // A minus tap on a quantity of 1 lowers it to 0.
        cream.findViewById(R.id.img_minus).performClick();
        assertEquals("0", ((EditText) cream.findViewById(R.id.edt_weigth)).getText().toString());

        // A fresh holder is bound to position 0 and then to position 1, as a recycled row would
        // be. Typing 30 into it must therefore change only Cream Biscuit, while Glucose Biscuit
        // keeps its 10.
        AnotherUpdateOrder.ViewHolder recycled = edit.adapter.onCreateViewHolder(lines, 0);
        edit.adapter.onBindViewHolder(recycled, 0);
        edit.adapter.onBindViewHolder(recycled, 1);
        ((EditText) recycled.itemView.findViewById(R.id.edt_weigth)).setText("30");

        edit.findViewById(R.id.btn_order).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The earlier 0 on Cream Biscuit is overwritten by the 30 typed into the recycled holder.
        assertEquals(Arrays.asList("Glucose Biscuit", "10", "Box", "Cream Biscuit", "30", "Box"), shown(confirm.findViewById(R.id.product_container)));
        confirm.findViewById(R.id.confirm_order).performClick();
        settle();
        assertEquals("[{\"product_id\":\"1\",\"quantity\":10,\"p_form_id\":\"1\"},{\"product_id\":\"2\",\"quantity\":30,\"p_form_id\":\"1\"}]",
                Backend.find("orders", "sales_order_id", "1").get("products").toString());
    }

    @Test
    public void theAddDialogOpenedTwiceShowsEachCategoryOnceAndEachProductItsOwnQuantity() {
        order("1", "2", "1", "0", "1", today, "0", "1", 10, "1");
        ViewOrderActivity orders = open("distributor", "dist123", ViewOrderActivity.class).get();
        AnotherUpdateActivity edit = editFirst(orders);
        shadowOf(edit).clickMenuItem(R.id.btn_add_another_product);
        settle();
        // The first dialog is closed so that the second opening builds the category tabs again.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
        shadowOf(edit).clickMenuItem(R.id.btn_add_another_product);
        settle();
        TabLayout tabs = edit.findViewById(R.id.tabLayout);
        // Three tabs after two openings means each category was added only once.
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("Biscuits", "Snacks", "Beverages"),
                Arrays.asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        RecyclerView products = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_update_product);
        // A separate adapter over the second category's products shares the activity's
        // list_products, so any quantity kept there would show through.
        AnotherStockQtyChildAdapter snacks = new AnotherStockQtyChildAdapter(edit, edit.list_category_array.get(1).getList_product(), edit.list_products);
        AnotherStockQtyChildAdapter.ViewHolder recycled = snacks.onCreateViewHolder(products, 0);
        snacks.onBindViewHolder(recycled, 0);
        // One plus tap on Potato Chips gives it a count of 1. Rebinding the same holder to Salted
        // Peanuts must show that product's own 0, not the carried-over 1.
        recycled.itemView.findViewById(R.id.img_plus).performClick();
        assertEquals("Potato Chips 1", text(recycled.itemView, R.id.txt_child) + " " + text(recycled.itemView, R.id.txt_qty));
        snacks.onBindViewHolder(recycled, 1);
        assertEquals("Salted Peanuts 0", text(recycled.itemView, R.id.txt_child) + " " + text(recycled.itemView, R.id.txt_qty));
    }

    @Test
    public void anOrderEditedDownToNoLinesSaysProductsAreEmptyOnTheNextConfirm() {
        order("1", "2", "1", "0", "1", today, "0", "1", 10, "1");
        ViewOrderActivity orders = open("distributor", "dist123", ViewOrderActivity.class).get();
        AnotherUpdateActivity edit = editFirst(orders);
        ((EditText) rows(edit.findViewById(R.id.recycler_view_previous_qty)).get(0).findViewById(R.id.edt_weigth)).setText("0");
        edit.findViewById(R.id.btn_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_order).performClick();
        settle();
        // Setting the only line to 0 stores an empty products array.
        assertEquals("[]", Backend.find("orders", "sales_order_id", "1").get("products").toString());

        ViewOrderActivity after = follow(edit, ViewOrderActivity.class).get();
        // The order is opened for editing again and confirmed with no lines. The app then refuses
        // it with a toast instead of saving.
        AnotherUpdateActivity again = editFirst(after);
        again.findViewById(R.id.btn_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_order).performClick();
        settle();
        assertEquals("Products are empty!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOldUpdateScreenListsTheOrderAndKeepsEachProductsQuantity() {
        order("1", "2", "1", "0", "1", today, "0", "1", 10, "1");
        // open() is called only to log in; its controller is not used, because this screen is
        // built from an explicit intent carrying order_id and pos.
        open("distributor", "dist123", ViewOrderActivity.class);
        Intent intent = new Intent(context(), UpdateOrderActivity.class).putExtra("order_id", "1").putExtra("pos", "0");
        UpdateOrderActivity screen = Robolectric.buildActivity(UpdateOrderActivity.class, intent).setup().get();
        settle();
        // The list shows the Biscuits category together with both of the order's products.
        assertTrue(shown(screen.findViewById(R.id.recycler_view)).containsAll(Arrays.asList("Biscuits", "Glucose Biscuit", "Cream Biscuit")));

        UpdateChildAdapter biscuits = new UpdateChildAdapter(screen, screen.list_category_array.get(0).getList_product(), screen.list_product);
        UpdateChildAdapter.ViewHolder recycled = biscuits.onCreateViewHolder(screen.recycler_view, 0);
        biscuits.onBindViewHolder(recycled, 0);
        // One plus tap raises Glucose Biscuit from the seeded 10 to 11, and rebinding position 0
        // must still show 11. Binding the same holder to position 1 must show Cream Biscuit's own
        // 0.
        recycled.itemView.findViewById(R.id.img_plus).performClick();
        biscuits.onBindViewHolder(recycled, 0);
        assertEquals("Glucose Biscuit 11", text(recycled.itemView, R.id.txt_child) + " " + text(recycled.itemView, R.id.txt_qty));
        biscuits.onBindViewHolder(recycled, 1);
        assertEquals("Cream Biscuit 0", text(recycled.itemView, R.id.txt_child) + " " + text(recycled.itemView, R.id.txt_qty));
    }

    /** Taps Edit on the list's first order and returns the edit screen it opens. */
    private static AnotherUpdateActivity editFirst(ViewOrderActivity orders) {
        // container_edit is the Edit control of the first row; tapping it starts
        // AnotherUpdateActivity, which follow then builds.
        rows(orders.findViewById(R.id.my_recycler_order)).get(0).findViewById(R.id.container_edit).performClick();
        return follow(orders, AnotherUpdateActivity.class).get();
    }
}
