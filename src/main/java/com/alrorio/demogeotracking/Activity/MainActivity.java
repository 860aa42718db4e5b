/*
 * Drives the order-taking screen for a field employee. The user picks a distributor, then a route,
 * then a retailer, enters product quantities in a tabbed category list, and then either places an
 * order or records a no-purchase visit with a reason. Server calls are Volley form POSTs to the
 * one URL in R.string.url, told apart by their "tag" parameter, and most success handlers start
 * the next step: getDistributor, getRoutes, getRetailer, then for an order getCurrentLocation,
 * retailerFetchLocation, check_scheme, getDataSubmitOrder and passData. Distributor and route
 * names are saved in NewSessionManager so a later visit re-selects them. Shared fields carry the
 * state between steps: rid and the retailer coordinates, list_qty_product, and the per-category
 * scheme counts and id lists that onActivityResult updates.
 */
package com.alrorio.demogeotracking.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ahmadhamwi.tabsync.TabbedListMediator;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.alrorio.demogeotracking.Adapter.Adapter;
import com.alrorio.demogeotracking.Adapter.SearchableRESpinnerAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.AllocSchemeModel;
import com.alrorio.demogeotracking.Model.Category;
import com.alrorio.demogeotracking.Model.CategoryModel;
import com.alrorio.demogeotracking.Model.CheckReModel;
import com.alrorio.demogeotracking.Model.EmployeeDistributorModel;
import com.alrorio.demogeotracking.Model.Item;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.NPCReasonsModel;
import com.alrorio.demogeotracking.Model.RetFreqModel;
import com.alrorio.demogeotracking.Model.RetailerModel;
import com.alrorio.demogeotracking.Model.RouteModel;
import com.alrorio.demogeotracking.Model.categoryArray;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import maes.tech.intentanim.CustomIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole order session in instance fields rather than passing it between methods, so the
 * view listeners, the Volley callbacks and onActivityResult all read and write the same lists and
 * selections; a change to one field's meaning has to be followed through every one of those
 * places.
 */
public class MainActivity extends AppCompatActivity  {

    /**
     * btn_order and btn_npc swap places when the no-purchase checkbox is toggled;
     * btn_fetch_location lives in the inflated fetch-location dialog and is re-bound each time
     * that dialog is built, so it only points at the most recently shown dialog.
     */
    Button btn_order, btn_fetch_location, btn_npc;
    /**
     * Both distributor spinners are fed from list_dist; spinner_distributor1 is hidden and
     * spinner_distributor shown once a distributor is chosen from spinner_distributor1 or restored
     * from the session in onCreate, so only one of the pair is meant to be visible after that
     * point.
     */
    SearchableSpinner spinner_distributor, spinner_distributor1;
    /**
     * Username of the chosen distributor, taken from the session at start-up or from a spinner
     * pick; getDistributor compares it with each loaded username to re-select the matching row
     * once the list arrives.
     */
    public String distributor_name;
    /**
     * list_emp_dist and list_dist are filled together in getDistributor, one entry each per
     * distributor, so a spinner position indexes both lists: the name comes from list_dist and the
     * id from list_emp_dist at the same index.
     */
    List<EmployeeDistributorModel> list_emp_dist;
    List<String> list_dist;
    /**
     * Route spinners follow the same two-view pattern as the distributor spinners: spinner_route1
     * hides itself after a pick and spinner_route takes over; both are fed from list_route_name.
     */
    SearchableSpinner spinner_route, spinner_route1;
    /**
     * Visit-frequency choices shown in the dialog after an order is placed; the server's stored
     * frequency is matched against these exact strings to pre-select one.
     */
    List<String> list_freq;
    /**
     * list_route and list_route_name are cleared and refilled together by getRoutes, so a route
     * spinner position indexes both the display name and the RouteModel holding the route id.
     */
    List<RouteModel> list_route;
    List<String> list_route_name;
    /**
     * Route name saved in the session; getRoutes matches it against route names to re-select the
     * earlier route after the list loads.
     */
    public String str_route;
    /**
     * These two spinners come from a different searchable-spinner library than the distributor and
     * route spinners, which is why their listeners use the (View, int, long) callback shape
     * instead of AdapterView's.
     */
    gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner spinner_retailer_sales, spinner_npc;
    List<String> list_retailer_name;
    /**
     * Rebuilt on every getRetailer response; the retailer spinner's position indexes this list
     * directly, so the selection listener reads rid, shop name and coordinates from the same
     * index.
     */
    List<RetailerModel> list_retailer;
    List<String> list_payment;
    /**
     * The order lines being placed: filled on the order tap from products with a non-zero
     * quantity, grown or increased by the product-scheme screen result, and serialised into the
     * "products" parameter by check_scheme and getDataSubmitOrder.
     */
    ArrayList<productArray> list_qty_product;
    /**
     * Schemes returned by check_scheme for the current order; each row carries a scheme_category
     * string from "1" to "5" that decides which scheme screen it belongs to.
     */
    List<AllocSchemeModel> list_alloc_scheme;
    /**
     * Scheme ids of category "1" still open for the product scheme screen; rebuilt from
     * list_alloc_scheme until pvp_claimed is set, after which ids removed by onActivityResult stay
     * removed on later opens.
     */
    List<String> list_filtered_alloc_scheme;
    /**
     * Scheme ids of category "2", kept the same way as the category "1" list but guarded by
     * pva_claimed and sent to PvaActivity.
     */
    List<String> list_filtered_alloc_article;
    /**
     * Category "3" scheme ids sent to ScratchDisplayActivity; category "4" ids go in the cash-back
     * list and category "5" ids in the scratch-card list, each rebuilt until its own claimed flag
     * is set.
     */
    List<String> list_scd_scheme_ids;
    List<String> list_cash_back_scheme_ids;
    List<String> list_scratch_card;
    /**
     * Reason texts shown in the no-purchase spinner, appended in step with list_npc_reasons so the
     * same position gives both the text and the reason id.
     */
    List<String> list_reason;
    /**
     * Payment type and visit frequency rows read from the place-order response; only the first row
     * is used to pre-select the two spinners in the follow-up dialog.
     */
    List<RetFreqModel> list_ret;
    List<NPCReasonsModel> list_npc_reasons;
    RecyclerView recycler_view;
    TabLayout tabLayout;
    List<Category> list_category;
    List<Item> list_item;
    List<String> cat_name;
    List<Integer> list_indices;
    Adapter adapter;
    LinearLayoutManager manager;
    /**
     * list_category_array is the category list from the server that the recycler adapter displays
     * and from which entered quantities are read; list_category_array_model gets a category added
     * once for each ordered product in it, so a category can appear more than once.
     */
    List<categoryArray> list_category_array_model;
    List<categoryArray> list_category_array;
    /**
     * Keeps the TabLayout and the RecyclerView in step, using list_indices to map tab j to adapter
     * position j.
     */
    TabbedListMediator tabbedListMediator;
    /**
     * Static handle to the live instance, set in onCreate and returned by getMainActivity so other
     * classes can call back into this screen; it points at the most recently created instance.
     */
    public static MainActivity mainActivity;
    SearchableRESpinnerAdapter spinnerAdapter;
    /**
     * Scratch fields overwritten for each scheme row while check_scheme parses its response; after
     * the loop they hold the values of the last row only.
     */
    String product_id, quantity, p_form_id;
    String prod_id, win_prod_name, scheme_category, scheme_type, win_quantity,
            prize, from_date, to_date, win_formation, card_amount_rs, target_type, scheme_id;
    /**
     * conf_dialog_cont is the root of the current confirm-order dialog and is the anchor for the
     * quantity and unit Snackbars; it is re-pointed whenever that dialog is rebuilt.
     */
    RelativeLayout conf_dialog_cont, child_layout;
    /**
     * Last payment type and visit frequency read from the place-order response, overwritten per
     * row.
     */
    String payment_type, frequency_of_visit;

    ImageView img_close, img_indicator;
    CardView card_address;

    public double total_pricenew1 = 0.0;
    public double total_kgnew1 = 0.0;
    public double total_bagsnew1 = 0.0;
    /**
     * Logged-in user parsed from the session JSON; employee id, status and reporting_to are read
     * from it and sent with most requests.
     */
    LoginModel loginModel;
    String emp_id;
    /**
     * These retailer fields are overwritten for each row while getRetailer parses its response, so
     * after parsing they hold the last retailer, not the selected one.
     */
    String r_id;
    String status;
    /**
     * Reused by check_scheme's getParams to build the products array; reassigned on each request.
     */
    JSONObject obj;
    JSONArray jsonArray;
    /**
     * confirm_dialog_view is the inflated confirm-order dialog; view_second is reused for each
     * product row added to it.
     */
    View confirm_dialog_view;
    View view_second;
    String country;
    String address;
    String state;
    String city;
    String pin;
    String latitude;
    String longitude;
    String shop_name;
    String owner_name;
    Boolean route_selected = false;
    String contact, session_rep_to;
    /**
     * Containers in the scheme bottom sheet, one per scheme category; onActivityResult hides or
     * relabels them as schemes are used up.
     */
    RelativeLayout cont_pvp, cont_pva, cont_scd, cont_scratch, cont_cash_back;
    /**
     * pvp, pva, scd, cash_back and scratch count schemes of categories "1" to "5" from the last
     * check_scheme response and are lowered by onActivityResult; mixed_units is set to 1 when the
     * self-order check finds differing unit ids.
     */
    int pvp = 0, pva = 0, scd = 0, cash_back = 0, mixed_units = 0, scratch = 0;
    TextView txt_avail_schemes, txt_pva_avail_schemes, txt_avail_schemes_scd, txt_scratch_avail_schemes,
            txt_cash_back_avail_schemes;
    Boolean route_spinner_ready = false;
    /**
     * Lists split from the comma-separated extras a scheme screen returns; list_select_id,
     * list_select_qty, list_select_unit, list_select_name and list_select_unit_name are read by
     * the same index when merging won products.
     */
    List<String> list_select_id, list_select_qty, list_select_unit, scheme_scd,
            list_select_name, scheme_pva, list_select_unit_name, scheme_cab, scheme_scratch;

    /**
     * Selected retailer id; the empty string means nothing is selected and blocks both order and
     * no-purchase submission, while "0" takes the extra unit and masterpack checks before placing
     * an order.
     */
    String rid = "";
    /**
     * Last status codes read from the place-order, retailer, scheme-check and route or payment
     * responses; 200 means success in each.
     */
    int place_order_error;
    String retailer_name = "";
    int error, rec_error, rerror;
    /**
     * Chosen no-purchase reason id; stays empty until a reason is picked, which btn_npc checks
     * before sending the visit.
     */
    String reason_id = "";
    /**
     * Counts returned by each scheme screen as strings; an empty string means no change is applied
     * to the matching counter.
     */
    String ipvp = "", ipva = "", iscd = "", icab = "", iscratch = "";
    /**
     * pvp_claimed and the four flags below it are set to 1 after a scheme screen returns a partial
     * claim; once set, reopening that category skips rebuilding its id list so the removed ids
     * stay out.
     */
    int pvp_claimed;
    int scd_claimed;
    int cash_back_claimed;
    int pva_claimed;
    int scratch_claimed;
    /**
     * Latest fix from getCurrentLocation; a value of exactly 0 in either coordinate stops the fix
     * from being sent.
     */
    double dLatitude = 0.0, dLongitude = 0.0;
    /**
     * Request code for the location permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 1;
    /**
     * Stored coordinates of the selected retailer as the server sent them; both being empty
     * strings means the retailer has no saved location and the fetch-location dialog is shown
     * instead of ordering.
     */
    String retailer_lat, retailer_long;
    /**
     * Status and message of the last retailer_location response.
     */
    int retailer_location_error;
    String sLatitude, sLongitude;
    String retailer_error_msg;
    /**
     * dialog is the fetch-location dialog, kept so fetchRetailerLocation can close it;
     * confirmDialog is the confirm-order dialog, closed by getDataSubmitOrder on either response.
     */
    AlertDialog dialog, confirmDialog;
    View dialogView, freqDialogView;
    NewSessionManager session;
    /**
     * Ids of the chosen distributor and route, empty until picked or restored; str_check_re is the
     * shop name from the session's CheckRe entry, handed to the retailer spinner adapter.
     */
    String selected_distributor_id = "", str_check_re = "", selected_route_id = "";
    /**
     * Parsed from the session's CheckRe JSON; null when nothing is stored, and then str_check_re
     * stays empty.
     */
    CheckReModel model;
    CheckBox checkBox;
    LinearLayout cont_npc;
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls GpsProvider.onGPS on the new screen, the same call that onResume repeats each time
        // the screen returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GpsProvider.onGPS(this);


