/*
 * Reads the complaint screen's product and service pages as the employee, distributor and
 * stockist, flattening each laid-out card into a "|"-joined string of what is visible on it. The
 * tests check which complaints each role and radio choice shows, that Resolve updates the Backend
 * row and the reloaded card, that a card rebound from a pending to a solved complaint shows who
 * solved it, and that switching radios repeatedly leaves no more request threads than before. page
 * finds a page's view through the fragment manager, whichever fragments are attached.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Adapter.ViewProductComplainAdapter;
import com.alrorio.demogeotracking.Adapter.ViewServiceComplainAdapter;
import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.Fragment.ViewProductComplainFragment;
import com.alrorio.demogeotracking.Fragment.ViewServiceComplainFragment;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** The complaint screen: each role's product complaints, the New radio of service complaints, resolving, reused cards, request threads. */
@Config(qualifiers = "h2000dp")
public class ViewComplainTest extends AppTest {

    @Test
    public void eachRoleSeesItsProductComplaints() {
        // The employee gets no radio row on the product page; the distributor, below, does.
        ViewComplain screen = open("employee", "emp123", ViewComplain.class).get();
        assertEquals(View.GONE, page(screen, ViewProductComplainFragment.class).findViewById(R.id.radio_container_self).getVisibility());
        assertEquals(Arrays.asList("Glucose Biscuit|Shree Kirana|Packets torn inside the box|Pending [Resolve]",
                "Potato Chips|Sai Traders|Chips past their expiry date|Solved by Anil Joshi"), productCards(screen));

        new NewSessionManager(context()).logoutUser();
        screen = open("distributor", "dist123", ViewComplain.class).get();
        View page = page(screen, ViewProductComplainFragment.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.radio_container_self).getVisibility());
        // On the distributor's own choice the party row is hidden, read as "-"; the retailer radio
        // reloads the list with retailers' complaints.
        assertEquals(Arrays.asList("Mango Drink|-|Leaking bottles in the last supply|Pending [Resolve]"), productCards(screen));
        page.findViewById(R.id.radio_retailer).performClick();
        settle();
        assertEquals(Arrays.asList("Cream Biscuit|Om General Store|Biscuits without cream|Pending [Resolve]"), productCards(screen));

