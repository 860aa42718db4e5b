/*
 * Fills the distributor and retailer stock survey pages of ViewStockActivity, submits them, and
 * checks the rows written to the Backend tables, the toasts, and the cards that StockSurveyView
 * then lists. form selects the tab, pick drives a searchable spinner through its dialog, and item
 * and find walk the view tree to reach list rows by their text. The retailer tests also check that
 * a submit is refused with a toast until a distributor, retailer and product are chosen, and that
 * a recycled row keeps each product's own switch state.
 */
package com.alrorio.demogeotracking.Activity;

import static com.alrorio.demogeotracking.Activity.ViewStockActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.Fragment.StockDistributorFragment;
import com.alrorio.demogeotracking.Fragment.StockRetailerFragment;
import com.alrorio.demogeotracking.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** The stock survey forms (pages of the stock screen) and the submitted surveys in StockSurveyView. */
@Config(qualifiers = "h1500dp")
public class StockSurveyTest extends AppTest {
    /**
     * The date the stored surveys are expected to show on their cards, read from the local clock
     * when the class loads.
     */
    static final String TODAY = LocalDate.now().toString();

    @Test
    public void aDistributorSurveyIsStoredAndListed() {
        // Tab 3 is the distributor survey page; tab 4, used below, is the retailer one.
        ViewStockActivity activity = form(3);
        View form = page(activity, StockDistributorFragment.class);
        pick(form.findViewById(R.id.spinner_distributor_sales), "Deccan Distributors,Anil Joshi");
        // Product rows are looked up only after the category header is tapped and the view has
        // settled, so they are expected to appear only then.
        item(form.findViewById(R.id.recycler_view), "Biscuits").findViewById(R.id.header).performClick();
        settle();
        ((EditText) item(form, "Glucose Biscuit").findViewById(R.id.edt_weigth)).setText("5");
        form.findViewById(R.id.btn_stock_dist).performClick();
        settle();

        // The stored row carries employee id 3, distributor id 2 and one product entry; the
        // quantity typed as "5" is stored as a JSON number while the ids stay strings.
        JsonObject survey = Backend.table("distributor_stock_surveys").get(0).getAsJsonObject();
        assertEquals("3", Backend.str(survey, "emp_id"));
        assertEquals("2", Backend.str(survey, "distributor_id"));
        assertEquals("[{\"product_id\":\"1\",\"quantity\":5,\"p_form_id\":\"1\",\"unit\":\"1\"}]", survey.get("products").toString());
        assertEquals("Send Successfully", ShadowToast.getTextOfLatestToast());
        // Submitting finishes the form; StockSurveyView is then followed from it.
        assertTrue(activity.isFinishing());

        StockSurveyView view = follow(activity, StockSurveyView.class).get();
        View card = onlyCard(view.findViewById(R.id.recycler_view_dist_survey));
        // The card names the distributor and the employee who filed the survey, Sunil More, while
        // the spinner label carried the distributor's contact, Anil Joshi.
        assertEquals("Deccan Distributors Sunil More", ViewStockActivityTest.text(card.findViewById(R.id.txt_distributor_name)) + " " + ViewStockActivityTest.text(card.findViewById(R.id.txt_employee_name)));
        // Each dialog line joins product, quantity, unit and date, e.g. "Glucose Biscuit 5\nBox "
        // then today's date.
        assertEquals(Arrays.asList("Glucose Biscuit 5\nBox " + TODAY), openCard(card));
    }

    @Test
    public void aRetailerSurveyIsStoredAndListed() {
        ViewStockActivity activity = form(4);
        View form = chooseRetailer(page(activity, StockRetailerFragment.class));
        item(form.findViewById(R.id.recycler_view), "Snacks").findViewById(R.id.header).performClick();
        settle();
        // A switched-on product is stored as status "1" and shown as "Available" on the card.
        item(form, "Potato Chips").findViewById(R.id.swi).performClick();
        form.findViewById(R.id.btn_servay).performClick();
        settle();

        JsonObject survey = Backend.table("retailer_stock_surveys").get(0).getAsJsonObject();
        assertEquals("1", Backend.str(survey, "retailer_id"));
        assertEquals("[{\"product_id\":\"3\",\"status\":\"1\"}]", survey.get("products").toString());
        assertTrue(activity.isFinishing());

        StockSurveyView view = follow(activity, StockSurveyView.class).get();
        View card = onlyCard(view.findViewById(R.id.recycler_view_ret_survey));
        assertEquals("Shree Kirana Sunil More", ViewStockActivityTest.text(card.findViewById(R.id.txt_retailer_name)) + " " + ViewStockActivityTest.text(card.findViewById(R.id.txt_employee_name)));
        assertEquals(Arrays.asList("Potato Chips Available " + TODAY), openCard(card));
    }