        // Shows the up arrow; tapping it reaches onOptionsItemSelected, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Order");

        // The lists are created before any request is sent, because the Volley callbacks and
        // listeners set up below append to them and would fail on a null list.
        list_category = new ArrayList<>();
        list_item = new ArrayList<>();
        cat_name = new ArrayList<>();
        list_indices = new ArrayList<>();
        list_category_array_model = new ArrayList<>();
        list_retailer = new ArrayList<>();
        list_retailer_name = new ArrayList<>();
        list_qty_product = new ArrayList<>();
        list_alloc_scheme = new ArrayList<>();
        list_filtered_alloc_scheme = new ArrayList<>();
        list_filtered_alloc_article = new ArrayList<>();
        list_scd_scheme_ids = new ArrayList<>();
        list_cash_back_scheme_ids = new ArrayList<>();
        list_scratch_card = new ArrayList<>();
        recycler_view = findViewById(R.id.recycler_view);
        tabLayout = findViewById(R.id.tabLayout);
        spinner_retailer_sales = findViewById(R.id.spinner_retailer_sales);
        spinner_npc = findViewById(R.id.spinner_npc);
        spinner_distributor = findViewById(R.id.spinner_distributor_sales);
        spinner_distributor1 = findViewById(R.id.spinner_distributor_sales1);
        list_category_array = new ArrayList<>();
        list_route = new ArrayList<>();
        list_route_name = new ArrayList<>();
        list_emp_dist = new ArrayList<>();
        list_npc_reasons = new ArrayList<>();
        child_layout = findViewById(R.id.child_layout);
        card_address = findViewById(R.id.card_address);
        img_indicator = findViewById(R.id.img_indicator);
        checkBox = findViewById(R.id.checkBox);
        list_dist = new ArrayList<>();
        list_reason=new ArrayList<>();


        btn_order = findViewById(R.id.btn_order);
        btn_npc = findViewById(R.id.btn_npc);
        cont_npc = findViewById(R.id.container_npc_spinner);

        spinner_route = findViewById(R.id.spinner_route);
        spinner_route1 = findViewById(R.id.spinner_route1);


        // Published before any request is queued, so getMainActivity already returns this instance
        // when the first callback arrives.
        mainActivity = this;
        /*
         * Options for the payment spinner
         * */

        list_payment = new ArrayList<>();
        // The pre-select loop after an order compares the server's payment_type with these exact
        // strings, so a value such as "Cash" selects index 0 and any other spelling selects
        // nothing.
        list_payment.clear();
        list_payment.add("Cash");
        list_payment.add("Debit");

        /*
         * Options for the visit frequency spinner
         * */

        list_ret = new ArrayList<>();
        // Emptied here and filled only by the place-order response; the payment dialog reads its
        // first entry.
        list_ret.clear();

        list_freq = new ArrayList<>();
        list_freq.clear();
        // Order matters only for display; the frequency from the server is matched by exact text,
        // so "Monthly" selects index 2.
        list_freq.add("Weekly");
        list_freq.add("Fortnightly");
        list_freq.add("Monthly");


