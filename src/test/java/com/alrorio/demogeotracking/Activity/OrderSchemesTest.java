/*
 * Follows an order's schemes after it is placed: claiming and dispatching a product scheme,
 * spinning a wheel, scratching cards, searching the scheme lists and delivering a claimed article,
 * along with checks that a reused list row loses the state of its previous binding. Setup posts
 * forms to the Backend server as the app does, allocating each scheme to retailer 1 and then
 * placing order 1 for 40 boxes. Screens are then driven by clicks, touches and main-looper time.
 * Results are read from screen text and visibility and from the scheme_allocations table, whose
 * status is expected to be 1 after a claim, 2 after dispatch and 4 after delivery.
 */
package com.alrorio.demogeotracking.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Adapter.PendingSchemeAdapter;
import com.alrorio.demogeotracking.Adapter.TimeLineAdapter;
import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.Fragment.OnTheSpotPrizeFragment;
import com.alrorio.demogeotracking.R;
import com.anupkumarpanwar.scratchview.ScratchView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.Backend;

/** Issue 10: an order's schemes after it is placed: claim, dispatch, spin, scratch, browse, deliver. */
public class OrderSchemesTest extends AppTest {

    /** Posts one form to the backend stand-in, as the app does. */
    private static void post(String... pairs) throws IOException {
        // Arguments are name, value pairs; only values are URL-encoded and the first pair gets no
        // leading &, so ("tag", "x", "rid", "1") gives tag=x&rid=1.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        // The endpoint is the app's own R.string.url, so the form goes to the same server as the
        // app's requests.
        HttpURLConnection c = (HttpURLConnection) new URL(context().getString(R.string.url)).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the whole response makes post wait until the server has handled the form.
        c.getInputStream().readAllBytes();
    }

    /** Places the order (see placeOrder) and opens its schemes as an order row does. */
    private static PendingScheme orderSchemes(String... schemeIds) throws IOException {
        placeOrder(schemeIds);
        // Login comes after the order is placed and before PendingScheme is built with the extras
        // an order row passes.
        login("employee", "emp123");
        Intent intent = new Intent(context(), PendingScheme.class).putExtra("order_id", "1").putExtra("pos", "0");
        PendingScheme screen = Robolectric.buildActivity(PendingScheme.class, intent).setup().get();
        settle();
        return screen;
    }

    /**
     * The employee takes these schemes for Shree Kirana at order time and orders 40 boxes of Glucose
     * Biscuit: order 1, which also earns two spins, a cash back and two scratch cards.
     */
    private static void placeOrder(String... schemeIds) throws IOException {
        for (String id : schemeIds) {
            // scheme_id, total_qty, p_form_id and product_id carry a leading space, which
            // URLEncoder sends as +; total 40 of product 1 in form 1 matches the order posted
            // next.
            post("tag", "allocate_win_scheme", "scheme_id", " " + id, "total_qty", " 40", "p_form_id", " 1", "product_id", " 1",
                    "rid", "1", "emp_di_status", "2", "emp_id", "3", "status", "1", "is_delete", "0");
        }
        // Posted after the allocations, for employee 3 in role 2 at retailer 1; the tests then use
        // order id 1.
        post("tag", "place_order1", "emp_id", "3", "status", "2", "rid", "1", "products", "[{\"product_id\":\"1\",\"quantity\":40,\"p_form_id\":\"1\"}]");
    }

    /** The row of a RecyclerView at this position, scrolled into view and laid out. */
    private static View row(Activity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        // Scrolling and then idling the main looper gets the row laid out, since
        // findViewByPosition returns null for a position that is not.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JsonObject allocation(String id) {
        return Backend.find("scheme_allocations", "id", id);
    }

