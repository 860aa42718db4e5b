/*
 * Tests the scheme sheet that an employee's order opens, and the scheme screens its rows start.
 * order builds the order up to the sheet and keeps the sheet in a field. fromSheet taps a sheet
 * row, checks which screen was started for a result, and builds that screen. back presses the
 * screen's up arrow and hands its result to the order screen, so the sheet can update. The
 * scheme_allocations table, printed by allocations, shows which schemes were taken and, once the
 * order is confirmed, the order they belong to.
 */
package com.alrorio.demogeotracking.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Issue 9: the schemes an order qualifies for, taken or seen from the scheme sheet of Add Order. */
public class SchemesWhileOrderingTest extends AppTest {
    /** The scheme sheet the order screen showed. */
    private Dialog sheet;

    /**
     * The employee orders these products ("name", quantity, ...) for Shree Kirana, each typed in its
     * category's card of the product list, up to the scheme sheet.
     */
    private MainActivity order(Object... lines) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = open("employee", "emp123", MainActivity.class).get();
        MainActivityTest.pick(activity.findViewById(R.id.spinner_retailer_sales), 0);
        activity.findViewById(R.id.card_address).performClick();
        settle();
        // Arguments alternate name and quantity. An odd count throws
        // ArrayIndexOutOfBoundsException on lines[i + 1], and a wrong type throws
        // ClassCastException.
        for (int i = 0; i < lines.length; i += 2) {
            String category = Backend.str(Backend.find("products", "product_name", (String) lines[i]), "category_id");
            ((RecyclerView) activity.findViewById(R.id.recycler_view)).scrollToPosition(Integer.parseInt(category) - 1);
            shadowOf(getMainLooper()).idle();
            typeQuantity(activity, (String) lines[i], (Integer) lines[i + 1]);
        }
        activity.findViewById(R.id.btn_order).performClick();
        settle();
        // The latest dialog after tapping Order is taken as the scheme sheet, and every later
        // helper reads this field.
        sheet = ShadowDialog.getLatestDialog();
        return activity;
    }

    /** Taps a row of the scheme sheet and opens the scheme screen it starts for a result. */
    private <T extends Activity> T fromSheet(MainActivity order, int row, Class<T> screen) {
        sheet.findViewById(row).performClick();
        // This both checks that the right screen was launched and captures its exact intent, so
        // the built screen gets the same extras.
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // The scheme screen is built from the captured intent.
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        settle();
        return activity;
    }

    /** Goes back from a scheme screen with the up arrow and hands its result to the order screen. */
    private static void back(MainActivity order, Activity scheme) {
        shadowOf(scheme).clickMenuItem(android.R.id.home);
        // Passing the scheme screen's own intent lets receiveResult match the request the sheet
        // started. The code and data are whatever the scheme screen set as its result.
        shadowOf(order).receiveResult(scheme.getIntent(), shadowOf(scheme).getResultCode(), shadowOf(scheme).getResultIntent());
    }

    /** Takes the first scheme of the product row and goes back to the order. */
    private void takeTheFirstProductScheme(MainActivity order) {
        PvpActivity schemes = fromSheet(order, R.id.cont_pvp, PvpActivity.class);
        list(schemes, R.id.recycler_pvp).getChildAt(0).findViewById(R.id.card_main_cont).performClick();
        settle();
        back(order, schemes);
    }

    /** Reopens the product row and checks that only the scheme not taken yet is offered. */
    private void assertTheProductRowOffersOnlyChipsCombo(MainActivity order) {
        RecyclerView left = list(fromSheet(order, R.id.cont_pvp, PvpActivity.class), R.id.recycler_pvp);
        // The taken scheme is no longer offered, so one entry is left.
        assertEquals(1, left.getAdapter().getItemCount());
        assertEquals("Scheme: Chips Combo", text(left.getChildAt(0), R.id.s_name));
    }

    /** The laid-out rows of a scheme screen's list. */
    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // Idling lets the adapter's rows be laid out, so getChildAt finds them.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /** The allocation rows stored so far, as "scheme product quantity unit order" each. */
    private static String allocations() {
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : Backend.table("scheme_allocations")) {
            JsonObject a = e.getAsJsonObject();
            // ", " is added only before the second and later rows, so a single allocation prints
            // with no separator.
            rows.append(rows.length() == 0 ? "" : ", ").append(Backend.str(a, "scheme_id")).append(' ').append(Backend.str(a, "product_id"))
                    .append(' ').append(Backend.str(a, "quantity")).append(' ').append(Backend.str(a, "unit_id")).append(' ').append(Backend.str(a, "order_id"));
        }
        return rows.toString();
    }

    @Test
    public void aProductSchemeTakenDuringAnOrderAddsItsWinProductAndIsStored() {
        MainActivity order = order("Glucose Biscuit", 20, "Potato Chips", 10);
        // With these quantities, the sheet's count starts at 2.
        assertEquals(" ( 2 Schemes Available ) ", text(sheet.getWindow().getDecorView(), R.id.txt_avail_schemes));
        PvpActivity schemes = fromSheet(order, R.id.cont_pvp, PvpActivity.class);
        View scheme = list(schemes, R.id.recycler_pvp).getChildAt(0);
        assertEquals("Scheme: Glucose Bonanza Glucose Biscuit 20 Cream Biscuit 2", text(scheme, R.id.s_name) + " " + text(scheme, R.id.t_product_name)
                + " " + text(scheme, R.id.t_product_amount) + " " + text(scheme, R.id.w_product_name) + " " + text(scheme, R.id.w_product_amount));
        scheme.findViewById(R.id.card_main_cont).performClick();
        settle();
        // Taking a scheme removes it from the list, leaving one.
        assertEquals(1, list(schemes, R.id.recycler_pvp).getAdapter().getItemCount());
        // An allocation row is stored as soon as the scheme is taken, before the order is
        // confirmed.
        assertEquals("1 1 20 1 ", allocations());

        back(order, schemes);
        // Handing the result back lowers the sheet's count to 1.
        assertEquals(" ( 1 Schemes Available ) ", text(sheet.getWindow().getDecorView(), R.id.txt_avail_schemes));
        sheet.findViewById(R.id.btn_claim).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout lines = confirm.findViewById(R.id.product_container);
        // The two ordered products are followed by a third line, Cream Biscuit, the win product of
        // Glucose Bonanza.
        assertEquals(3, lines.getChildCount());
        assertEquals("Cream Biscuit 2 Box", text(lines.getChildAt(2), R.id.txt_product_name_display) + " "
                + text(lines.getChildAt(2), R.id.txt_qty_dislpay) + " " + text(lines.getChildAt(2), R.id.txt_unit_display));

        confirm.findViewById(R.id.confirm_order).performClick();
        settle();
        // Confirming gives the first row order 1 and stores further rows for the other schemes
        // this order qualifies for.
        assertEquals("1 1 20 1 1, 5 1 20 1 1, 6 3 10 2 1, 7 1 20 1 1, 9 1 20 1 1, 10 3 10 2 1", allocations());
    }

    @Test
    public void aProductSchemeRowReopenedOffersTheSchemeNotTakenYet() {
        MainActivity order = order("Glucose Biscuit", 20, "Potato Chips", 10);
        takeTheFirstProductScheme(order);
        assertTheProductRowOffersOnlyChipsCombo(order);
    }

    @Test
    public void theProductRowReopenedAfterTheArticleRowOffersOnlyProductSchemes() {
        MainActivity order = order("Glucose Biscuit", 24, "Potato Chips", 10);
        takeTheFirstProductScheme(order);
        // The article row is opened and left without taking anything. The product row must still
        // hide the scheme already taken.
        back(order, fromSheet(order, R.id.cont_pva, PvaActivity.class));
        assertTheProductRowOffersOnlyChipsCombo(order);
    }

    @Test
    public void anArticleSchemeIsStoredWithItsTargetsProductQuantityAndUnit() {
        MainActivity order = order("Glucose Biscuit", 20);
        PvaActivity schemes = fromSheet(order, R.id.cont_pva, PvaActivity.class);
        list(schemes, R.id.recycler_pva).getChildAt(0).findViewById(R.id.card_main_cont).performClick();
        settle();
        // The stored row carries product 1, quantity 20 and unit 1 from the ordered biscuits.
        assertEquals("3 1 20 1 ", allocations());
        back(order, schemes);
        // Once its scheme is taken, the article row is hidden from the sheet.
        assertEquals(View.GONE, sheet.findViewById(R.id.cont_pva).getVisibility());
    }

    @Test
    public void aSpinSchemeOpensItsScratchCardWithThePrize() {
        MainActivity order = order("Glucose Biscuit", 20);
        ScratchDisplayActivity schemes = fromSheet(order, R.id.cont_scd, ScratchDisplayActivity.class);
        // Scratch rows are tapped on the row view itself, unlike the product and article lists,
        // where card_main_cont is tapped.
        list(schemes, R.id.recycler_scratch).getChildAt(0).performClick();
        settle();
        assertEquals("5 1 20 1 ", allocations());
        ViewScratchCard card = follow(schemes, ViewScratchCard.class).get();
        // The card shows its prize after the rupee sign.
        assertEquals("\u20b9 100", text(list(card, R.id.recycler_scratch).getChildAt(0), R.id.txt_amount));
    }

    @Test
    public void theCashBackAndScratchCardListsShowOnlyTheQualifyingSchemes() {
        MainActivity order = order("Glucose Biscuit", 20);
        RecyclerView cashBack = list(fromSheet(order, R.id.cont_cash_back, PvCashBack.class), R.id.recycler_pvp);
        // Only one cash back scheme qualifies for 20 biscuits.
        assertEquals(1, cashBack.getAdapter().getItemCount());
        assertEquals("Scheme: Biscuit Cash Back", text(cashBack.getChildAt(0), R.id.s_name));
        RecyclerView scratch = list(fromSheet(order, R.id.cont_scratch, ScratchCardActivity.class), R.id.recycler_scratch);
        // Likewise, only one scratch scheme qualifies.
        assertEquals(1, scratch.getAdapter().getItemCount());
        assertEquals("Scheme: Biscuit Scratch", text(scratch.getChildAt(0), R.id.s_name));
    }
}