        session = new NewSessionManager(MainActivity.this);
        Gson gson = new Gson();
        // The session stores the user as JSON; Gson rebuilds the LoginModel that the employee id,
        // status and reporting-to id below are read from.
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);

        // Queued first but runs in parallel with the distributor and reason requests, so the three
        // responses can arrive in any order; nothing here waits on the category list.
        getCategorisApi();

        emp_id = loginModel.getEmployee_id();
        status = loginModel.getStatus();
        // The reporting-to id is what getRetailer sends as "id", not the employee id.
        session_rep_to = loginModel.getReporting_to();
        Log.d("5346t3e4t", "onCreate: " + session_rep_to);


        /*
         * Toggles between the order button and the no-purchase reason controls
         * */
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked means a no-purchase visit: the reason spinner and its submit button are
                // shown and the order button is hidden; unchecked restores the order path.
                if (checkBox.isChecked()) {
                    cont_npc.setVisibility(View.VISIBLE);
                    btn_npc.setVisibility(View.VISIBLE);
                    btn_order.setVisibility(View.GONE);


                } else {
                    btn_order.setVisibility(View.VISIBLE);
                    btn_npc.setVisibility(View.GONE);
                    cont_npc.setVisibility(View.GONE);
                }
            }
        });


        // getCheckRe may hold no entry, in which case Gson gives null and str_check_re keeps its
        // empty default.
        model = gson.fromJson(session.getCheckRe(), CheckReModel.class);

        if (model != null) {
            str_check_re = model.getShop_name();
            Log.d("dggjgjg", "dghjg: " + str_check_re);
        }
        Log.d("dgjgjgj", "fjgjgj: " + str_check_re);

        // A distributor saved from an earlier visit swaps the spinner pair straight away; the
        // actual row is re-selected later in getDistributor once the list arrives.
        if (session.getDistributor() != null) {
            distributor_name = session.getDistributor();
            spinner_distributor1.setVisibility(View.GONE);
            spinner_distributor.setVisibility(View.VISIBLE);
        }
        // Same for the saved route: the spinner pair is swapped now and the row is re-selected in
        // getRoutes after the routes load.
        if (session.getRouteWise() != null) {
            str_route = session.getRouteWise();
            spinner_route1.setVisibility(View.GONE);
            spinner_route.setVisibility(View.VISIBLE);
        }

        // Distributors are requested with the employee id; routes are not requested here but only
        // after a distributor is selected.
        getDistributor(emp_id);
        getNPCReasons();
        // beginDelayedTransition is called before the visibility change so the layout change
        // inside the card is animated; the arrow image flips to match the new state.
        card_address.setOnClickListener(v -> {
            if (child_layout.getVisibility() == View.VISIBLE) {
                TransitionManager.beginDelayedTransition(card_address, new AutoTransition());
                child_layout.setVisibility(View.GONE);
                img_indicator.setImageResource(R.drawable.down);
            } else {
                TransitionManager.beginDelayedTransition(card_address, new AutoTransition());
                child_layout.setVisibility(View.VISIBLE);
                img_indicator.setImageResource(R.drawable.up);
            }
        });


        spinner_npc.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {


                // Position indexes list_npc_reasons because getNPCReasons appends each reason to
                // it and to the displayed list_reason in the same step.
                reason_id = list_npc_reasons.get(position).getReason_id();
                Log.d("RouteID", "RouteId:" + reason_id);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        spinner_distributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saving the name in the session lets the next visit restore the choice; the id is
                // what btn_npc checks before allowing a no-purchase visit.
                session.setDistributor(list_dist.get(position));
                distributor_name = list_dist.get(position);
                selected_distributor_id = list_emp_dist.get(position).getId();
                // Routes are requested for the employee, not for the distributor; the distributor
                // choice only gates this request and the no-purchase check.
                getRoutes(emp_id, status);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinner_distributor1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                session.setDistributor(list_dist.get(position));
                distributor_name = list_dist.get(position);
                selected_distributor_id = list_emp_dist.get(position).getId();
                // After the first pick the secondary spinner hides itself and the main one,
                // sharing the same list, takes over.
                spinner_distributor1.setVisibility(View.GONE);
                spinner_distributor.setVisibility(View.VISIBLE);
                getRoutes(emp_id, status);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinner_route.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("vjsfv", "onItemSelected: ");

                Log.d("vbjshfv", "onItemSelected: ");
                // Both the route name (for restoring the selection) and the route id (for
                // session.setRoute) are saved, then retailers for this route are requested with
                // the reporting-to id.
                session.setRouteWise(list_route_name.get(position));
                str_route = list_route_name.get(position);
                selected_route_id = list_route.get(position).getRoute_id();
                String route_id = list_route.get(position).getRoute_id();
                session.setRoute(route_id);
                Log.d("fnvieufg", "onItemSelected: " + session.getRoute() + " -----> " + session_rep_to + " ----> " + route_id);

                getRetailer(session_rep_to, route_id);
                Log.d("vbjsfv", "onItemSelected: " + session.getRoute() + " ----> " + spinner_route.getSelectedItem());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_route1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("vjsfv", "onItemSelected: ");
                Log.d("vbjshfv", "onItemSelected: ");
                // Mirrors the main route listener but first swaps the spinner pair so only
                // spinner_route stays visible.
                spinner_route1.setVisibility(View.GONE);
                spinner_route.setVisibility(View.VISIBLE);
                session.setRouteWise(list_route_name.get(position));
                str_route = list_route_name.get(position);
                selected_route_id = list_route.get(position).getRoute_id();
                String route_id = list_route.get(position).getRoute_id();
                session.setRoute(route_id);
                Log.d("fnvieufg", "onItemSelected: " + session.getRoute() + " -----> " + session_rep_to + " ----> " + route_id);

                getRetailer(session_rep_to, route_id);
                Log.d("vbjsfv", "onItemSelected: " + session.getRoute() + " ----> " + spinner_route.getSelectedItem());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
/*
 * Searchable retailer spinner selection listener
 * */

        spinner_retailer_sales.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {

                // Copies the chosen retailer's id, shop name and coordinates into fields, because
                // the order button, the location callback and the confirm dialog all read them
                // later instead of the spinner.
                rid = list_retailer.get(position).getR_id();
                retailer_name = list_retailer.get(position).getShop_name();
                retailer_lat = list_retailer.get(position).getLatitude();
                retailer_long = list_retailer.get(position).getLongitude();
                Log.d("etggjg", "fgjgjg: " + list_retailer.get(position).getLatitude());


                // Only when both coordinates are empty strings does the retailer count as having
                // no saved location; the order button is hidden until a location is sent or the
                // dialog is closed.
                if (list_retailer.get(position).getLatitude().equals("") && list_retailer.get(position).getLongitude().equals("")) {
                    btn_order.setVisibility(View.GONE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_fetch_location, viewGroup, false);
                    builder.setView(dialogView);
                    // Non-cancelable, so the dialog can only be left through its close icon or by
                    // a successful location fetch.
                    builder.setCancelable(false);

                    btn_fetch_location = dialogView.findViewById(R.id.btn_fetch_location);
                    img_close = dialogView.findViewById(R.id.img_close);
                    img_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing without fetching puts the order button back, but the order
                            // tap will show this dialog again while the coordinates are still
                            // empty.
                            dialog.dismiss();
                            btn_order.setVisibility(View.VISIBLE);
                        }
                    });
                    btn_fetch_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Permission is requested only when neither fine nor coarse location
                            // is granted; the answer arrives in onRequestPermissionsResult, which
                            // then checks GPS and asks for a fix.
                            if (ContextCompat.checkSelfPermission(
                                    getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(
                                    getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                requestPermissions(
                                        new String[]{
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                        },
                                        REQUEST_CODE_LOCATION_PERMISSION
                                );
                            } else {
                                // With permission held, a fix is requested only when the GPS
                                // provider is on; otherwise the user is offered the location
                                // settings screen.
                                LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                boolean gps_enabled = mLocationManager.isProviderEnabled(
                                        LocationManager.GPS_PROVIDER);
                                if (gps_enabled) {
                                    getCurrentLocation();
                                } else {
                                    buildAlertMessageNoGPS();
                                }

                            }
                        }
                    });

                    // Kept in the field so fetchRetailerLocation can dismiss it when the server
                    // answers.
                    dialog = builder.create();
                    dialog.show();

                } else {

                    // A retailer with a saved location shows the order button again in case a
                    // previous retailer without one had hidden it.
                    if (btn_order.getVisibility() == View.GONE) {
                        btn_order.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onNothingSelected() {

            }
        });


        btn_order.setOnClickListener(v -> {
            // Both lists are cleared first so repeated taps rebuild the order from the quantities
            // currently entered instead of adding to the last attempt.
            list_category_array_model.clear();
            list_qty_product.clear();

            if (!rid.equals("")) {
                // The selected retailer still has no stored coordinates, so the same
                // fetch-location dialog as on selection is shown instead of ordering.
                if (retailer_lat.equals("") && retailer_long.equals("")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_fetch_location, viewGroup, false);
                    builder.setView(dialogView);
                    builder.setCancelable(false);

                    btn_fetch_location = dialogView.findViewById(R.id.btn_fetch_location);
                    img_close = dialogView.findViewById(R.id.img_close);
                    img_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            btn_order.setVisibility(View.VISIBLE);
                        }
                    });
                    btn_fetch_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ContextCompat.checkSelfPermission(
                                    getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(
                                    getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                requestPermissions(
                                        new String[]{
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                        },
                                        REQUEST_CODE_LOCATION_PERMISSION
                                );
                            } else {
                                LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                boolean gps_enabled = mLocationManager.isProviderEnabled(
                                        LocationManager.GPS_PROVIDER);
                                if (gps_enabled) {
                                    getCurrentLocation();
                                } else {
                                    buildAlertMessageNoGPS();
                                }

                            }
                        }
                    });

                    dialog = builder.create();
                    dialog.show();

                } else {

                    // Walks every product of every category and keeps those with a non-zero total
                    // quantity; for example two categories with products at quantities 0, 5 and 3
                    // give two order lines, and the second category is added to
                    // list_category_array_model once per kept product.
                    for (int i = 0; i < list_category_array.size(); i++) {
                        for (int j = 0; j < list_category_array.get(i).getList_product().size(); j++) {

                            if (list_category_array.get(i).getList_product().get(j).getTotal_qty() != 0) {
                                list_category_array_model.add(list_category_array.get(i));
                                // Copies the product's fields into a new order line; the last
                                // constructor argument is left null here.
                                list_qty_product.add(new productArray(list_category_array.get(i).getList_product().get(j).getProduct_id(),
                                        list_category_array.get(i).getList_product().get(j).getProduct_name(),
                                        list_category_array.get(i).getList_product().get(j).getProduct_image(),
                                        list_category_array.get(i).getList_product().get(j).getP_form_name(),
                                        list_category_array.get(i).getList_product().get(j).getP_form_id(),
                                        list_category_array.get(i).getList_product().get(j).getTotal_qty(),
                                        list_category_array.get(i).getList_product().get(j).getUnit_name(),
                                        list_category_array.get(i).getList_product().get(j).getUnit_id(),
                                        list_category_array.get(i).getList_product().get(j).getMin_quantity(),
                                        list_category_array.get(i).getList_product().get(j).getMax_quantity(),
                                        list_category_array.get(i).getList_product().get(j).getMin_unit(),
                                        list_category_array.get(i).getList_product().get(j).getMax_unit(),
                                        list_category_array.get(i).getList_product().get(j).getProduct_type(),
                                        list_category_array.get(i).getList_product().get(j).getBunch(),
                                        list_category_array.get(i).getList_product().get(j).getBunch_unit(),
                                        list_category_array.get(i).getList_product().get(j).getMasterpack(), null));
                            }
                        }

                    }

                    // No product has a quantity, so nothing is sent and the user is asked to pick
                    // one.
                    if (list_qty_product.size() == 0) {
                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage("Please select product to order.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    } else {



                        // The order continues only through the location check:
                        // getCurrentLocation's fix triggers retailerFetchLocation, whose success
                        // opens the scheme and confirm dialogs.
                        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        boolean gps_enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (gps_enabled) {
                            getCurrentLocation();
                        } else {
                            buildAlertMessageNoGPS();
                        }
                    }
                }
            } else {
                // Ordering needs a retailer; without one only this prompt is shown.
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("Please Select Retailer!")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        });

        btn_npc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order distributor, route, retailer, reason, and only the first
                // missing one is reported; all four ids must be non-empty before the visit is
                // sent.
                if (selected_distributor_id.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                            .setMessage("Please Select Distributor!")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                            .setCancelable(false);

                    AlertDialog dialogTwo = builder.create();
                    dialogTwo.show();

                }
                else if (selected_route_id.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                            .setMessage("Please Select Route!")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                            .setCancelable(false);

                    AlertDialog dialogTwo = builder.create();
                    dialogTwo.show();

                }
                else if (rid.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                            .setMessage("Please Select Retailer!")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                            .setCancelable(false);

                    AlertDialog dialogTwo = builder.create();
                    dialogTwo.show();

                }
                else if (reason_id.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                            .setMessage("Please Select Reason!")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                            .setCancelable(false);

                    AlertDialog dialogTwo = builder.create();
                    dialogTwo.show();

                }
                else {
                    // Sends the no-purchase visit with the logged-in employee's id and status.
                    employeeVisit(emp_id, status, rid, reason_id);
                }
            }
        });
    }

    /**
     * Records a no-purchase visit for the selected retailer with the chosen reason under tag
     * "employee_visit". A blocking progress dialog stays up until either callback runs; on a 200
     * "error" code the screen moves to DashboardActivity and finishes, otherwise a short error
     * toast is shown.
     */
    private void employeeVisit(String emp_id, String status, String rid, String reason_id) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("sdgdshgdjglkdjg", "dsjgds: " + response);
                        JSONObject jsonObject = null;
                        int err = 0;
                        try {
                            jsonObject = new JSONObject(response);
                            // This endpoint reports its result in the "error" key, where 200 means
                            // success; other endpoints here use "success" instead.
                            err = jsonObject.getInt("error");
                            if (err == 200) {
                                Intent intent = new Intent(MainActivity.this, DashboardActivity.class);
                                startActivity(intent);
                                // Finishing removes this screen from the back stack, so back from
                                // the dashboard does not return to a half-filled order.
                                finish();
                                Toast.makeText(MainActivity.this, "Send", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "Error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure only the progress dialog is closed; the user stays
                        // on the screen and can submit again.
                        pDialog.dismiss();
                        Log.d("sdkjsdgsdjgdsjg", "ERROR: " + error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "employee_visit");
                params.put("emp_id", emp_id);
                params.put("status", status);
                params.put("rid", rid);
                params.put("reason_id", reason_id);

                Log.d("sdkjgdjgljgd", "djhgd: " + params);


                return params;
            }
        };
        // Responses are kept out of Volley's cache, so every call reaches the server; the same
        // setting is used on each request in this screen.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);

    }

    /**
     * Loads the no-purchase reasons under tag "npc_reasons"; the response's "success" key must be
     * 200. Each reason row is appended to list_npc_reasons and its text to list_reason in the same
     * step, which keeps spinner positions aligned with reason ids.
     */
    private void getNPCReasons() {

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("NPCReasons", "SpiDi" + response);
                        JSONObject object;
                        JSONObject data_obj;
                        int success;
                        try {
                            object = new JSONObject(response);
                            success = object.getInt("success");
                            if (success == 200) {
                                data_obj = object.getJSONObject("data");
                                JSONArray reason_array = data_obj.getJSONArray("reason");
                                for (int i = 0; i < reason_array.length(); i++) {
                                    JSONObject reason_obj = reason_array.getJSONObject(i);
                                    String reason_id = reason_obj.getString("reason_id");
                                    String reason = reason_obj.getString("reason");
                                    // Reasons are appended, not replaced, so calling this method
                                    // again would duplicate every entry.
                                    list_npc_reasons.add(new NPCReasonsModel(reason_id, reason));
                                    list_reason.add(reason);

                                    // The adapter is rebuilt over the growing list on each row, so
                                    // after the loop the spinner shows every reason.
                                    ArrayAdapter adapter = new ArrayAdapter(
                                            MainActivity.this,
                                            android.R.layout.simple_spinner_dropdown_item,
                                            list_reason);
                                    spinner_npc.setAdapter(adapter);

                                }
                                String first_reason_id = list_npc_reasons.get(0).getReason_id();
                                if (!first_reason_id.equals("")) {
                                    int select = Integer.parseInt(first_reason_id);
                                    if (select > -1) {
                                        Log.d("Select", "Select: " + select);
                                        for (int i = 0; i < list_npc_reasons.size(); i++) {
                                            int v = Integer.parseInt(list_npc_reasons.get(i).getReason_id());
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "npc_reasons");
                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Loads the distributors linked to the employee under tag "employee_distributor". Each row
     * becomes an EmployeeDistributorModel in list_emp_dist and its username goes to list_dist at
     * the same index; both spinners then show those usernames and the saved distributor, if any,
     * is re-selected.
     */
    private void getDistributor(String emp_id) {
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response carries distributor passwords, so it is not logged
                        Log.d("SpiDi", "SpiDi");
                        JSONObject object;
                        JSONObject data_obj;
                        int success;
                        try {
                            object = new JSONObject(response);
                            // The status code for this endpoint is read from "success", with 200
                            // meaning data is present under data.distributor.
                            success = object.getInt("success");
                            if (success == 200) {
                                data_obj = object.getJSONObject("data");
                                JSONArray distributor_array = data_obj.getJSONArray("distributor");
                                for (int i = 0; i < distributor_array.length(); i++) {
                                    JSONObject distributor_obj = distributor_array.getJSONObject(i);
                                    String id = distributor_obj.getString("id");
                                    String username = distributor_obj.getString("username");
                                    String password = distributor_obj.getString("password");
                                    String shop_name = distributor_obj.getString("shop_name");
                                    String owner_name = distributor_obj.getString("owner_name");
                                    String contact = distributor_obj.getString("contact");
                                    String bill_to_address = distributor_obj.getString("bill_to_address");
                                    String ship_to_address = distributor_obj.getString("ship_to_address");
                                    String gst_no = distributor_obj.getString("gst_no");
                                    String fssi_no = distributor_obj.getString("fssi_no");
                                    String fssi_due_date = distributor_obj.getString("fssi_due_date");
                                    String state = distributor_obj.getString("state");
                                    String city = distributor_obj.getString("city");
                                    String pin = distributor_obj.getString("pin");
                                    String country = distributor_obj.getString("country");
                                    String route = distributor_obj.getString("route");
                                    String reporting_to = distributor_obj.getString("reporting_to");
                                    String status = distributor_obj.getString("status");

                                    list_emp_dist.add(new EmployeeDistributorModel(id, username, password, shop_name,
                                            owner_name, contact, bill_to_address, ship_to_address, gst_no,
                                            fssi_no, fssi_due_date, state, city, pin, country, route, reporting_to, status));

                                    // The spinner shows usernames, and the saved session value is
                                    // a username too, which is what the restore loop below matches
                                    // on.
                                    list_dist.add(username);
                                }
                                // Both spinners of the pair get their own adapter over the same
                                // list_dist, so whichever is visible shows the same rows.
                                ArrayAdapter adapter = new ArrayAdapter(
                                        MainActivity.this,
                                        android.R.layout.simple_dropdown_item_1line,
                                        list_dist);
                                spinner_distributor.setAdapter(adapter);

                                ArrayAdapter adapter1 = new ArrayAdapter(
                                        MainActivity.this,
                                        android.R.layout.simple_dropdown_item_1line,
                                        list_dist);
                                spinner_distributor1.setAdapter(adapter1);

                                // Restores the earlier choice by username; selecting the row lets
                                // the spinner's listener store it and load routes, and the id is
                                // set here as well so btn_npc sees a distributor even before that
                                // listener runs.
                                if (distributor_name != null) {
                                    for (int o = 0; o < list_emp_dist.size(); o++) {
                                        if (TextUtils.equals(distributor_name, list_emp_dist.get(o).getUsername())) {
                                            spinner_distributor.setSelection(o);
                                            selected_distributor_id = list_emp_dist.get(o).getId();
                                            Log.d("ivueviuev", "onPostExecute: " + selected_distributor_id + " -------------> " + list_emp_dist.get(o).getUsername());
                                        }
                                    }
                                }

                                Log.d("etyhfhvdh", "DI: " + session.getDistributor());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "employee_distributor");
                params.put("emp_id", emp_id);
                Log.d("Emp_dist_resp", "Emp_dist_resp" + params);

                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    private void onScrolledToBottom() {
        list_category.size();
        list_item.size();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The up arrow enabled in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the product catalogue under tag "category_list" and parses the whole response into
     * CategoryModel with Gson. On an error code of 200 it adds one tab per category, shows the
     * categories in the recycler view, and links tabs and list through TabbedListMediator using
     * index j for both tab and adapter position.
     */
    public void getCategorisApi() {
        final ProgressDialog pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        String url = getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("onResponsecategory", "onResponse: " + response);
                pDialog.dismiss();
                Gson gson = new Gson();
                CategoryModel categoryModel = gson.fromJson(response, CategoryModel.class);
                if (categoryModel.getError() == 200) {
                    // This list is the one the order tap later reads quantities from, so it must
                    // stay the same object the adapter edits.
                    list_category_array = categoryModel.getData().getList_category();

                    // list_indices gets 0, 1, 2 and so on, one per category, telling the mediator
                    // that tab j starts at adapter position j; for three categories it holds [0,
                    // 1, 2].
                    for (int j = 0; j < list_category_array.size(); j++) {
                        list_indices.add(j);
                        tabLayout.addTab(tabLayout.newTab().setText(list_category_array.get(j).getCategory_name()));

                    }
                    adapter = new Adapter(MainActivity.this, list_category_array);
                    manager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
                    recycler_view.setLayoutManager(manager);
                    recycler_view.setAdapter(adapter);
                    tabbedListMediator = new TabbedListMediator(recycler_view, tabLayout, list_indices, true);
                    tabbedListMediator.attach();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure closes the progress dialog and leaves the tabs and list empty.
                pDialog.dismiss();
                Log.d("vbnhrieu", "onErrorResponse: " + error.getLocalizedMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("tag", "category_list");


                return params;
            }
        };
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Returns the instance stored in onCreate; null before any MainActivity has been created.
     */
    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Places the order under tag "place_order1" with the current list_qty_product. It expects
     * confirmDialog to be showing, since both callbacks dismiss it. On success the server's stored
     * payment type and visit frequency pre-fill a follow-up dialog; Confirm sends the chosen
     * values through passData, Skip goes straight to ViewOrderActivity.
     */
    public void getDataSubmitOrder(String emp_id, String status, String rid) {
        Log.d("TAGsubmitOrder", "getDataSubmitOrder: ");
        final ProgressDialog pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                confirmDialog.dismiss();


                Log.d("bfyhjumthgn", "onResponse: " + response);
                pDialog.dismiss();
                // The category copies gathered for this order are no longer needed once the server
                // has answered.
                list_category_array_model.clear();

                Gson gson = new Gson();

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // A code other than 200, or a response that is not valid JSON, ends with the
                    // same "Unable to place order." toast and no dialog.
                    place_order_error = jsonObject.getInt("error");
                    if (place_order_error == 200) {
                        JSONObject list_data = jsonObject.getJSONObject("data");
                        // Each order row adds its payment type and frequency to list_ret; rows are
                        // appended to the list kept from earlier orders on this screen.
                        JSONArray order_array = list_data.getJSONArray("order");
                        for (int i = 0; i < order_array.length(); i++) {
                            JSONObject object = order_array.getJSONObject(i);
                            payment_type = object.getString("payment_type");
                            frequency_of_visit = object.getString("frequency_of_visit");
                            list_ret.add(new RetFreqModel(payment_type, frequency_of_visit));
                        }


                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        freqDialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_freq_visit, viewGroup, false);

                        Button skip = freqDialogView.findViewById(R.id.skip);
                        Button confirm = freqDialogView.findViewById(R.id.confirm);
                        SearchableSpinner spinner_payment = freqDialogView.findViewById(R.id.spinner_payment);
                        SearchableSpinner spinner_freq = freqDialogView.findViewById(R.id.spinner_freq_visit);

                        ArrayAdapter adapter_p = new ArrayAdapter(MainActivity.this,
                                android.R.layout.simple_dropdown_item_1line,
                                list_payment);

                        ArrayAdapter adapter_f = new ArrayAdapter(MainActivity.this,
                                android.R.layout.simple_dropdown_item_1line,
                                list_freq);

                        spinner_freq.setAdapter(adapter_f);
                        spinner_payment.setAdapter(adapter_p);

                        // The first stored row pre-selects the spinners by exact text; a null or
                        // unknown value leaves the spinner on its default row.
                        if (list_ret.get(0).getPayment_type() != null) {
                            for (int i = 0; i < list_payment.size(); i++) {
                                if (list_ret.get(0).getPayment_type().equals(list_payment.get(i))) {
                                    spinner_payment.setSelection(i);
                                }
                            }
                        }
                        if (list_ret.get(0).getFrequency_of_visit() != null) {
                            for (int i = 0; i < list_freq.size(); i++) {
                                if (list_ret.get(0).getFrequency_of_visit().equals(list_freq.get(i))) {
                                    spinner_freq.setSelection(i);
                                }
                            }
                        }

                        spinner_freq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                        builder.setView(freqDialogView);
                        AlertDialog dialog = builder.create();
                        dialog.show();

                        skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Skipping leaves payment and frequency unsent and finishes this
                                // screen in favour of the order list.
                                Intent intent = new Intent(MainActivity.this, ViewOrderActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("vbuiv", "onClick: " + spinner_freq.getSelectedItem().toString() + " ----> " + spinner_payment.getSelectedItem().toString());
                                if (spinner_freq.getSelectedItem().toString() == null) {
                                    Toast.makeText(MainActivity.this, "Select Frequency", Toast.LENGTH_SHORT).show();
                                } else if (spinner_payment.getSelectedItem().toString() == null) {
                                    Toast.makeText(MainActivity.this, "Select payment", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Both values are the displayed strings, such as "Cash" and
                                    // "Weekly", and are sent as-is by passData.
                                    String frequency = spinner_freq.getSelectedItem().toString();
                                    String payment = spinner_payment.getSelectedItem().toString();
                                    passData(rid, payment, frequency);
                                }
                            }
                        });

                    } else {
                        Toast.makeText(MainActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException err) {
                    err.printStackTrace();
                    Toast.makeText(MainActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network failure both the progress and confirm dialogs are closed so the
                // user can retry from the order button.
                pDialog.dismiss();
                confirmDialog.dismiss();
                Toast.makeText(MainActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                Log.d("ddthjyv", "onErrorResponse: " + error.getMessage());
                Log.d("TAGvuifhev", "onErrorResponse: " + error.getLocalizedMessage() + " ---- " + error.networkResponse);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("tag", "place_order1");
                params.put("emp_id", emp_id);
                params.put("status", status);
                params.put("rid", rid);
                // Builds one JSON object per order line, for example
                // [{"product_id":"7","quantity":12,"p_form_id":"2"}]; the p_form_id key is filled
                // from the line's unit id, not from its p_form_id field.
                JSONObject obj;
                JSONArray jsonArray = new JSONArray();
                for (int j = 0; j < list_qty_product.size(); j++) {
                    obj = new JSONObject();
                    try {
                        obj.put("product_id", list_qty_product.get(j).getProduct_id());
                        obj.put("quantity", list_qty_product.get(j).getTotal_qty());
                        obj.put("p_form_id", list_qty_product.get(j).getUnit_id());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    jsonArray.put(obj);
                }
                Log.d("At89t", "aaa " + jsonArray.toString());
                Log.d("SubmitOrderEmp", "aaa " + emp_id);

                // The array goes in as a JSON string inside the form body, under "products".
                params.put("products", jsonArray.toString());

                Log.d("jfu", "aaa " + params.toString());

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Loads retailers for a route under tag "retailer", sending the reporting-to id as "id" plus
     * the route id. Each response first clears both retailer lists, so the spinner only ever shows
     * the retailers of the last route requested.
     */
    public void getRetailer(String id, String route_id) {

        final ProgressDialog pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                list_retailer.clear();
                list_retailer_name.clear();

                JSONObject jsonObject = null;
                Log.d("get_Ret", "get_Ret" + response);
                try {
                    jsonObject = new JSONObject(response);
                    // A non-200 code leaves both lists empty after the clear above, so the spinner
                    // keeps its previous adapter while the backing list is empty.
                    error = jsonObject.getInt("error");
                    if (error == 200) {


                        JSONObject data_obj = jsonObject.getJSONObject("data");
                        JSONArray item_array = data_obj.getJSONArray("items");

                        for (int i = 0; i < item_array.length(); i++) {
                            JSONObject dt_object = item_array.getJSONObject(i);
                            // Each row's coordinates are kept as the strings the server sent;
                            // empty strings later mean the retailer has no saved location.
                            r_id = dt_object.getString("rid");
                            shop_name = dt_object.getString("shop_name");
                            owner_name = dt_object.getString("owner_name");
                            contact = dt_object.getString("contact");
                            address = dt_object.getString("address");
                            country = dt_object.getString("country");
                            state = dt_object.getString("state");
                            city = dt_object.getString("city");
                            pin = dt_object.getString("pin");
                            latitude = dt_object.getString("latitude");
                            longitude = dt_object.getString("longitude");


                            list_retailer.add(new RetailerModel(r_id, shop_name, owner_name, contact,
                                    address, country, state, city, pin, latitude, longitude));
                            list_retailer_name.add(shop_name);

                            // The adapter is rebuilt for each row over the shared list, so the one
                            // left on the spinner after the loop covers every retailer;
                            // str_check_re is passed in with it.
                            spinnerAdapter = new SearchableRESpinnerAdapter(MainActivity.this, list_retailer, str_check_re);
                            ArrayAdapter r_adapter = new ArrayAdapter(
                                    MainActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item,
                                    list_retailer_name);

                            spinner_retailer_sales.setAdapter(spinnerAdapter);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("hfjgfhgjhb", "onResponse: " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.d("vnhighsdgv", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "retailer");
                // The "id" value here is the reporting-to id passed by the route listeners.
                params.put("id", id);
                params.put("route_id", route_id);
                Log.d("Get_Ret_Resp", "Get_Ret_Resp" + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Saves a newly taken location as the retailer's coordinates under tag "retailer_location". It
     * closes the fetch-location dialog on any parsed reply; on 200 it copies the sent latitude and
     * longitude into retailer_lat and retailer_long, so the next order tap no longer sees empty
     * coordinates, and shows the order button again.
     */
    public void fetchRetailerLocation(String rid, String latitude, String longitude) {
        final ProgressDialog pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        if (dialog != null) dialog.dismiss();
                        Log.d("nvgbi5gh", "onResponse: " + response);

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            retailer_location_error = jsonObject.getInt("error");
                            // error_msg is read before the code is checked, so a reply without
                            // that key goes to the catch block and neither branch runs.
                            retailer_error_msg = jsonObject.getString("error_msg");
                            if (retailer_location_error == 200) {
                                retailer_lat = latitude;
                                retailer_long = longitude;
                                btn_order.setVisibility(View.VISIBLE);
                                Toast.makeText(MainActivity.this, "Location Fetch Success", Toast.LENGTH_SHORT).show();
                            } else {
                                // On a non-200 code the server's own message is shown as the
                                // toast.
                                if (dialog != null) dialog.dismiss();
                                Toast.makeText(MainActivity.this, retailer_error_msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Log.d("bh5896uh", "onErrorResponse: " + error.getLocalizedMessage());

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "retailer_location");
                params.put("r_id", rid);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                Log.d("RetaLoc", "retaLoc" + params);
                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Asks the fused location provider for high-accuracy updates and treats the first result as a
     * one-shot fix. A usable fix for a selected retailer is sent to two endpoints in parallel:
     * fetchRetailerLocation stores it as the retailer's location and retailerFetchLocation checks
     * it against the retailer, which on success continues the order through check_scheme.
     */
    private void getCurrentLocation() {
        LocationRequest locationRequest = new LocationRequest();
        // Updates are wanted every 10000 ms and accepted as often as every 3000 ms, but the
        // callback unregisters on the first delivery, so in practice only one batch is used.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Without either location permission the method returns with no prompt and no message; the
        // callers check permission first.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
        ) {
            return;
        }
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // The callback removes itself before using the result, which makes this a single
                // fix per call; calling the method again registers a new one.
                LocationServices.getFusedLocationProviderClient(MainActivity.this)
                        .removeLocationUpdates(this);
                if (locationResult != null && locationResult.getLocations().size() > 0) {
                    // The last entry is the most recent location; with three locations in the
                    // batch index 2 is used.
                    int latestLocationIndex = locationResult.getLocations().size() - 1;
                    dLatitude = locationResult.getLocations().get(latestLocationIndex).getLatitude();
                    dLongitude = locationResult.getLocations().get(latestLocationIndex).getLongitude();
                    Log.d("vgeu7yg", "onLocationResult: " + latitude + " ------ " + longitude);
                    // A fix with no retailer selected is stored in dLatitude and dLongitude but
                    // sent nowhere.
                    if (!rid.equals("")) {
                        // A coordinate of exactly 0 is taken as no fix, so nothing is sent in that
                        // case.
                        if (dLatitude != 0 && dLongitude != 0) {
                            sLatitude = String.valueOf(dLatitude);
                            sLongitude = String.valueOf(dLongitude);

                            // The two requests are queued together and finish in any order; only
                            // retailerFetchLocation's success moves on to the scheme check.
                            fetchRetailerLocation(rid, sLatitude, sLongitude);
                            retailerFetchLocation(rid, sLatitude, sLongitude);
                        }
                    }
                }
            }
        }, Looper.getMainLooper());
    }

    /**
     * Checks the current coordinates against the retailer under tag "retailer_fetch_location". A
     * "success" code of 200 moves on to check_scheme with the logged-in employee and selected
     * retailer; any other code shows a "not in retailer area" toast and the order goes no further.
     */
    private void retailerFetchLocation(String rid, String sLatitude, String sLongitude) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("FetchResp", "FetchResp" + response);
                        JSONObject jsonObject = null;
                        int err = 0;
                        try {
                            jsonObject = new JSONObject(response);
                            err = jsonObject.getInt("success");
                            if (err == 200) {
                                // emp_id and status here are the fields set from the login in
                                // onCreate, not parameters of this method.
                                check_scheme(emp_id, status, rid);
                            } else {
                                Toast.makeText(MainActivity.this, "You are Not in Retailer Area", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "retailer_fetch_location");
                params.put("r_id", rid);
                params.put("latitude", sLatitude);
                params.put("longitude", sLongitude);
                Log.d("fetch_param", "fetch_param" + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Offers the location settings screen when the GPS provider is off. YES opens settings and at
     * once calls getCurrentLocation, so the update request is already registered when the user
     * comes back; NO shows a toast and makes the order button visible again.
     */
    public void buildAlertMessageNoGPS() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage("Your GPS seems to be disabled, want to enable it?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        getCurrentLocation();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Toast.makeText(MainActivity.this, "Please enable GPS location", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                        btn_order.setVisibility(View.VISIBLE);
                    }
                });
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles the answer to the location prompt started from the fetch-location dialog. The
     * request arrays list coarse first and fine second, so grantResults[0] is coarse and
     * grantResults[1] is fine; if either is granted, the GPS check runs and a fix is requested,
     * otherwise a toast asks for permission.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean gps_enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gps_enabled) {
                    getCurrentLocation();
                } else {
                    buildAlertMessageNoGPS();
                }
                getCurrentLocation();
            } else {
                Toast.makeText(this, "Please give Permission!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Scheme ids reported back by the product scheme screen, split from its "scheme_id" extra;
     * onActivityResult removes these from list_filtered_alloc_scheme.
     */
    List<String> list_scheme_id;

    /**
     * Sends the order lines under tag "check_scheme" and receives the schemes they qualify for. On
     * a 200 code it stores each scheme row, opens a confirm dialog listing the order, and when any
     * scheme came back also opens a bottom sheet with one entry per scheme category. Each entry
     * starts its scheme screen for a result, and the sheet's Claim button rebuilds the confirm
     * dialog so it reflects order lines added by those screens.
     */
    public void check_scheme(String emp_id, String status, String recipient_id) {
        // Cleared before sending and again on success so schemes from an earlier check never mix
        // with this order.
        list_alloc_scheme.clear();
        final ProgressDialog pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        RequestQueue queue = Volley.newRequestQueue(MainActivity.this);
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("vbhjdfvuj", "onResponse: " + response);

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            rec_error = jsonObject.getInt("error");
                            if (rec_error == 200) {
                                pDialog.dismiss();
                                list_alloc_scheme.clear();
                                JSONObject data_object = jsonObject.getJSONObject("data");
                                JSONArray order_array = data_object.getJSONArray("order");
                                for (int i = 0; i < order_array.length(); i++) {
                                    JSONObject jsonObject1 = order_array.getJSONObject(i);
                                    // Every field of a row is read with getString, so a row
                                    // missing any of these keys sends the whole parse to the catch
                                    // block and no dialog opens.
                                    scheme_id = jsonObject1.getString("scheme_id");
                                    prod_id = jsonObject1.getString("prod_id");
                                    win_prod_name = jsonObject1.getString("win_prod_name");
                                    scheme_category = jsonObject1.getString("scheme_category");
                                    scheme_type = jsonObject1.getString("scheme_type");
                                    win_quantity = jsonObject1.getString("win_quantity");
                                    prize = jsonObject1.getString("prize");
                                    win_formation = jsonObject1.getString("win_formation");
                                    target_type = jsonObject1.getString("target_type");
                                    card_amount_rs = jsonObject1.getString("card_amount_rs");
                                    from_date = jsonObject1.getString("from_date");
                                    to_date = jsonObject1.getString("to_date");
                                    product_id = jsonObject1.getString("product_id");
                                    quantity = jsonObject1.getString("quantity");
                                    p_form_id = jsonObject1.getString("p_form_id");
                                    list_alloc_scheme.add(new AllocSchemeModel(scheme_id, prod_id, win_prod_name,
                                            scheme_category, scheme_type, win_quantity, prize,
                                            win_formation, target_type, card_amount_rs, from_date, to_date, product_id, quantity, p_form_id));
                                }


                                AlertDialog.Builder confirm_builder = new AlertDialog.Builder(MainActivity.this);
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                confirm_dialog_view = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_confirm_order_dialog, viewGroup, false);
                                conf_dialog_cont = confirm_dialog_view.findViewById(R.id.conf_dialog_cont);
                                LinearLayout product_container = confirm_dialog_view.findViewById(R.id.product_container);
                                Button btn_cancel = confirm_dialog_view.findViewById(R.id.btn_cancel);
                                Button confirm_order = confirm_dialog_view.findViewById(R.id.confirm_order);
                                TextView txt_message = confirm_dialog_view.findViewById(R.id.txt_message);
                                // An empty retailer_name shows "Self" as the order's recipient.
                                if (!retailer_name.equals("")) {
                                    txt_message.setText("Order For: " + retailer_name);
                                } else {
                                    txt_message.setText("Order For: Self");
                                }
                                // One child row per order line shows product name, total quantity
                                // and unit name.
                                for (int i = 0; i < list_qty_product.size(); i++) {
                                    view_second = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_confirm_order_dialog_child, null);
                                    TextView txt_product_name_display = view_second.findViewById(R.id.txt_product_name_display);
                                    TextView txt_qty_dislpay = view_second.findViewById(R.id.txt_qty_dislpay);
                                    TextView txt_unit_display = view_second.findViewById(R.id.txt_unit_display);

                                    txt_product_name_display.setText(list_qty_product.get(i).getProduct_name());
                                    txt_qty_dislpay.setText(String.valueOf(list_qty_product.get(i).getTotal_qty()));
                                    txt_unit_display.setText(list_qty_product.get(i).getUnit_name());
                                    product_container.addView(view_second);
                                }
                                confirm_builder.setView(confirm_dialog_view);
                                confirm_builder.setCancelable(false);
                                // Stored in the field because getDataSubmitOrder and the Claim
                                // button both close it through this reference.
                                confirmDialog = confirm_builder.create();
                                confirmDialog.show();

                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirm_order.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Employee id and status are re-read from the login model
                                        // at tap time rather than taken from this method's
                                        // arguments.
                                        String emp_id = loginModel.getEmployee_id();
                                        String status = loginModel.getStatus();

                                        if (rid.equals("")) {
                                            Toast.makeText(MainActivity.this, "Please select retailer or yourself to order.", Toast.LENGTH_SHORT).show();
                                        } else if (rid.equals("0")) {
                                            int total_qty_yourself = 0;
                                            String firstUnit = "0";
                                            mixed_units = 0;
                                            // Sums all quantities and compares each unit id with
                                            // the first; unit ids "2", "2", "3" stop the loop at
                                            // the third line with mixed_units set to 1.
                                            for (int i = 0; i < list_qty_product.size(); i++) {
                                                int total_qty = list_qty_product.get(i).getTotal_qty();
                                                total_qty_yourself = total_qty_yourself + total_qty;
                                                if (i == 0) {
                                                    firstUnit = list_qty_product.get(i).getUnit_id();
                                                } else {
                                                    if (firstUnit.equals(list_qty_product.get(i).getUnit_id())) {
                                                        firstUnit = list_qty_product.get(i).getUnit_id();
                                                    } else {
                                                        mixed_units = 1;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (mixed_units == 1) {
                                                Snackbar sBar = Snackbar.make(conf_dialog_cont, "Select Order with same unit!", Snackbar.LENGTH_INDEFINITE);
                                                sBar.setBackgroundTint(ContextCompat.getColor(MainActivity.this, R.color.red));
                                                sBar.setActionTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                                                sBar.setAction("Ok", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        sBar.dismiss();
                                                    }
                                                });
                                                sBar.show();
                                            } else {
                                                // The masterpack of the first line decides the
                                                // multiple for the whole order and is parsed as an
                                                // integer.
                                                int masterpack = Integer.parseInt(list_qty_product.get(0).getMasterpack());
                                                // With masterpack 6, a total of 24 passes and a
                                                // total of 25 shows the red Snackbar; a total of
                                                // exactly 30 is placed only when the order has at
                                                // most three lines, and with more lines nothing
                                                // happens.
                                                if ((total_qty_yourself % masterpack) == 0) {
                                                    if (total_qty_yourself == 30) {
                                                        if (list_qty_product.size() <= 3) {
                                                            getDataSubmitOrder(emp_id, status, rid);
                                                        }
                                                    } else {
                                                        getDataSubmitOrder(emp_id, status, rid);
                                                    }
                                                } else {
                                                    final Snackbar bar = Snackbar.make(conf_dialog_cont, "Please Order in correct quantity! Order is not in multiple of " + list_qty_product.get(0).getMasterpack(), Snackbar.LENGTH_INDEFINITE);
                                                    bar.setBackgroundTint(ContextCompat.getColor(MainActivity.this, R.color.red));
                                                    bar.setActionTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                                                    bar.setAction("Ok", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            bar.dismiss();
                                                        }
                                                    });
                                                    bar.show();
                                                }
                                            }
                                        } else {
                                            // Any selected retailer other than "0" skips the unit
                                            // and masterpack checks.
                                            getDataSubmitOrder(emp_id, status, rid);

                                        }
                                    }
                                });

                                // The bottom sheet opens only when the response held at least one
                                // scheme row; otherwise only the confirm dialog is shown.
                                if (order_array.length() > 0) {
                                    // Counters are reset before counting so a second check for the
                                    // same screen starts from zero.
                                    pvp = 0;
                                    pva = 0;
                                    scd = 0;
                                    cash_back = 0;
                                    scratch = 0;
                                    BottomSheetDialog bDialog = new BottomSheetDialog(
                                            MainActivity.this,
                                            R.style.BottomSheetTheme
                                    );

                                    View bDialogView = LayoutInflater.from(getApplicationContext()).inflate(
                                            R.layout.bottom_layout,
                                            findViewById(R.id.bottom_sheet_container)
                                    );
                                    cont_pvp = bDialogView.findViewById(R.id.cont_pvp);
                                    cont_pva = bDialogView.findViewById(R.id.cont_pva);
                                    cont_scd = bDialogView.findViewById(R.id.cont_scd);
                                    cont_cash_back = bDialogView.findViewById(R.id.cont_cash_back);
                                    cont_scratch = bDialogView.findViewById(R.id.cont_scratch);

                                    txt_avail_schemes_scd = bDialogView.findViewById(R.id.txt_avail_schemes_scd);
                                    txt_pva_avail_schemes = bDialogView.findViewById(R.id.txt_pva_avail_schemes);
                                    txt_avail_schemes = bDialogView.findViewById(R.id.txt_avail_schemes);
                                    txt_scratch_avail_schemes = bDialogView.findViewById(R.id.txt_pvs_avail_schemes);
                                    txt_cash_back_avail_schemes = bDialogView.findViewById(R.id.txt_avail_schemes_cash_back);

                                    ImageView img_arrow_pvp = bDialogView.findViewById(R.id.img_arrow_pvp);
                                    ImageView img_arrow_pva = bDialogView.findViewById(R.id.img_arrow_pva);
                                    ImageView img_arrow = bDialogView.findViewById(R.id.img_arrow);

                                    Button btn_claim = bDialogView.findViewById(R.id.btn_claim);

                                    // Counts rows per category string: "1" to pvp, "2" to pva, "3"
                                    // to scd, "4" to cash_back, "5" to scratch; any other value is
                                    // counted nowhere. For rows with categories "1", "1" and "3",
                                    // pvp is 2 and scd is 1.
                                    for (int i = 0; i < list_alloc_scheme.size(); i++) {
                                        if (list_alloc_scheme.get(i).getScheme_category().equals("1")) {
                                            pvp++;
                                        } else if (list_alloc_scheme.get(i).getScheme_category().equals("2")) {
                                            pva++;
                                        } else if (list_alloc_scheme.get(i).getScheme_category().equals("3")) {
                                            scd++;
                                        } else if (list_alloc_scheme.get(i).getScheme_category().equals("4")) {
                                            cash_back++;
                                        } else if (list_alloc_scheme.get(i).getScheme_category().equals("5")) {
                                            scratch++;
                                        }
                                    }
                                    // A category with no schemes hides its entry; others show
                                    // their count, such as " ( 2 Schemes Available ) ".
                                    if (pvp == 0) {
                                        cont_pvp.setVisibility(View.GONE);
                                    } else {
                                        cont_pvp.setVisibility(View.VISIBLE);
                                        txt_avail_schemes.setText(" ( " + String.valueOf(pvp) + " Schemes Available ) ");
                                    }
                                    if (pva == 0) {
                                        cont_pva.setVisibility(View.GONE);
                                    } else {
                                        cont_pva.setVisibility(View.VISIBLE);
                                        txt_pva_avail_schemes.setText(" ( " + String.valueOf(pva) + " Schemes Available ) ");
                                    }
                                    if (scd == 0) {
                                        cont_scd.setVisibility(View.GONE);
                                    } else {
                                        cont_scd.setVisibility(View.VISIBLE);
                                        txt_avail_schemes_scd.setText(" ( " + String.valueOf(scd) + " Spin Available ) ");
                                    }
                                    if (cash_back == 0) {
                                        cont_cash_back.setVisibility(View.GONE);
                                    } else {
                                        cont_cash_back.setVisibility(View.VISIBLE);
                                        txt_cash_back_avail_schemes.setText("(" + String.valueOf(cash_back) + " Schemes Available ) ");
                                    }
                                    if (scratch == 0) {
                                        cont_scratch.setVisibility(View.GONE);
                                    } else {
                                        cont_scratch.setVisibility(View.VISIBLE);
                                        txt_scratch_avail_schemes.setText("(" + String.valueOf(scratch) + " Scratch Card Available ) ");
                                    }

                                    // Claiming closes the sheet and the current confirm dialog,
                                    // then builds a new confirm dialog from list_qty_product as it
                                    // is now, which includes products merged in from the product
                                    // scheme screen.
                                    btn_claim.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bDialog.dismiss();
                                            confirmDialog.dismiss();
                                            AlertDialog.Builder confirm_builder = new AlertDialog.Builder(MainActivity.this);
                                            ViewGroup viewGroup = findViewById(android.R.id.content);
                                            confirm_dialog_view = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_confirm_order_dialog, viewGroup, false);
                                            conf_dialog_cont = confirm_dialog_view.findViewById(R.id.conf_dialog_cont);
                                            LinearLayout product_container = confirm_dialog_view.findViewById(R.id.product_container);
                                            Button btn_cancel = confirm_dialog_view.findViewById(R.id.btn_cancel);
                                            Button confirm_order = confirm_dialog_view.findViewById(R.id.confirm_order);
                                            TextView txt_message = confirm_dialog_view.findViewById(R.id.txt_message);

                                            if (!retailer_name.equals("")) {
                                                txt_message.setText("Order For: " + retailer_name);
                                            } else {
                                                txt_message.setText("Order For: Self");
                                            }

                                            for (int i = 0; i < list_qty_product.size(); i++) {
                                                view_second = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_confirm_order_dialog_child, null);
                                                TextView txt_product_name_display = view_second.findViewById(R.id.txt_product_name_display);
                                                TextView txt_qty_dislpay = view_second.findViewById(R.id.txt_qty_dislpay);
                                                TextView txt_unit_display = view_second.findViewById(R.id.txt_unit_display);

                                                txt_product_name_display.setText(list_qty_product.get(i).getProduct_name());
                                                txt_qty_dislpay.setText(String.valueOf(list_qty_product.get(i).getTotal_qty()));
                                                txt_unit_display.setText(list_qty_product.get(i).getUnit_name());
                                                product_container.addView(view_second);
                                            }
                                            confirm_builder.setView(confirm_dialog_view);
                                            confirm_builder.setCancelable(false);
                                            confirmDialog = confirm_builder.create();
                                            confirmDialog.show();

                                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    confirmDialog.dismiss();
                                                }
                                            });
                                            confirm_order.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Same placement rules as the first confirm dialog:
                                                    // empty rid is refused, rid "0" checks units and
                                                    // masterpack, anything else is placed directly.
                                                    String emp_id = loginModel.getEmployee_id();
                                                    String status = loginModel.getStatus();

                                                    if (rid.equals("")) {
                                                        Toast.makeText(MainActivity.this, "Please select retailer or yourself to order.", Toast.LENGTH_SHORT).show();
                                                    } else if (rid.equals("0")) {
                                                        int total_qty_yourself = 0;
                                                        String firstUnit = "0";
                                                        mixed_units = 0;
                                                        for (int i = 0; i < list_qty_product.size(); i++) {
                                                            int total_qty = list_qty_product.get(i).getTotal_qty();
                                                            total_qty_yourself = total_qty_yourself + total_qty;
                                                            if (i == 0) {
                                                                firstUnit = list_qty_product.get(i).getUnit_id();
                                                            } else {
                                                                if (firstUnit.equals(list_qty_product.get(i).getUnit_id())) {
                                                                    firstUnit = list_qty_product.get(i).getUnit_id();
                                                                } else {
                                                                    mixed_units = 1;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if (mixed_units == 1) {
                                                            Snackbar sBar = Snackbar.make(conf_dialog_cont, "Select Order with same unit!", Snackbar.LENGTH_INDEFINITE);
                                                            sBar.setBackgroundTint(ContextCompat.getColor(MainActivity.this, R.color.red));
                                                            sBar.setActionTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                                                            sBar.setAction("Ok", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    sBar.dismiss();
                                                                }
                                                            });
                                                            sBar.show();
                                                        } else {
                                                            int masterpack = Integer.parseInt(list_qty_product.get(0).getMasterpack());
                                                            if ((total_qty_yourself % masterpack) == 0) {
                                                                if (total_qty_yourself == 30) {
                                                                    if (list_qty_product.size() <= 3) {
                                                                        getDataSubmitOrder(emp_id, status, rid);
                                                                    }
                                                                } else {
                                                                    getDataSubmitOrder(emp_id, status, rid);
                                                                }
                                                            } else {
                                                                final Snackbar bar = Snackbar.make(conf_dialog_cont, "Please Order in correct quantity! Order is not in multiple of " + list_qty_product.get(0).getMasterpack(), Snackbar.LENGTH_INDEFINITE);
                                                                bar.setBackgroundTint(ContextCompat.getColor(MainActivity.this, R.color.red));
                                                                bar.setActionTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                                                                bar.setAction("Ok", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        bar.dismiss();
                                                                    }
                                                                });
                                                                bar.show();
                                                            }
                                                        }
                                                    } else {
                                                        getDataSubmitOrder(emp_id, status, rid);

                                                    }
                                                }
                                            });
                                        }
                                    });

                                    cont_pvp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The ordered products are flattened into three
                                            // parallel lists of ids, quantities and unit ids that
                                            // are joined into strings for the scheme screen.
                                            List<String> p_ids = new ArrayList<>();
                                            List<String> p_qty = new ArrayList<>();
                                            List<String> p_unit = new ArrayList<>();
                                            p_ids.clear();
                                            p_qty.clear();
                                            p_unit.clear();

                                            for (productArray pa : list_qty_product) {
                                                p_ids.add(pa.getProduct_id());
                                                p_qty.add(String.valueOf(pa.getTotal_qty()));
                                                p_unit.add(pa.getUnit_id());
                                                Log.d("v8ie7rgh", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getP_form_id());
                                            }
                                            // While no category "1" result has been applied, the
                                            // id list is rebuilt from the current schemes; after
                                            // one, the shortened list from onActivityResult is
                                            // reused as-is.
                                            if (pvp_claimed == 0) {
                                                list_filtered_alloc_scheme.clear();
                                                for (AllocSchemeModel model : list_alloc_scheme) {
                                                    if (model.getScheme_category().equals("1")) {
                                                        list_filtered_alloc_scheme.add(model.getScheme_id());
                                                        Log.d("skjsdglkdgdjgjd", "sdhfdf: " + model.getWin_quantity());
                                                    }
                                                }
                                            }
                                            // Each list is joined with ", " by writing
                                            // separator-then-item and dropping the leading
                                            // separator; ["12", "15"] builds ", 12, 15" and
                                            // becomes "12, 15". The joins expect at least one item
                                            // per list.
                                            String separator = ", ";
                                            int total = separator.length() * list_filtered_alloc_scheme.size();
                                            int p_id_total = separator.length() * p_ids.size();
                                            int p_qty_total = separator.length() * p_qty.size();
                                            int p_qty_unit_total = separator.length() * p_unit.size();
                                            for (String s : list_filtered_alloc_scheme) total += s.length();
                                            // The capacity counts separator lengths plus item
                                            // lengths, so the builder is sized for the whole
                                            // joined string up front.
                                            StringBuilder sb = new StringBuilder(total);
                                            for (String s : list_filtered_alloc_scheme) sb.append(separator).append(s);
                                            String result = sb.substring(separator.length());
                                            Log.d("6retf", "PVP: " + result);

                                            for (String s : p_ids) p_id_total += s.length();
                                            StringBuilder sbpid = new StringBuilder(p_id_total);
                                            for (String s : p_ids) sbpid.append(separator).append(s);
                                            String pidresult = sbpid.substring(separator.length());

                                            for (String s : p_qty) p_qty_total += s.length();
                                            StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                            for (String s : p_qty) sbpqty.append(separator).append(s);
                                            String pqtyresult = sbpqty.substring(separator.length());

                                            for (String s : p_unit) p_qty_unit_total += s.length();
                                            StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                            for (String s : p_unit) sbpunit.append(separator).append(s);
                                            String punitresult = sbpunit.substring(separator.length());
                                            // The scheme screen gets scheme ids, product ids,
                                            // quantities, unit ids and the retailer id, and
                                            // returns under request code 1, which onActivityResult
                                            // uses to merge won products and lower the category
                                            // "1" count.
                                            Intent intent = new Intent(MainActivity.this, PvpActivity.class);
                                            intent.putExtra("id", result);
                                            intent.putExtra("pid", pidresult);
                                            intent.putExtra("pqty", pqtyresult);
                                            intent.putExtra("punit", punitresult);
                                            intent.putExtra("rid", rid);

                                            startActivityForResult(intent, 1);
                                            // Applies the screen transition animation named
                                            // "up-to-bottom" from the CustomIntent library after
                                            // starting the screen.
                                            CustomIntent.customType(MainActivity.this, "up-to-bottom");
                                        }
                                    });
                                    // Same flow as the category "1" entry but for category "2"
                                    // schemes, guarded by pva_claimed, opening PvaActivity under
                                    // request code 2.
                                    cont_pva.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> p_ids = new ArrayList<>();
                                            List<String> p_qty = new ArrayList<>();
                                            List<String> p_unit = new ArrayList<>();
                                            p_ids.clear();
                                            p_qty.clear();
                                            p_unit.clear();

                                            for (productArray pa : list_qty_product) {
                                                p_ids.add(pa.getProduct_id());
                                                p_qty.add(String.valueOf(pa.getTotal_qty()));
                                                p_unit.add(pa.getUnit_id());
                                                Log.d("v8ie7rgh", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getP_form_id());
                                            }
                                            if (pva_claimed == 0) {
                                                list_filtered_alloc_article.clear();
                                                for (AllocSchemeModel model : list_alloc_scheme) {
                                                    if (model.getScheme_category().equals("2")) {
                                                        list_filtered_alloc_article.add(model.getScheme_id());
                                                    }
                                                }
                                            }
                                            String separator = ", ";
                                            int total = separator.length() * list_filtered_alloc_article.size();
                                            int p_id_total = separator.length() * p_ids.size();
                                            int p_qty_total = separator.length() * p_qty.size();
                                            int p_qty_unit_total = separator.length() * p_unit.size();
                                            for (String s : list_filtered_alloc_article) total += s.length();
                                            StringBuilder sb = new StringBuilder(total);
                                            for (String s : list_filtered_alloc_article) sb.append(separator).append(s);
                                            String result = sb.substring(separator.length());
                                            Log.d("6retf", "PVA: " + result);

                                            for (String s : p_ids) p_id_total += s.length();
                                            StringBuilder sbpid = new StringBuilder(p_id_total);
                                            for (String s : p_ids) sbpid.append(separator).append(s);
                                            String pidresult = sbpid.substring(separator.length());

                                            for (String s : p_qty) p_qty_total += s.length();
                                            StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                            for (String s : p_qty) sbpqty.append(separator).append(s);
                                            String pqtyresult = sbpqty.substring(separator.length());

                                            for (String s : p_unit) p_qty_unit_total += s.length();
                                            StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                            for (String s : p_unit) sbpunit.append(separator).append(s);
                                            String punitresult = sbpunit.substring(separator.length());
                                            Intent intent = new Intent(MainActivity.this, PvaActivity.class);
                                            intent.putExtra("id", result);
                                            intent.putExtra("pid", pidresult);
                                            intent.putExtra("pqty", pqtyresult);
                                            intent.putExtra("punit", punitresult);
                                            intent.putExtra("rid", rid);

                                            startActivityForResult(intent, 2);
                                            CustomIntent.customType(MainActivity.this, "left-to-right");
                                        }
                                    });

                                    // Category "3" entry: uses list_scd_scheme_ids, guarded by
                                    // scd_claimed, and opens ScratchDisplayActivity under request
                                    // code 3.
                                    cont_scd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> p_ids = new ArrayList<>();
                                            List<String> p_qty = new ArrayList<>();
                                            List<String> p_unit = new ArrayList<>();
                                            p_ids.clear();
                                            p_qty.clear();
                                            p_unit.clear();

                                            for (productArray pa : list_qty_product) {
                                                p_ids.add(pa.getProduct_id());
                                                p_qty.add(String.valueOf(pa.getTotal_qty()));
                                                p_unit.add(pa.getUnit_id());
                                                Log.d("v8ie7rgh", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getP_form_id());
                                            }
                                            if (scd_claimed == 0) {
                                                list_scd_scheme_ids.clear();
                                                for (AllocSchemeModel model : list_alloc_scheme) {
                                                    if (model.getScheme_category().equals("3")) {
                                                        list_scd_scheme_ids.add(model.getScheme_id());
                                                    }
                                                }
                                            }
                                            String separator = ", ";
                                            int total = separator.length() * list_scd_scheme_ids.size();
                                            int p_id_total = separator.length() * p_ids.size();
                                            int p_qty_total = separator.length() * p_qty.size();
                                            int p_qty_unit_total = separator.length() * p_unit.size();
                                            for (String s : list_scd_scheme_ids) total += s.length();
                                            StringBuilder sb = new StringBuilder(total);
                                            for (String s : list_scd_scheme_ids) sb.append(separator).append(s);
                                            String result = sb.substring(separator.length());
                                            Log.d("6retf", "PVA: " + result);

                                            for (String s : p_ids) p_id_total += s.length();
                                            StringBuilder sbpid = new StringBuilder(p_id_total);
                                            for (String s : p_ids) sbpid.append(separator).append(s);
                                            String pidresult = sbpid.substring(separator.length());

                                            for (String s : p_qty) p_qty_total += s.length();
                                            StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                            for (String s : p_qty) sbpqty.append(separator).append(s);
                                            String pqtyresult = sbpqty.substring(separator.length());

                                            for (String s : p_unit) p_qty_unit_total += s.length();
                                            StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                            for (String s : p_unit) sbpunit.append(separator).append(s);
                                            String punitresult = sbpunit.substring(separator.length());
                                            Intent intent = new Intent(MainActivity.this, ScratchDisplayActivity.class);
                                            intent.putExtra("id", result);
                                            intent.putExtra("pid", pidresult);
                                            intent.putExtra("pqty", pqtyresult);
                                            intent.putExtra("punit", punitresult);
                                            intent.putExtra("rid", rid);

                                            startActivityForResult(intent, 3);
                                            CustomIntent.customType(MainActivity.this, "right-to-left");
                                        }
                                    });
                                    // Category "4" entry: uses list_cash_back_scheme_ids, guarded
                                    // by cash_back_claimed, and opens PvCashBack under request
                                    // code 4.
                                    cont_cash_back.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> p_ids = new ArrayList<>();
                                            List<String> p_qty = new ArrayList<>();
                                            List<String> p_unit = new ArrayList<>();
                                            p_ids.clear();
                                            p_qty.clear();
                                            p_unit.clear();

                                            for (productArray pa : list_qty_product) {
                                                p_ids.add(pa.getProduct_id());
                                                p_qty.add(String.valueOf(pa.getTotal_qty()));
                                                p_unit.add(pa.getUnit_id());
                                                Log.d("v8ie7rgh", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getP_form_id());
                                            }
                                            if (cash_back_claimed == 0) {
                                                list_cash_back_scheme_ids.clear();
                                                for (AllocSchemeModel model : list_alloc_scheme) {
                                                    if (model.getScheme_category().equals("4")) {
                                                        list_cash_back_scheme_ids.add(model.getScheme_id());
                                                    }
                                                }
                                            }
                                            String separator = ", ";
                                            int total = separator.length() * list_cash_back_scheme_ids.size();
                                            int p_id_total = separator.length() * p_ids.size();
                                            int p_qty_total = separator.length() * p_qty.size();
                                            int p_qty_unit_total = separator.length() * p_unit.size();
                                            for (String s : list_cash_back_scheme_ids) total += s.length();
                                            StringBuilder sb = new StringBuilder(total);
                                            for (String s : list_cash_back_scheme_ids) sb.append(separator).append(s);
                                            String result = sb.substring(separator.length());
                                            Log.d("6retf", "PVA: " + result);

                                            for (String s : p_ids) p_id_total += s.length();
                                            StringBuilder sbpid = new StringBuilder(p_id_total);
                                            for (String s : p_ids) sbpid.append(separator).append(s);
                                            String pidresult = sbpid.substring(separator.length());

                                            for (String s : p_qty) p_qty_total += s.length();
                                            StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                            for (String s : p_qty) sbpqty.append(separator).append(s);
                                            String pqtyresult = sbpqty.substring(separator.length());

                                            for (String s : p_unit) p_qty_unit_total += s.length();
                                            StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                            for (String s : p_unit) sbpunit.append(separator).append(s);
                                            String punitresult = sbpunit.substring(separator.length());
                                            Intent intent = new Intent(MainActivity.this, PvCashBack.class);
                                            intent.putExtra("id", result);
                                            intent.putExtra("pid", pidresult);
                                            intent.putExtra("pqty", pqtyresult);
                                            intent.putExtra("punit", punitresult);
                                            intent.putExtra("rid", rid);

                                            startActivityForResult(intent, 4);
                                            CustomIntent.customType(MainActivity.this, "right-to-left");
                                        }
                                    });

                                    // Category "5" entry: uses list_scratch_card, guarded by
                                    // scratch_claimed, and opens ScratchCardActivity under request
                                    // code 5.
                                    cont_scratch.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> p_ids = new ArrayList<>();
                                            List<String> p_qty = new ArrayList<>();
                                            List<String> p_unit = new ArrayList<>();
                                            p_ids.clear();
                                            p_qty.clear();
                                            p_unit.clear();

                                            for (productArray pa : list_qty_product) {
                                                p_ids.add(pa.getProduct_id());
                                                p_qty.add(String.valueOf(pa.getTotal_qty()));
                                                p_unit.add(pa.getUnit_id());
                                                Log.d("jterjt", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getP_form_id());
                                            }
                                            if (scratch_claimed == 0) {
                                                list_scratch_card.clear();
                                                for (AllocSchemeModel model : list_alloc_scheme) {
                                                    if (model.getScheme_category().equals("5")) {
                                                        list_scratch_card.add(model.getScheme_id());
                                                    }
                                                }
                                            }
                                            String separator = ", ";
                                            int total = separator.length() * list_scratch_card.size();
                                            int p_id_total = separator.length() * p_ids.size();
                                            int p_qty_total = separator.length() * p_qty.size();
                                            int p_qty_unit_total = separator.length() * p_unit.size();
                                            for (String s : list_scratch_card) total += s.length();
                                            StringBuilder sb = new StringBuilder(total);
                                            for (String s : list_scratch_card) sb.append(separator).append(s);
                                            String result = sb.substring(separator.length());
                                            Log.d("ewjdfnmc", "PVA: " + result);

                                            for (String s : p_ids) p_id_total += s.length();
                                            StringBuilder sbpid = new StringBuilder(p_id_total);
                                            for (String s : p_ids) sbpid.append(separator).append(s);
                                            String pidresult = sbpid.substring(separator.length());

                                            for (String s : p_qty) p_qty_total += s.length();
                                            StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                            for (String s : p_qty) sbpqty.append(separator).append(s);
                                            String pqtyresult = sbpqty.substring(separator.length());

                                            for (String s : p_unit) p_qty_unit_total += s.length();
                                            StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                            for (String s : p_unit) sbpunit.append(separator).append(s);
                                            String punitresult = sbpunit.substring(separator.length());
                                            Intent intent = new Intent(MainActivity.this, ScratchCardActivity.class);
                                            intent.putExtra("id", result);
                                            intent.putExtra("pid", pidresult);
                                            intent.putExtra("pqty", pqtyresult);
                                            intent.putExtra("punit", punitresult);
                                            intent.putExtra("rid", rid);

                                            startActivityForResult(intent, 5);
                                            CustomIntent.customType(MainActivity.this, "right-to-left");
                                        }
                                    });
                                    // The sheet cannot be swiped or tapped away; in this code it
                                    // is closed only by the Claim button.
                                    bDialog.setCancelable(false);
                                    bDialog.setContentView(bDialogView);
                                    bDialog.show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "check_scheme");
                params.put("emp_id", emp_id);
                params.put("status", status);
                params.put("rid", recipient_id);

                // Builds the same product array as getDataSubmitOrder, with unit ids under
                // p_form_id, into the shared jsonArray field.
                jsonArray = new JSONArray();
                for (int i = 0; i < list_qty_product.size(); i++) {
                    obj = new JSONObject();
                    try {
                        obj.put("product_id", list_qty_product.get(i).getProduct_id());
                        obj.put("quantity", list_qty_product.get(i).getTotal_qty());
                        obj.put("p_form_id", list_qty_product.get(i).getUnit_id());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(obj);
                    Log.d("89h897", "aaa " + jsonArray.toString());
                    Log.d("9iuj89y8", "aaa " + emp_id);
                    // "products" is overwritten on each pass, so the final value holds every line;
                    // with no order lines the key is not sent at all.
                    params.put("products", jsonArray.toString());
                    Log.d("978oij98", "aaa " + params.toString());
                }

                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Applies what a scheme screen returned, keyed by the request code that started it. Code 1
     * merges won products into list_qty_product and lowers the category "1" count; codes 2 to 5
     * only lower their category's count and drop the returned scheme ids. A returned count equal
     * to the current count hides that category's entry instead; a smaller one updates the label
     * and sets the claimed flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                // The product scheme screen returns comma-separated strings; ids, quantities, unit
                // ids, names and unit names are read by the same index below.
                String id = data.getStringExtra("ids");
                String qty = data.getStringExtra("qtys");
                String unit = data.getStringExtra("units");
                String name = data.getStringExtra("name");
                String unit_name = data.getStringExtra("unit_name");
                String scheme_id = data.getStringExtra("scheme_id");
                ipvp = data.getStringExtra("pvp");
                if (id != null) {
                    list_select_id = Arrays.asList(id.split(","));
                }
                if (qty != null) {
                    list_select_qty = Arrays.asList(qty.split(","));
                }
                if (unit != null) {
                    list_select_unit = Arrays.asList(unit.split(","));
                }
                if (name != null) {
                    list_select_name = Arrays.asList(name.split(","));
                }
                if (unit_name != null) {
                    list_select_unit_name = Arrays.asList(unit_name.split(","));
                }
                if (scheme_id != null) {
                    list_scheme_id = Arrays.asList(scheme_id.split(","));
                }
                Log.d("ingdifu", "onActivityResult: ID: " + id + " ---- QTY: " + qty + " ---- UNIT: " + unit + " ----- LIST_ID: " + list_select_id.size() + " ---- LIST_SELECT_QTY: " + list_select_qty.size() + " ---- LIST_SELECT_UNIT" + list_select_unit.size());

                Log.d("bhfuhjb", "onActivityResult: " + list_qty_product.size());
                // A snapshot of the order lines is searched while new lines may be appended to
                // list_qty_product, so a product added in this pass is not matched again within
                // the same pass.
                List<productArray> list = new ArrayList<>();
                for (productArray pa : list_qty_product) list.add(pa);
                // Merges won products: with an existing line for product "7" at 10 and a result of
                // ids "7,9" and quantities "2,4", product 7 becomes 12 and a new line for product
                // 9 with quantity 4 is appended.
                for (int i = 0; i < list_select_id.size(); i++) {
                    boolean found = false;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getProduct_id().trim().equals(list_select_id.get(i).trim())) {
                            int total_qty = list_qty_product.get(j).getTotal_qty() + Integer.parseInt(list_select_qty.get(i));
                            list_qty_product.get(j).setTotal_qty(total_qty);
                            found = true;
                            Log.d("mkhjmh", "onActivityResult: " + list_select_qty.get(i) + " --- " + list_qty_product.get(j).getProduct_id() + " ---- " + list_select_id.get(i));
                        }
                    }
                    // a won product that is not yet in the order is added once
                    if (!found) {
                        Log.d("vbsdkjfv", "onActivityResult: " + list_select_qty.get(i));
                        list_qty_product.add(new productArray(list_select_id.get(i), list_select_name.get(i),
                                null,
                                null,
                                null,
                                Integer.parseInt(list_select_qty.get(i)),
                                list_select_unit_name.get(i),
                                list_select_unit.get(i),
                                null, null, null, null, null, null, null, null, null
                        ));
                    }
                }
                Log.d("urtyj", "onActivityResult: " + list_qty_product.size());


                // The count is adjusted only when scheme ids came back and the "pvp" extra is
                // non-empty; the extra is parsed as an integer.
                if (scheme_id != null) {
                    if (!ipvp.equals("")) {
                        // With pvp at 3, a returned "3" hides the entry, while a returned "1"
                        // lowers the count to 2 and relabels it.
                        if (pvp == Integer.parseInt(ipvp)) {
                            cont_pvp.setVisibility(View.GONE);
                        } else {
                            pvp = pvp - Integer.parseInt(ipvp);
                            txt_avail_schemes.setText(" ( " + String.valueOf(pvp) + " Schemes Available ) ");
                            Log.d("vhbduifyhv", "onActivityResult: " + list_filtered_alloc_scheme.size() + " --- " + list_select_id.size());
                            // Ids returned by the screen are removed from the open category "1"
                            // list, compared after trimming since the list was sent joined with ",
                            // ".
                            for (int i = 0; i < list_scheme_id.size(); i++) {
                                Log.d("nvbdujfv", "onActivityResult: first_for");
                                for (int j = 0; j < list_filtered_alloc_scheme.size(); j++) {
                                    if (list_filtered_alloc_scheme.get(j).trim().equals(list_scheme_id.get(i).trim())) {
                                        list_filtered_alloc_scheme.remove(j);
                                        Log.d("fvbkjfds", "inside if: ");
                                    }
                                }
                            }
                            // From now on the category "1" entry reuses the shortened id list
                            // rather than rebuilding it from all schemes.
                            pvp_claimed = 1;
                            Log.d("bdfgvb", "onActivityResult: " + list_filtered_alloc_scheme.size());
                        }
                    }
                }
            }
        } else if (requestCode == 2) {
            if (data != null) {
                // The article scheme screen returns its used ids under "sch_id" and the count
                // under "pva"; no products are merged for this code.
                String scheme_id = data.getStringExtra("sch_id");
                if (scheme_id != null) {
                    scheme_pva = Arrays.asList(scheme_id.split(","));
                    ipva = data.getStringExtra("pva");
                    Log.d("vhsuidvfb", "onActivityResult: " + ipva + " --- " + pva);
                    if (!ipva.equals("")) {
                        if (pva == Integer.parseInt(ipva)) {
                            cont_pva.setVisibility(View.GONE);
                        } else {
                            pva = pva - Integer.parseInt(ipva);
                            Log.d("vnuiedfrv", "onActivityResult: " + pva);
                            txt_pva_avail_schemes.setText(" ( " + String.valueOf(pva) + " Schemes Available ) ");
                            for (int i = 0; i < scheme_pva.size(); i++) {
                                Log.d("nvbdujfv", "onActivityResult: first_for");
                                for (int j = 0; j < list_filtered_alloc_article.size(); j++) {
                                    if (list_filtered_alloc_article.get(j).trim().equals(scheme_pva.get(i).trim())) {
                                        list_filtered_alloc_article.remove(j);
                                        Log.d("fvbkjfds", "inside if: ");
                                    }
                                }
                            }
                            pva_claimed = 1;
                            Log.d("bdfgvb", "onActivityResult: " + list_filtered_alloc_article.size());
                        }
                    }
                }
            }
        } else if (requestCode == 3) {
            // The display scheme screen returns "sch_id" and "scd"; the same count-or-hide rule
            // applies to the category "3" entry.
            if (data != null) {
                String scheme_id = data.getStringExtra("sch_id");
                iscd = data.getStringExtra("scd");

                if (scheme_id != null) {
                    scheme_scd = Arrays.asList(scheme_id.split(","));
                    if (!iscd.equals("")) {
                        if (scd == Integer.parseInt(iscd)) {
                            cont_scd.setVisibility(View.GONE);
                        } else {
                            scd = scd - Integer.parseInt(iscd);
                            Log.d("vnuiedfrv", "onActivityResult: " + pva);
                            txt_avail_schemes_scd.setText(" ( " + String.valueOf(scd) + " Schemes Available ) ");
                            for (int i = 0; i < scheme_scd.size(); i++) {
                                Log.d("nvbdujfv", "onActivityResult: first_for");
                                for (int j = 0; j < list_scd_scheme_ids.size(); j++) {
                                    if (list_scd_scheme_ids.get(j).trim().equals(scheme_scd.get(i).trim())) {
                                        list_scd_scheme_ids.remove(j);
                                        Log.d("fvbkjfds", "inside if: ");
                                    }
                                }
                            }

                            scd_claimed = 1;
                        }
                    }


                }
            }
        } else if (requestCode == 4) {
            // The cash-back screen returns "sch_id" and "cash_back"; the count-or-hide rule
            // applies to the category "4" entry.
            if (data != null) {
                String scheme_id = data.getStringExtra("sch_id");
                icab = data.getStringExtra("cash_back");

                if (scheme_id != null) {
                    scheme_cab = Arrays.asList(scheme_id.split(","));
                    if (!icab.equals("")) {
                        if (cash_back == Integer.parseInt(icab)) {
                            cont_cash_back.setVisibility(View.GONE);
                        } else {
                            cash_back = cash_back - Integer.parseInt(icab);
                            Log.d("CashBack", "CashBack: " + cash_back);
                            txt_cash_back_avail_schemes.setText(" ( " + String.valueOf(cash_back) + " Schemes Available ) ");
                            for (int i = 0; i < scheme_cab.size(); i++) {
                                for (int j = 0; j < list_cash_back_scheme_ids.size(); j++) {
                                    if (list_cash_back_scheme_ids.get(j).trim().equals(scheme_cab.get(i).trim())) {
                                        list_cash_back_scheme_ids.remove(j);

                                    }
                                }
                            }
                            cash_back_claimed = 1;
                        }
                    }
                }
            }
        } else if (requestCode == 5) {
            // The scratch-card screen returns "sch_id" and "scratch_card"; the count-or-hide rule
            // applies to the category "5" entry.
            if (data != null) {
                String scheme_id = data.getStringExtra("sch_id");
                iscratch = data.getStringExtra("scratch_card");

                if (scheme_id != null) {
                    scheme_scratch = Arrays.asList(scheme_id.split(","));
                    if (!iscratch.equals("")) {
                        if (scratch == Integer.parseInt(iscratch)) {
                            cont_scratch.setVisibility(View.GONE);
                        } else {
                            scratch = scratch - Integer.parseInt(iscratch);
                            Log.d("ScratchCard", "Card: " + scratch);
                            txt_scratch_avail_schemes.setText(" ( " + String.valueOf(scratch) + " Scratch Card Available ) ");
                            for (int i = 0; i < scheme_scratch.size(); i++) {
                                for (int j = 0; j < list_scratch_card.size(); j++) {
                                    if (list_scratch_card.get(j).trim().equals(scheme_scratch.get(i).trim())) {
                                        list_scratch_card.remove(j);
                                    }
                                }
                            }

                            scratch_claimed = 1;
                        }
                    }


                }
            }
        }
    }

    /**
     * Loads the routes for the employee under tag "user_routes", sending the employee id as "id"
     * plus the status. Each response clears and refills list_route and list_route_name together,
     * sets both route spinners, and re-selects the saved route by name.
     */
    public void getRoutes(String emp_id, String status) {
        RequestQueue queue = Volley.newRequestQueue(MainActivity.this);
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("bvuewrg", "onResponse: " + response);
                        list_route.clear();
                        list_route_name.clear();

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // An "error" code of 200 means data.route is present; any other code
                            // leaves both route lists empty after the clear above.
                            rerror = jsonObject.getInt("error");
                            if (rerror == 200) {
                                JSONObject data_obj = jsonObject.getJSONObject("data");
                                JSONArray item_array = data_obj.getJSONArray("route");
                                for (int i = 0; i < item_array.length(); i++) {
                                    JSONObject dt_object = item_array.getJSONObject(i);
                                    String route_id = dt_object.getString("route_id");
                                    String route_name = dt_object.getString("route_name");
                                    list_route.add(new RouteModel(route_id, route_name));
                                    list_route_name.add(route_name);
                                    Log.d("vsjfv", "onResponse: " + route_name);

                                }
                                // Both spinners of the pair get an adapter over the same
                                // list_route_name, so the visible one shows the same rows.
                                ArrayAdapter adapter = new ArrayAdapter(
                                        MainActivity.this,
                                        android.R.layout.simple_dropdown_item_1line,
                                        list_route_name);
                                spinner_route.setAdapter(adapter);

                                ArrayAdapter adapter1 = new ArrayAdapter(
                                        MainActivity.this,
                                        android.R.layout.simple_dropdown_item_1line,
                                        list_route_name);
                                spinner_route1.setAdapter(adapter1);

                                // Restoring by name sets the spinner row and the route id; the
                                // route listener then loads retailers for that route when the
                                // selection takes effect.
                                if (str_route != null) {
                                    for (int o = 0; o < list_route.size(); o++) {
                                        if (TextUtils.equals(str_route, list_route.get(o).getRoute_name())) {
                                            spinner_route.setSelection(o);
                                            selected_route_id = list_route.get(o).getRoute_id();
                                            Log.d("epmvbntio", "onPostExecute: " + selected_route_id + " -------------> " + list_route.get(o).getRoute_name());
                                        }
                                    }
                                }
                                Log.d("vfreg", "onResponse: " + list_route.size());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "user_routes");
                params.put("id", emp_id);
                params.put("status", status);

                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Sends the chosen payment type and visit frequency for the retailer under tag
     * "payment_frequency". On a 200 code the screen moves to ViewOrderActivity and finishes; any
     * other code or failure only closes the progress dialog and leaves the frequency dialog up.
     */
    public void passData(String rid, String cash, String freq) {
        final ProgressDialog pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(MainActivity.this);
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("bvuewrg", "onResponse: " + response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            rerror = jsonObject.getInt("error");
                            if (rerror == 200) {


                                Log.d("vbguyws", "onResponse: " + rid);
                                Intent intent = new Intent(MainActivity.this, ViewOrderActivity.class);
                                startActivity(intent);
                                finish();
                                Log.d("vfreg", "onResponse: " + list_route.size());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "payment_frequency");
                // Keys match the names in the place-order response, so the next order for this
                // retailer pre-selects the values sent here.
                params.put("rid", rid);
                params.put("payment_type", cash);
                params.put("frequency_of_visit", freq);

                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    @Override
    protected void onResume() {
        // Repeats the GpsProvider.onGPS call from onCreate each time the screen comes back to the
        // foreground, for example after returning from the location settings screen.
        super.onResume();
        GpsProvider.onGPS(this);
    }
}