    @Test
    public void aProductSchemeOfAnOrderIsClaimedThenDispatched() throws IOException {
        PendingScheme screen = orderSchemes("1");
        // With scheme 1 allocated there are four rows: the product scheme at 0, and the order's
        // Cash Back at 2 and Scratch Card at 3, as the next test reads them.
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.recycler_view_pending_scheme)).getAdapter().getItemCount());
        View scheme = row(screen, R.id.recycler_view_pending_scheme, 0);
        // The target is 20 Box of Glucose Biscuit and the win is 2 Box of Cream Biscuit; the parts
        // are joined so one assert shows them all.
        assertEquals("Product VS Product Glucose Biscuit 20 Box Cream Biscuit 2 Box", text(scheme, R.id.s_name) + " "
                + text(scheme, R.id.t_product_name) + " " + text(scheme, R.id.t_product_amount) + " "
                + text(scheme, R.id.w_product_name) + " " + text(scheme, R.id.w_product_amount));
        scheme.findViewById(R.id.container_claim_scheme).performClick();
        settle();
        // Status 1 on allocation 1 marks the product scheme as claimed.
        assertEquals("1", Backend.str(allocation("1"), "status"));

        // The claim starts PendingScheme again; follow gives the activity that click started, so
        // the row is read from a fresh screen.
        screen = follow(screen, PendingScheme.class).get();
        scheme = row(screen, R.id.recycler_view_pending_scheme, 0);
        // A claimed scheme hides its claim button and offers dispatch, which moves the status to
        // 2.
        assertEquals(View.GONE, scheme.findViewById(R.id.container_claim_scheme).getVisibility());
        scheme.findViewById(R.id.container_dispatch).performClick();
        settle();
        assertEquals("2", Backend.str(allocation("1"), "status"));

        scheme = row(follow(screen, PendingScheme.class).get(), R.id.recycler_view_pending_scheme, 0);
        // After dispatch the row shows the dispatched label in place of the button.
        assertEquals(View.VISIBLE, scheme.findViewById(R.id.txt_dispatch).getVisibility());
        assertEquals(View.GONE, scheme.findViewById(R.id.container_dispatch).getVisibility());
    }

    @Test
    public void aRowBoundAfterTheScratchRowShowsNoScratchButton() throws IOException {
        PendingScheme screen = orderSchemes("1");
        RecyclerView list = screen.findViewById(R.id.recycler_view_pending_scheme);
        PendingSchemeAdapter adapter = (PendingSchemeAdapter) list.getAdapter();
        String[] names = {"Product VS Product", "Cash Back"};
        int[] positions = {0, 2};
        for (int i = 0; i < 2; i++) {
            // A holder created by hand can be bound to the scratch row and then to another row, as
            // a RecyclerView does when it reuses a row.
            PendingSchemeAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, 3);
            // Row 3 is Scratch Card with count 2; txt_count reads 2 followed by two spaces and
            // Scratch.
            assertEquals("Scratch Card 2  Scratch", text(holder.itemView, R.id.s_name) + " " + text(holder.itemView, R.id.txt_count));
            adapter.onBindViewHolder(holder, positions[i]);
            View scheme = holder.itemView;
            assertEquals(names[i], text(scheme, R.id.s_name));
            // The scratch button, count and icon made visible by row 3 must be hidden again by
            // binding the product scheme or the cash back.
            assertEquals(View.GONE, scheme.findViewById(R.id.container_get_scrt).getVisibility());
            assertEquals(View.GONE, scheme.findViewById(R.id.txt_count).getVisibility());
            assertEquals(View.GONE, scheme.findViewById(R.id.img_scrt).getVisibility());
        }
        // Binding 3 then 0 on a new holder checks that the product scheme still shows its win
        // product after a scratch binding.
        PendingSchemeAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 3);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.w_product_name).getVisibility());
    }

    @Test
    public void eachSpinLandsOnTheServersAmountAndAddsToTheTotal() throws IOException {
        // Registers media info for the raw s1 resource, because Robolectric's ShadowMediaPlayer
        // refuses a data source it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + R.raw.s1),
                new ShadowMediaPlayer.MediaInfo());
        PendingScheme schemes = orderSchemes();
        View spin = row(schemes, R.id.recycler_view_pending_scheme, 0);
        // With no scheme allocated row 0 is the spin entry, showing the order's two spins.
        assertEquals("2  Spin", text(spin, R.id.txt_count));
        spin.findViewById(R.id.container_get_scratch).performClick();
        ClaimScratch screen = follow(schemes, ClaimScratch.class).get();
        int total = 0;
        // Each round first checks spins available, spins used and the running total; for example
        // after a first win of 100 the second round expects 2 1 100.
        for (int used = 0; used < 2; used++) {
            assertEquals("2 " + used + " " + total, text(screen, R.id.txt_amount) + " "
                    + text(screen, R.id.chancetxt) + " " + text(screen, R.id.coin_txt));
            screen.findViewById(R.id.play).performClick();
            // Five seconds of main-looper time let the spin end and its result dialog appear.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            settle();
            AlertDialog won = ShadowAlertDialog.getLatestAlertDialog();
            String amount = ((TextView) won.findViewById(R.id.coin_amount)).getText().toString();
            // Round n claims allocation n, so allocations 1 and 2: each must reach status 1 with
            // card_amount_rs equal to the amount the dialog showed.
            JsonObject row = allocation(String.valueOf(1 + used));
            assertEquals("1 " + amount, Backend.str(row, "status") + " " + Backend.str(row, "card_amount_rs"));
            total += Integer.parseInt(amount);
            won.findViewById(R.id.okbtn).performClick();
            // OK starts ClaimScratch again, so the next round reads a fresh screen.
            screen = follow(screen, ClaimScratch.class).get();
        }
        // After both rounds the used count is 2, the total is the sum of the two dialog amounts,
        // and the play button reads as complete.
        assertEquals("2 " + total, text(screen, R.id.chancetxt) + " " + text(screen, R.id.coin_txt));
        assertEquals("Your Spin is Complete", text(screen, R.id.play));
    }

    @Test
    public void aWheelOfSevenAmountsLandsOnTheServersAmount() throws IOException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + R.raw.s1),
                new ShadowMediaPlayer.MediaInfo());
        // Adds cards 55, 56 and 57 to scheme 5 with 25 left each, so the wheel has more amounts to
        // lay out and must still land on the one the server gives.
        String[] amounts = {"200", "500", "1000"};
        for (int i = 0; i < amounts.length; i++) {
            JsonObject card = new JsonObject();
            card.addProperty("card_id", String.valueOf(55 + i));
            card.addProperty("scheme_id", "5");
            card.addProperty("card_amount_rs", amounts[i]);
            card.addProperty("card_remain_quantity", "25");
            Backend.table("scheme_cards").add(card);
        }
        PendingScheme schemes = orderSchemes();
        row(schemes, R.id.recycler_view_pending_scheme, 0).findViewById(R.id.container_get_scratch).performClick();
        ClaimScratch screen = follow(schemes, ClaimScratch.class).get();
        screen.findViewById(R.id.play).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        String amount = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.coin_amount)).getText().toString();
        JsonObject row = allocation("1");
        assertEquals("1 " + amount, Backend.str(row, "status") + " " + Backend.str(row, "card_amount_rs"));
    }

    @Test
    public void scratchingACardClaimsItsAmount() throws IOException {
        PendingScheme schemes = orderSchemes();
        // Row 2 is the scratch card entry when no scheme is allocated.
        row(schemes, R.id.recycler_view_pending_scheme, 2).findViewById(R.id.container_get_scrt).performClick();
        ClaimScratchCardActivity screen = follow(schemes, ClaimScratchCardActivity.class).get();
        GridView grid = screen.findViewById(R.id.scratch_grid_view);
        // Before any scratch: 0 of 2 scratched, amount 0, and two cards in the grid.
        assertEquals("0 / 2 0  Amount 2", text(screen, R.id.txt_count) + " "
                + text(screen, R.id.txt_amount) + " " + grid.getAdapter().getCount());
        View card = grid.getChildAt(0);
        String amount = text(card, R.id.text_amount);
        ScratchView cover = card.findViewById(R.id.scratch_view);
        long t = SystemClock.uptimeMillis();
        // One ACTION_DOWN at the centre of the cover is enough to reveal the card, show the toast
        // and claim it.
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cover.getWidth() / 2f, cover.getHeight() / 2f, 0));
        settle();
        assertEquals("You Have Won \u20b9" + amount, ShadowToast.getTextOfLatestToast());
        // The first scratched card claims allocation 4, which takes status 1 and the amount shown
        // on the card.
        JsonObject row = allocation("4");
        assertEquals("1 " + amount, Backend.str(row, "status") + " " + Backend.str(row, "card_amount_rs"));

        // 300 ms of main-looper time has to pass before the reloaded screen is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        screen = follow(screen, ClaimScratchCardActivity.class).get();
        // After the reload one card is scratched, the amount shows what was won, and one card is
        // left in the grid.
        assertEquals("1 / 2 " + amount + "  Amount 1", text(screen, R.id.txt_count) + " "
                + text(screen, R.id.txt_amount) + " "
                + ((GridView) screen.findViewById(R.id.scratch_grid_view)).getAdapter().getCount());
    }

    @Test
    public void aScratchedCardReloadsTheScreenOnlyOnceItsClaimIsAnswered() throws IOException {
        PendingScheme schemes = orderSchemes();
        row(schemes, R.id.recycler_view_pending_scheme, 2).findViewById(R.id.container_get_scrt).performClick();
        ClaimScratchCardActivity screen = follow(schemes, ClaimScratchCardActivity.class).get();
        ScratchView cover = ((GridView) screen.findViewById(R.id.scratch_grid_view)).getChildAt(0).findViewById(R.id.scratch_view);
        // The server is busy for a second, so the claim's answer comes late.
        synchronized (Backend.class) {
            long t = SystemClock.uptimeMillis();
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cover.getWidth() / 2f, cover.getHeight() / 2f, 0));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        // Once the lock is released, settle lets the answer arrive, and only then does the screen
        // reload with one card left.
        settle();
        screen = follow(screen, ClaimScratchCardActivity.class).get();
        assertEquals("1 / 2 1", text(screen, R.id.txt_count) + " "
                + ((GridView) screen.findViewById(R.id.scratch_grid_view)).getAdapter().getCount());
    }

    @Test
    public void theSchemeSearchNarrowsTheList() {
        DisplaySchemes screen = open("employee", "emp123", DisplaySchemes.class).get();
        RecyclerView list = screen.findViewById(R.id.recycler_on_the_spot);
        // Seven schemes unfiltered; SPIN in capitals still finds Biscuit Spin and Chips Spin, so
        // the search ignores case.
        assertEquals(7, list.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.et_search_ots)).setText("SPIN");
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Scheme: Biscuit Spin", text(row(screen, R.id.recycler_on_the_spot, 0), R.id.s_name));
        assertEquals("Scheme: Chips Spin", text(row(screen, R.id.recycler_on_the_spot, 1), R.id.s_name));
    }

    @Test
    public void aProductSchemeKeepsItsWinProductAfterASearchIsCleared() {
        DisplaySchemes screen = open("employee", "emp123", DisplaySchemes.class).get();
        // Each pair is a tab's search box and its list: on-the-spot, then timeline.
        int[][] tabs = {{R.id.et_search_ots, R.id.recycler_on_the_spot}, {R.id.et_search_timeline, R.id.recycler_timeline}};
        String[] found = {"SPIN", "CASH"}, first = {"Scheme: Glucose Bonanza Cream Biscuit", "Scheme: Chips Combo Salted Peanuts"};
        for (int tab = 0; tab < 2; tab++) {
            EditText search = screen.findViewById(tabs[tab][0]);
            // A search followed by clearing it must leave the first row complete, with the win
            // product name and its icon visible.
            search.setText(found[tab]);
            shadowOf(getMainLooper()).idle();
            search.setText("");
            shadowOf(getMainLooper()).idle();
            View scheme = row(screen, tabs[tab][1], 0);
            assertEquals(first[tab], text(scheme, R.id.s_name) + " " + text(scheme, R.id.w_product_name));
            assertEquals(View.VISIBLE, scheme.findViewById(R.id.w_product_name).getVisibility());
            assertEquals(View.VISIBLE, scheme.findViewById(R.id.img_win_product).getVisibility());
        }
    }

    @Test
    public void aTimelineRowBoundAfterAScratchSchemeShowsNoScratchIcon() {
        // scheme_type 2 is set on scheme 9 before the screen loads; row 4 is then expected to show
        // the scratch icon.
        Backend.find("schemes", "scheme_id", "9").addProperty("scheme_type", "2");
        DisplaySchemes screen = open("employee", "emp123", DisplaySchemes.class).get();
        RecyclerView list = screen.findViewById(R.id.recycler_timeline);
        TimeLineAdapter adapter = (TimeLineAdapter) list.getAdapter();
        TimeLineAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 4);
        assertEquals("Scheme: Biscuit Scratch", text(holder.itemView, R.id.s_name));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.img_win_scrt).getVisibility());
        // Binding the same holder to row 0 must hide that icon again.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Scheme: Chips Combo", text(holder.itemView, R.id.s_name));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.img_win_scrt).getVisibility());
    }

    @Test
    public void theOnTheSpotSchemesShowAgainWhenTheirPageIsCreatedAgain() {
        DisplaySchemes screen = open("employee", "emp123", DisplaySchemes.class).get();
        FragmentManager fragments = screen.getSupportFragmentManager();
        Fragment page = fragments.getFragments().get(0);
        assertEquals(OnTheSpotPrizeFragment.class, page.getClass());
        // Detaching and attaching the same fragment destroys and recreates its view, so the list
        // has to be filled again when the new view is created.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        settle();
        // requireView returns the recreated view, not the one from the first creation.
        RecyclerView list = page.requireView().findViewById(R.id.recycler_on_the_spot);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void aSearchShowsOneSchemePerSchemeCode() {
        for (String id : new String[] {"1", "2"}) {
            // Copies schemes 1 and 2 under new ids from Backend.nextId, so each copy differs from
            // its original only in scheme_id.
            JsonObject again = Backend.find("schemes", "scheme_id", id).deepCopy();
            again.addProperty("scheme_id", Backend.nextId("schemes", "scheme_id"));
            Backend.table("schemes").add(again);
        }
        DisplaySchemes screen = open("employee", "emp123", DisplaySchemes.class).get();
        int[][] tabs = {{R.id.et_search_ots, R.id.recycler_on_the_spot}, {R.id.et_search_timeline, R.id.recycler_timeline}};
        String[] found = {"Glucose", "Chips"};
        for (int tab = 0; tab < 2; tab++) {
            ((EditText) screen.findViewById(tabs[tab][0])).setText(found[tab]);
            shadowOf(getMainLooper()).idle();
            // Each search matches one original and its copy, yet only one row may show.
            assertEquals(1, ((RecyclerView) screen.findViewById(tabs[tab][1])).getAdapter().getItemCount());
        }
    }

    @Test
    public void deliveringAClaimedArticleMarksItDeliveredAndHidesItsButton() throws IOException {
        placeOrder("3");
        // claim_order_scheme is posted directly, so WinnerActivity lists the article without a
        // claim made through PendingScheme.
        post("tag", "claim_order_scheme", "scheme_id", "1");
        WinnerActivity screen = open("employee", "emp123", WinnerActivity.class).get();
        View article = row(screen, R.id.recycler_winner, 0);
        // Row 0: retailer Shree Kirana, scheme Tiffin Treat, status 1.
        assertEquals("Shree Kirana Tiffin Treat 1", text(article, R.id.txt_retailer_name) + " " + text(article, R.id.s_name) + " "
                + text(article, R.id.txt_status));
        article.findViewById(R.id.btn_deliver_otp).performClick();
        settle();
        assertEquals("Delivered Item Successfully!", ShadowToast.getTextOfLatestToast());
        // Delivery stores status 4; the row read again from the same screen then shows 4 and hides
        // the deliver button without the screen reopening.
        assertEquals("4", Backend.str(allocation("1"), "status"));
        article = row(screen, R.id.recycler_winner, 0);
        assertEquals("4", text(article, R.id.txt_status));
        assertEquals(View.GONE, article.findViewById(R.id.btn_deliver_otp).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledWinnerCardShowsOnlyItsOwnPrizeAmount() throws IOException {
        placeOrder("3");
        for (String id : new String[]{"1", "2", "4", "5"}) {
            // Claims for schemes 1, 2, 4 and 5 give four winner cards of different kinds.
            post("tag", "claim_order_scheme", "scheme_id", id);
        }
        WinnerActivity screen = open("employee", "emp123", WinnerActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.recycler_winner);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        assertEquals(4, adapter.getItemCount());
        // One holder is bound in turn to rows 2, 1, 3 and 0, as reuse would do, so any text or
        // visibility left by one card would show on the next.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(list, 0);
        TextView amount = card.itemView.findViewById(R.id.w_product_amount);
        adapter.onBindViewHolder(card, 2);
        assertEquals("Biscuit Cash Back \u20b9 200", text(card.itemView, R.id.s_name) + " " + amount.getText());
        adapter.onBindViewHolder(card, 1);
        // The spin card shows an empty amount, not the 200 left by the cash back.
        assertEquals("Biscuit Spin ", text(card.itemView, R.id.s_name) + " " + amount.getText());
        adapter.onBindViewHolder(card, 3);
        // Row 3 hides the amount; row 0 must make it visible again with the tiffin box.
        assertEquals(View.GONE, amount.getVisibility());
        adapter.onBindViewHolder(card, 0);
        assertEquals("Tiffin Treat Steel Tiffin Box", text(card.itemView, R.id.s_name) + " " + amount.getText());
        assertEquals(View.VISIBLE, amount.getVisibility());
    }
}
