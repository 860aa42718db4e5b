/*
 * Tests of the stock screen's three pages, current stock, stock movements and opening stock, plus
 * the text-collection helpers used to read them. Each page is found by the type of fragment that
 * shows it. rows() walks the view tree and returns one string per innermost RecyclerView row, made
 * of the row's shown, non-empty texts joined with spaces. Tests compare those strings with
 * expected product, quantity and unit lines. One test changes Backend's stock and stock_moves
 * tables before opening the screen, so the opening figures can be traced back to those rows.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.Fragment.CurrentStockFragment;
import com.alrorio.demogeotracking.Fragment.OpeningStockFragment;
import com.alrorio.demogeotracking.Fragment.TransactionStockFragment;
import com.alrorio.demogeotracking.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** A tall screen, so every row of the short lists is laid out. */
@Config(qualifiers = "h1500dp")
public class ViewStockActivityTest extends AppTest {

    @Test
    public void currentStockListsTheUsersProductsAndTheSearchFindsOne() {
        ViewStockActivity activity = open("distributor", "dist123", ViewStockActivity.class).get();
        View page = page(activity, CurrentStockFragment.class);
        List<String> shown = rows(page);
        // The list is passed as the assertion message, so a failure prints every row that was
        // shown.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Glucose Biscuit 40 Packet", "Lemon Soda 0 Bottle")));

        ((EditText) page.findViewById(R.id.et_search)).setText("glucose BISC");
        settle();
        // The mixed-case query "glucose BISC" still matches Glucose Biscuit, so the search ignores
        // case. The results appear in a separate search list.
        assertEquals(Arrays.asList("Glucose Biscuit 40 Packet"), rows(page.findViewById(R.id.search_recycler_view)));
        assertEquals(View.GONE, page.findViewById(R.id.recycler_current_stock).getVisibility());
    }

    @Test
    public void aDispatchShowsAsAMovementAndOpeningStockIsCurrentLessIncreasesPlusDeducts() {
        // The stockist dispatches 5 Cream Biscuit boxes to the distributor, as dispatch_order does.
        for (JsonElement row : Backend.table("stock")) {
            // The row is matched on its serialised JSON, so this depends on emp_id being followed
            // directly by product_id in that row.
            if (row.toString().contains("\"emp_id\":\"2\",\"product_id\":\"2\"")) {
                row.getAsJsonObject().addProperty("quantity", 30);
            }
        }
        JsonObject move = new JsonObject();
        for (String[] f : new String[][]{{"emp_id", "2"}, {"product_id", "2"}, {"unit_id", "1"},
                {"party", "Sahyadri Super Stockist"}, {"stock_type", "0"}, {"date", LocalDate.now().toString()}}) {
            move.addProperty(f[0], f[1]);
        }
        move.addProperty("quantity", 5);
        Backend.table("stock_moves").add(move);

        ViewStockActivity activity = open("distributor", "dist123", ViewStockActivity.class).get();
        // Current stock reflects the quantity of 30 just set on the stock row.
        assertTrue(rows(page(activity, CurrentStockFragment.class)).contains("Cream Biscuit 30 Packet"));
        View transactions = page(activity, TransactionStockFragment.class);
        // The two seeded movements come first and the added move is the third row.
        assertEquals(Arrays.asList("Glucose Biscuit 10 Box Increase Sahyadri Super Stockist",
                "Potato Chips 4 Carton Deduct Shree Kirana",
                "Cream Biscuit 5 Box Increase Sahyadri Super Stockist"), rows(transactions));
        // The no-data message stays hidden while there are movements to show.
        assertEquals(View.GONE, transactions.findViewById(R.id.nodatafound).getVisibility());

        ((TabLayout) activity.findViewById(R.id.tab_layout_stock)).getTabAt(2).select();
        settle();
        View opening = page(activity, OpeningStockFragment.class);
        List<String> shown = rows(opening);
        // Opening equals current less increases plus deducts. For Cream Biscuit that is 30 - 5 =
        // 25; for Glucose Biscuit, 40 - 10 = 30.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Glucose Biscuit 30 Packet",
                "Cream Biscuit 25 Packet", "Potato Chips 16 Pouch", "Mango Drink 8 Bottle")));
        // Searching copies the rows again: the figures must not move.
        ((EditText) opening.findViewById(R.id.et_search)).setText("biscuit");
        settle();
        assertEquals(Arrays.asList("Glucose Biscuit 30 Packet", "Cream Biscuit 25 Packet"),
                rows(opening.findViewById(R.id.search_recycler_view)));
    }

    /** The view of the stock screen's page showing this fragment. */
    static View page(ViewStockActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the given type. If no fragment
        // matches, it fails with an AssertionError.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The texts of each shown innermost RecyclerView row under root, joined with spaces. */
    static List<String> rows(View root) {
        List<String> rows = new ArrayList<>();
        collect(root, rows);
        return rows;
    }

    private static void collect(View view, List<String> rows) {
        // A hidden view ends the walk, so rows inside hidden lists, such as the main list while a
        // search is shown, are left out.
        if (!view.isShown()) {
            return;
        }
        // A child of a RecyclerView counts as a row only if it holds no list of its own. Outer
        // rows that hold nested lists are descended into, so only the innermost rows are recorded.
        if (view.getParent() instanceof RecyclerView && !hasList(view)) {
            rows.add(text(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    private static boolean hasList(View view) {
        // True if the view or any of its descendants is a RecyclerView.
        if (view instanceof RecyclerView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasList(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown, non-empty texts under view, joined with spaces. */
    static String text(View view) {
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        return String.join(" ", texts);
    }

    private static void texts(View view, List<String> texts) {
        // Texts are gathered depth-first in child order, and an EditText counts too because it is
        // a TextView. isShown() also accounts for hidden ancestors, so text under a hidden layout
        // is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