        new NewSessionManager(context()).logoutUser();
        screen = open("stockist", "ss123", ViewComplain.class).get();
        assertEquals(Arrays.asList("Lemon Soda|-|Cartons short of the masterpack|Pending [Resolve]"), productCards(screen));
    }

    @Test
    public void theNewRadioShowsOnlyNewCustomersServiceComplaints() {
        ViewComplain screen = open("employee", "emp123", ViewComplain.class).get();
        assertEquals(Arrays.asList("Shree Kirana|Order delivered two days late|Pending [Resolve]"), serviceCards(screen));
        // After the New radio is picked, neither card shows a party row, and both pending and
        // solved complaints are listed.
        page(screen, ViewServiceComplainFragment.class).findViewById(R.id.radio_to_be_client).performClick();
        settle();
        assertEquals(Arrays.asList("-|No price list left after the visit|Pending [Resolve]",
                "-|Sample packets never came|Solved by Sunil More"), serviceCards(screen));
    }

    @Test
    public void resolvingOneShowsItSolvedAfterTheReload() {
        ViewComplain screen = open("employee", "emp123", ViewComplain.class).get();
        // Resolving the first product card stores "Solved" on complaint 1 and reloads the list;
        // the card then reads "Solved by" the logged-in employee, Sunil More, and loses its
        // Resolve button.
        card(screen, ViewProductComplainFragment.class, R.id.recycler_view_complain, 0).findViewById(R.id.container_resolve).performClick();
        settle();
        assertEquals("Solved", Backend.str(Backend.find("product_complaints", "id", "1"), "solved_status"));
        assertEquals(Arrays.asList("Glucose Biscuit|Shree Kirana|Packets torn inside the box|Solved by Sunil More",
                "Potato Chips|Sai Traders|Chips past their expiry date|Solved by Anil Joshi"), productCards(screen));

        // The service page resolves the same way, storing the employee's name in solved_by.
        card(screen, ViewServiceComplainFragment.class, R.id.recycler_view_service, 0).findViewById(R.id.container_resolve).performClick();
        settle();
        assertEquals("Sunil More", Backend.str(Backend.find("service_complaints", "id", "1"), "solved_by"));
        assertEquals(Arrays.asList("Shree Kirana|Order delivered two days late|Solved by Sunil More"), serviceCards(screen));
    }

    @Test
    public void aCardReusedForASolvedComplaintShowsWhoSolvedIt() {
        ViewComplain screen = open("employee", "emp123", ViewComplain.class).get();
        // One card bound to the first complaint (pending), then reused for the second (solved).
        RecyclerView products = page(screen, ViewProductComplainFragment.class).findViewById(R.id.recycler_view_complain);
        ViewProductComplainAdapter productAdapter = (ViewProductComplainAdapter) products.getAdapter();
        // Binding one holder twice mimics recycling: what was set for the pending complaint, a
        // hidden solver row and a visible Resolve, must be reset by the second bind.
        ViewProductComplainAdapter.MyViewHolder productCard = productAdapter.onCreateViewHolder(products, 0);
        productAdapter.onBindViewHolder(productCard, 0);
        productAdapter.onBindViewHolder(productCard, 1);
        // The expected string has no " [Resolve]", so the Resolve container must be hidden again
        // after the rebind.
        assertEquals("Chips past their expiry date|Solved by Anil Joshi", status(productCard.itemView, R.id.container_solved_by));

        // The New radio is chosen first because that list has a solved complaint at position 1.
        page(screen, ViewServiceComplainFragment.class).findViewById(R.id.radio_to_be_client).performClick();
        settle();
        RecyclerView services = page(screen, ViewServiceComplainFragment.class).findViewById(R.id.recycler_view_service);
        ViewServiceComplainAdapter serviceAdapter = (ViewServiceComplainAdapter) services.getAdapter();
        ViewServiceComplainAdapter.MyViewHolder serviceCard = serviceAdapter.onCreateViewHolder(services, 0);
        serviceAdapter.onBindViewHolder(serviceCard, 0);
        serviceAdapter.onBindViewHolder(serviceCard, 1);
        assertEquals("Sample packets never came|Solved by Sunil More", status(serviceCard.itemView, R.id.container_solve_by));
    }

    @Test
    public void switchingTheChoicesLeavesNoRequestThreadsBehind() throws InterruptedException {
        // The clicks below need the self and retailer radios on both of the distributor's pages.
        ViewComplain screen = open("distributor", "dist123", ViewComplain.class).get();
        int before = volleyThreads();
        // Two rounds of retailer then self on each page; ending on self, the product page must be
        // back to the distributor's own complaint.
        for (int i = 0; i < 2; i++) {
            for (Class<? extends Fragment> kind : Arrays.asList(ViewProductComplainFragment.class, ViewServiceComplainFragment.class)) {
                page(screen, kind).findViewById(R.id.radio_retailer).performClick();
                settle();
                page(screen, kind).findViewById(R.id.radio_self).performClick();
                settle();
            }
        }
        assertEquals(Arrays.asList("Mango Drink|-|Leaking bottles in the last supply|Pending [Resolve]"), productCards(screen));
        int after = volleyThreads();
        // The thread count may drop but not rise, so reloads must not leave their request threads
        // running.
        assertTrue("Volley threads " + before + " -> " + after, after <= before);
    }

    /** The view of the pager's current page of that kind. */
    private static View page(ViewComplain screen, Class<? extends Fragment> kind) {
        // Several fragments of one class may be in the manager; the first one that is added and
        // has a view is used.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    private static View card(ViewComplain screen, Class<? extends Fragment> kind, int list, int index) {
        // getChildAt sees only laid-out cards, which is why the tall screen qualifier is set on
        // the class.
        return ((RecyclerView) page(screen, kind).findViewById(list)).getChildAt(index);
    }

    /** Product cards as shown: product|party ("-" hidden)|details|status [by whom] [Resolve]. */
    private static List<String> productCards(ViewComplain screen) {
        List<String> cards = new ArrayList<>();
        RecyclerView list = page(screen, ViewProductComplainFragment.class).findViewById(R.id.recycler_view_complain);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            cards.add(text(card, R.id.txt_pro_name) + "|" + shown(card, R.id.container_partyName, R.id.txt_retailer_name) + "|"
                    + status(card, R.id.container_solved_by));
        }
        return cards;
    }

    /** Service cards as shown: party ("-" hidden)|details|status [by whom] [Resolve]. */
    private static List<String> serviceCards(ViewComplain screen) {
        List<String> cards = new ArrayList<>();
        RecyclerView list = page(screen, ViewServiceComplainFragment.class).findViewById(R.id.recycler_view_service);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            cards.add(shown(card, R.id.container_partyName, R.id.txt_retailer_name) + "|" + status(card, R.id.container_solve_by));
        }
        return cards;
    }

    private static String status(View card, int solvedBy) {
        // txt_address holds the details, shown first; " by" and the solver are added only when the
        // solver row is visible, and " [Resolve]" only when the resolve button is, e.g. "Pending
        // [Resolve]" or "Solved by Anil Joshi".
        String by = card.findViewById(solvedBy).getVisibility() == View.VISIBLE ? " by " + text(card, R.id.txt_solved_by) : "";
        String resolve = card.findViewById(R.id.container_resolve).getVisibility() == View.VISIBLE ? " [Resolve]" : "";
        return text(card, R.id.txt_address) + "|" + text(card, R.id.txt_solved_status) + by + resolve;
    }

    private static String shown(View card, int row, int field) {
        // A hidden party row reads as "-", giving strings like "-|details|status".
        return card.findViewById(row).getVisibility() == View.VISIBLE ? text(card, field) : "-";
    }
}