    @Test
    public void aRetailerSurveyNeedsADistributorAndAProduct() {
        View form = page(form(4), StockRetailerFragment.class);
        form.findViewById(R.id.btn_servay).performClick();
        // This toast is read without settle(), so the distributor check happens on the click
        // itself.
        assertEquals("Please Select Distributor", ShadowToast.getTextOfLatestToast());
        chooseRetailer(form).findViewById(R.id.btn_servay).performClick();
        settle();
        assertEquals("Please Select Product", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.table("retailer_stock_surveys").size());
    }

    @Test
    public void aDistributorSurveyTakesThePreselectedDistributor() {
        View form = page(form(3), StockDistributorFragment.class);
        // The distributor spinner already shows the first distributor, so a submit without picking
        // one still stores distributor 2.
        assertEquals("Deccan Distributors,Anil Joshi", ViewStockActivityTest.text(form.findViewById(R.id.spinner_distributor_sales)));
        item(form.findViewById(R.id.recycler_view), "Biscuits").findViewById(R.id.header).performClick();
        settle();
        ((EditText) item(form, "Glucose Biscuit").findViewById(R.id.edt_weigth)).setText("5");
        form.findViewById(R.id.btn_stock_dist).performClick();
        settle();

        assertEquals(1, Backend.table("distributor_stock_surveys").size());
        assertEquals("2", Backend.str(Backend.table("distributor_stock_surveys").get(0).getAsJsonObject(), "distributor_id"));
        assertEquals("Send Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRetailerSurveyNeedsARetailerAndSendsEachProductOnce() {
        View form = page(form(4), StockRetailerFragment.class);
        // Route is picked but retailer is not, so this submit with one product switched on is
        // refused.
        pick(form.findViewById(R.id.spinner_distributor_sales), "Deccan Distributors,Anil Joshi");
        pick(form.findViewById(R.id.spinner_route_sales), "Kothrud");
        item(form.findViewById(R.id.recycler_view), "Snacks").findViewById(R.id.header).performClick();
        settle();
        item(form, "Potato Chips").findViewById(R.id.swi).performClick();
        form.findViewById(R.id.btn_servay).performClick();
        settle();
        assertEquals("Please Select Retailer", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.table("retailer_stock_surveys").size());

        // Choosing the retailer afterwards is enough: the switch set before the refused submit is
        // still on, and the product is stored once, not twice.
        pick(form.findViewById(R.id.spinner_retailer_sales), "Shree Kirana");
        form.findViewById(R.id.btn_servay).performClick();
        settle();
        JsonObject survey = Backend.table("retailer_stock_surveys").get(0).getAsJsonObject();
        assertEquals("1", Backend.str(survey, "retailer_id"));
        assertEquals("[{\"product_id\":\"3\",\"status\":\"1\"}]", survey.get("products").toString());
    }

    @Test
    public void aRetailerSurveyForgetsTheRetailerWhenTheDistributorChanges() {
        View form = chooseRetailer(page(form(4), StockRetailerFragment.class));
        item(form.findViewById(R.id.recycler_view), "Snacks").findViewById(R.id.header).performClick();
        settle();
        item(form, "Potato Chips").findViewById(R.id.swi).performClick();
        // Picking another distributor clears the chosen retailer, so the next submit is refused
        // although a product is switched on.
        pick(form.findViewById(R.id.spinner_distributor_sales), "Godavari Traders,Meena Kulkarni");
        form.findViewById(R.id.btn_servay).performClick();
        settle();
        assertEquals("Please Select Retailer", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.table("retailer_stock_surveys").size());

        // The new distributor's route and retailer are then offered; Ganesh Stores is stored as
        // retailer 4.
        pick(form.findViewById(R.id.spinner_route_sales), "Nashik Road");
        pick(form.findViewById(R.id.spinner_retailer_sales), "Ganesh Stores");
        form.findViewById(R.id.btn_servay).performClick();
        settle();
        assertEquals("4", Backend.str(Backend.table("retailer_stock_surveys").get(0).getAsJsonObject(), "retailer_id"));
    }

    @Test
    public void theRetailerSurveyOpensWhenThereIsNoDistributor() {
        JsonArray users = Backend.table("users");
        // Walks backwards so removing an entry doesn't shift those still to be checked; dropping
        // the users with status "1" leaves the form with no distributor, as the toast below shows.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (Backend.str(users.get(i).getAsJsonObject(), "status").equals("1")) {
                users.remove(i);
            }
        }
        View form = page(form(4), StockRetailerFragment.class);
        form.findViewById(R.id.btn_servay).performClick();
        assertEquals("Please Select Distributor", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReusedProductRowShowsItsOwnSwitch() {
        View form = chooseRetailer(page(form(4), StockRetailerFragment.class));
        item(form.findViewById(R.id.recycler_view), "Snacks").findViewById(R.id.header).performClick();
        settle();
        // The row's parent is the expanded category's inner RecyclerView, whose adapter is driven
        // by hand below.
        RecyclerView products = (RecyclerView) item(form, "Potato Chips").getParent();
        RecyclerView.Adapter adapter = products.getAdapter();
        // One holder is bound to row 0, then row 1, then row 0 again, as recycling would; the
        // switch must follow the product bound, not the view.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(products, 0);
        Switch swi = holder.itemView.findViewById(R.id.swi);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Potato Chips", text(holder.itemView, R.id.txt_child));
        swi.performClick();
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Salted Peanuts", text(holder.itemView, R.id.txt_child));
        // Salted Peanuts was never switched on, so the reused switch must read unchecked.
        assertFalse(swi.isChecked());
        adapter.onBindViewHolder(holder, 0);
        assertTrue(swi.isChecked());

        form.findViewById(R.id.btn_servay).performClick();
        settle();
        JsonObject survey = Backend.table("retailer_stock_surveys").get(0).getAsJsonObject();
        // Only Potato Chips, product 3, is sent, so rebinding switched nothing else on.
        assertEquals("[{\"product_id\":\"3\",\"status\":\"1\"}]", survey.get("products").toString());
    }

    /** The stock screen, as the employee, on the survey form of this tab. */
    static ViewStockActivity form(int tab) {
        // The tab is selected and settled before the caller reads its page.
        ViewStockActivity activity = open("employee", "emp123", ViewStockActivity.class).get();
        ((TabLayout) activity.findViewById(R.id.tab_layout_stock)).getTabAt(tab).select();
        settle();
        return activity;
    }

    static View chooseRetailer(View form) {
        // Picked in this order because each spinner is expected to offer entries for the choice
        // above it: Kothrud under Deccan Distributors, Shree Kirana under Kothrud.
        pick(form.findViewById(R.id.spinner_distributor_sales), "Deccan Distributors,Anil Joshi");
        pick(form.findViewById(R.id.spinner_route_sales), "Kothrud");
        pick(form.findViewById(R.id.spinner_retailer_sales), "Shree Kirana");
        return form;
    }

    /** Taps the searchable spinner and chooses the item with this label in its dialog. */
    static void pick(View spinner, String label) {
        spinner.performClick();
        // The dialog is taken as the latest one shown, so the click above must open it; the first
        // ListView found depth-first holds the options.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared by String.valueOf, so a label must match the item's toString
            // exactly, e.g. "Deccan Distributors,Anil Joshi" with no space after the comma.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Fires the list's item-click listener with row view, position and id as a tap
                // would; settle() lets the spinner's update run before returning.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    static View onlyCard(RecyclerView cards) {
        // Counts the cards attached to the RecyclerView, so exactly one survey must be laid out.
        assertEquals(1, cards.getChildCount());
        return cards.getChildAt(0);
    }

    /** Taps the card's "more" and returns the lines of the dialog it opens. */
    static List<String> openCard(View card) {
        card.findViewById(R.id.container_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup container = dialog.findViewById(R.id.product_container);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            lines.add(ViewStockActivityTest.text(container.getChildAt(i)));
        }
        dialog.findViewById(R.id.btn_close).performClick();
        return lines;
    }

    /** The list row (a RecyclerView's child) holding a TextView with this text. */
    static View item(View root, String text) {
        View view = find(root, TextView.class, text);
        if (view == null) {
            throw new AssertionError(text + " not shown");
        }
        // The row returned is the first ancestor whose parent is a RecyclerView, so with nested
        // lists the innermost wins, e.g. a product row rather than its category.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // The view is checked before its children, so the walk is depth-first and the first match
        // wins; a text match casts to TextView, so type must be a TextView class when text is
        // given.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
