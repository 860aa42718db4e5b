/*
 * Lets the signed-in employee build and place a purchase order, either for themselves (rid "0") or
 * for a retailer chosen by route. Every server call is a form POST to one URL, with a "tag"
 * parameter that picks the operation, shown behind a non-cancellable progress dialog. A retailer
 * order first takes one GPS fix and posts it to two location endpoints, and only a success reply
 * from retailer_fetch_location goes on to check_scheme; a self order calls check_scheme directly.
 * check_scheme shows a confirm dialog and, when schemes are offered, a bottom sheet whose rows
 * open scheme screens. onActivityResult merges won products and lowers the counts before
 * getDataSubmitOrder sends the order.
 */
package com.alrorio.demogeotracking.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.alrorio.demogeotracking.Adapter.DistributorAdapter;
import com.alrorio.demogeotracking.Adapter.SearchableRESpinnerAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.AllocSchemeModel;
import com.alrorio.demogeotracking.Model.CategoryModel;
import com.alrorio.demogeotracking.Model.CheckReModel;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.RetailerModel;
import com.alrorio.demogeotracking.Model.RouteModel;
import com.alrorio.demogeotracking.Model.categoryArray;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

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
 * The fields are shared by the Volley replies, the location callback, dialog clicks and
 * onActivityResult, all of which run on the main thread, so they are read and written without
 * locking. rid is the main switch: "" means no recipient has been chosen yet, "0" means a self
 * order, and any other value is the chosen retailer's id.
 */
public class PurchaseOrderActivity extends AppCompatActivity {

    TabLayout tabLayout;
    RecyclerView recycler_view;
    LinearLayoutManager manager;
    TabbedListMediator tabbedListMediator;
    /**
     * list_category_array is the server's category list; the adapter shows it and btn_order reads
     * quantities from it. list_category_array_model gets one entry per ordered product, so a
     * category with two ordered products appears twice. It is emptied on each order tap and again
     * when the place-order reply arrives.
     */
    List<categoryArray> list_category_array_model, list_category_array;
    /**
     * Holds 0 to n-1 for n categories; TabbedListMediator uses it to pair tab j with adapter
     * position j.
     */
    List<Integer> list_indices;
    /**
     * Route rows in spinner order, with the "Select Route" placeholder at index 0; list_route_name
     * holds the matching labels at the same positions.
     */
    List<RouteModel> list_route;
    /**
     * The five scheme-id lists (list_filtered_alloc_scheme, list_filtered_alloc_article,
     * list_scd_scheme_ids, list_cash_back_scheme_ids, list_scratch_card) hold the ids still sent
     * for categories "1" to "5". The list_select_* lists, list_scheme_id and the scheme_* lists
     * are assigned only in onActivityResult, from comma-split extras, and stay null until a result
     * arrives.
     */
    List<String> list_scheme_id, list_cash_back_scheme_ids, list_scd_scheme_ids, list_scratch_card, list_filtered_alloc_scheme, list_filtered_alloc_article, list_route_name, list_retailer_name, list_select_name, scheme_pva, scheme_cab, scheme_scd, scheme_scratch, list_select_qty, list_select_unit, list_select_unit_name;
    /**
     * Retailers of the current route in spinner order; each getRetailer reply clears and refills
     * it.
     */
    List<RetailerModel> list_retailer;
    /**
     * Won product ids from the PVP result; position i lines up with position i of list_select_qty,
     * list_select_unit, list_select_name and list_select_unit_name.
     */
    List<String> list_select_id;
    /**
     * Schemes offered by the last check_scheme reply. It is cleared when the request starts and
     * again before a 200 reply is parsed, and the five bottom-sheet rows filter it by
     * scheme_category.
     */
    List<AllocSchemeModel> list_alloc_scheme;
    /**
     * The self-order checks set it to 1 when two order lines carry different unit ids, which
     * blocks submission and shows a snackbar.
     */
    int mixed_units = 0;
    /**
     * route_spinner_ready becomes true after the route spinner's first onItemSelected; route_selected tracks whether a
     * route is selected.
     */
    Boolean route_selected = false, route_spinner_ready = false;
    DistributorAdapter dAdapter;
    Button btn_order;
    SearchableSpinner spinner_retailer, spinner_route;
    /**
     * Source of the user details, the check-re model, the order-for flag and the saved route. The
     * route spinner writes the chosen route id back, so getRoutes can reselect it on the next
     * visit.
     */
    NewSessionManager session;
    /**
     * r_id through longitude are scratch fields that getRetailer overwrites for each retailer it
     * parses. retailer_name is set only by the retailer spinner, and the confirm dialogs print
     * "Self" while it is "".
     */
    String r_id, shop_name, owner_name, contact, address, country, state, city, pin, latitude, longitude, emp_id, rid = "", retailer_name = "", status;
    SearchableRESpinnerAdapter spinnerAdapter;
    /**
     * Both are rebuilt inside getParams of check_scheme and getDataSubmitOrder, so the request
     * body reflects list_qty_product at the moment the body is made.
     */
    JSONArray jsonArray;
    JSONObject obj = null;

    /**
     * Scratch fields that check_scheme overwrites for each scheme object it parses, before
     * wrapping them in an AllocSchemeModel.
     */
    String scheme_type, scheme_id, prod_id, win_prod_name, scheme_category, win_quantity, p_form_id, prize, win_formation, target_type, card_amount_rs, from_date, to_date, product_id, quantity;
    /**
     * Request code for the location permission prompt, checked in onRequestPermissionsResult.
     * Permission results and activity results arrive through different callbacks, so it does not
     * clash with the PVP request code 1 handled in onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 1;
    /**
     * The fetch-location dialog. It is kept as a field so fetchRetailerLocation can dismiss it
     * when the server rejects the location.
     */
    AlertDialog dialog;
    View dialogView;

    /**
     * The current confirm dialog and its root. conf_dialog_cont anchors the snackbars and is
     * replaced each time a confirm dialog is built, so a snackbar appears on the dialog that is
     * open.
     */
    View confirm_dialog_view;
    AlertDialog confirmDialog;
    RelativeLayout conf_dialog_cont;
    /**
     * String forms of the last fix, sent to both location endpoints.
     */
    String sLatitude, sLongitude;

    /**
     * Views of the bottom sheet, kept as fields because onActivityResult updates the counts and
     * hides rows after a scheme screen returns. They stay null until a check_scheme reply with at
     * least one scheme builds the sheet.
     */
    TextView txt_avail_schemes_scd, txt_pva_avail_schemes, txt_avail_schemes, txt_offer_desc, txt_scratch_avail_schemes, txt_cash_back_avail_schemes;
    RelativeLayout cont_pvp, cont_pva, cont_scd, cont_cash_back, cont_scratch;
    View view_second;

    /**
     * Shop name from the check-re model in the session, passed to SearchableRESpinnerAdapter; it
     * stays "" when the session model is null.
     */
    String str_check_re = "";
    CheckReModel model;

    /**
     * Last codes read from the scheme-check or place-order reply (rec_error), the routes reply
     * (rerror), the retailers reply (error) and the retailer-location reply
     * (retailer_location_error).
     */
    int rec_error, rerror, error, retailer_location_error;
    /**
     * Parsed once in onCreate; the confirm buttons read emp_id and status from it again at click
     * time.
     */
    LoginModel loginModel;
    /**
     * Server message shown in a toast when a retailer location is rejected.
     */
    String retailer_error_msg;

    /**
     * The order lines: one productArray per product with a nonzero quantity. The list is rebuilt
     * on each order tap and extended in onActivityResult with won products, and the scheme check,
     * the confirm dialogs and the order request all read it.
     */
    ArrayList<productArray> list_qty_product;


    /**
     * Wires the views and listeners, starts the category and route requests, and applies the
     * session's order-for flag. Nothing is sent to the order endpoints until btn_order is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order);
        GpsProvider.onGPS(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Purchase Order");

        // The lists are created before any request is sent because the reply callbacks add to them
        // and the order tap reads them.
        list_category_array_model = new ArrayList<>();
        list_category_array = new ArrayList<>();
        list_indices = new ArrayList<>();
        list_route = new ArrayList<>();
        list_route_name = new ArrayList<>();
        list_retailer = new ArrayList<>();
        list_retailer_name = new ArrayList<>();
        list_qty_product = new ArrayList<>();
        list_scratch_card = new ArrayList<>();
        list_alloc_scheme = new ArrayList<>();
        list_cash_back_scheme_ids = new ArrayList<>();
        list_scd_scheme_ids = new ArrayList<>();
        list_filtered_alloc_scheme = new ArrayList<>();
        list_filtered_alloc_article = new ArrayList<>();


        session = new NewSessionManager(PurchaseOrderActivity.this);


        Gson gson = new Gson();
        // The stored user-details JSON supplies emp_id and status, which go with the routes,
        // scheme-check and order requests.
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();
        status = loginModel.getStatus();

        recycler_view = findViewById(R.id.recycler_view);
        tabLayout = findViewById(R.id.tabLayout);
        spinner_retailer = findViewById(R.id.spinner_retailer);
        spinner_route = findViewById(R.id.spinner_route);
        btn_order = findViewById(R.id.btn_order);


        model = gson.fromJson(session.getCheckRe(), CheckReModel.class);
        if (model != null) {
            str_check_re = model.getShop_name();
            Log.d("dggjgjg", "dghjg: " + str_check_re);
        }


        // Both requests start together, and their replies can arrive in either order; neither
        // reply reads what the other fills.
        getCategorisApi();
        getRoutes(emp_id, status);

        Log.d("SDGSDJDJGDJG", "SDFDSJG: " + session.getOrderFor());

        // The session's order-for flag decides the recipient. "1" shows the route and retailer
        // pickers and waits for a choice; "0" hides them and fixes rid at "0" for a self order.
        // Any other value leaves rid at "" and the pickers as the layout sets them.
        if (!session.getOrderFor().equals("")) {
            if (session.getOrderFor().equals("1")) {
                rid = "";
                Log.d("vbusyfg", "onCreate: retailer");
                spinner_retailer.setVisibility(View.VISIBLE);
                spinner_route.setVisibility(View.VISIBLE);
            } else if (session.getOrderFor().equals("0")) {
                rid = "0";
                Log.d("vbseryt", "onCreate: Self");
                spinner_retailer.setVisibility(View.GONE);
                spinner_route.setVisibility(View.GONE);
            }
        }

        spinner_route.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting the adapter fires onItemSelected once on its own. route_spinner_ready swallows that
                // first call so the placeholder row does not trigger a retailer request. After
                // that, every selection, including position 0, stores its route id in the session
                // and loads retailers.
                if (route_spinner_ready) {
                    route_selected = true;
                    Log.d("vjsfv", "onItemSelected: ");
                    Log.d("vbjshfv", "onItemSelected: ");
                    // position indexes list_route directly because list_route_name, which the
                    // adapter shows, was filled in the same order with the same placeholder at 0.
                    String route_id = list_route.get(position).getRoute_id();
                    session.setRoute(route_id);
                    Log.d("fnvieufg", "onItemSelected: " + session.getRoute());
                    getRetailer(emp_id, route_id);
                }
                route_spinner_ready = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                route_selected = false;
            }
        });


        spinner_retailer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes list_retailer because the spinner's adapter is built from that
                // list.
                rid = list_retailer.get(position).getR_id();
                retailer_name = list_retailer.get(position).getShop_name();

                // A retailer counts as unlocated only when both coordinates are empty. The order
                // button is then hidden, and a dialog asks for the current location; a 200 reply
                // from fetchRetailerLocation brings the button back. A retailer with a location
                // shows the button again in case an earlier choice hid it.
                if (list_retailer.get(position).getLatitude().equals("") && list_retailer.get(position).getLongitude().equals("")) {
                    btn_order.setVisibility(View.GONE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseOrderActivity.this);
                    // The content view is passed only so the inflated layout gets its layout
                    // parameters; the false flag keeps it detached until the dialog hosts it.
                    final ViewGroup viewGroup = findViewById(android.R.id.content);

                    dialogView = LayoutInflater.from(PurchaseOrderActivity.this).inflate(R.layout.layout_fetch_location, viewGroup, false);

                    builder.setView(dialogView);

                    Button btn_fetch_location = dialogView.findViewById(R.id.btn_fetch_location);


                    btn_fetch_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The id is read again from the captured position, so rid matches the
                            // retailer whose dialog is open.
                            rid = list_retailer.get(position).getR_id();
                            // A prompt appears only when neither permission is held. Its outcome
                            // arrives in onRequestPermissionsResult under
                            // REQUEST_CODE_LOCATION_PERMISSION, which runs the same GPS check as
                            // the else branch.
                            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION_PERMISSION);
                            } else {
                                // With permission, a fix is requested only while the GPS provider
                                // is on; otherwise the user is asked to open the location
                                // settings.
                                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    getCurrentLocation();
                                } else {
                                    buildAlertMessageNoGPS();
                                }
                            }
                        }
                    });

                    // Stored in the dialog field so a rejected location can close it.
                    dialog = builder.create();
                    dialog.show();

                } else {
                    if (btn_order.getVisibility() == View.GONE) {
                        btn_order.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Turns the entered quantities into order lines, then sends the flow down the self,
        // missing-recipient or retailer path.
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Zeroed here; the next check_scheme reply counts them again.
                pvp = 0;
                pva = 0;
                scd = 0;

                // Both lists are rebuilt from the current quantities so a second tap does not
                // repeat lines.
                list_category_array_model.clear();
                list_qty_product.clear();

                // Each product with a nonzero total_qty becomes one order line. Example: category
                // A with products at 0 and 5, and category B with one product at 3, give two
                // lines, and list_category_array_model gets A and B.
                for (int i = 0; i < list_category_array.size(); i++) {
                    for (int j = 0; j < list_category_array.get(i).getList_product().size(); j++) {
                        if (list_category_array.get(i).getList_product().get(j).getTotal_qty() != 0) {
                            Log.d("bnritgh", "onClick: " + list_category_array.get(i).getList_product().get(j).getProduct_name());
                            list_category_array_model.add(list_category_array.get(i));
                            list_qty_product.add(new productArray(list_category_array.get(i).getList_product().get(j).getProduct_id(),
                                    list_category_array.get(i).getList_product().get(j).getProduct_name(),
                                    list_category_array.get(i).getList_product().get(j).getProduct_name(),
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
                                    list_category_array.get(i).getList_product().get(j).getMasterpack(),
                                    null));
                        }
                    }
                }

                // With no order lines the user is told to pick products, and no request is sent.
                if (list_qty_product.size() == 0) {
                    new AlertDialog.Builder(PurchaseOrderActivity.this)
                            .setMessage("Please select products to Order")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    // "0" goes straight to the scheme check without a location fix, and "" asks
                    // for a recipient. A retailer id must first pass the location check, whose
                    // success reply calls check_scheme.
                    if (rid.equals("0")) {
                        check_scheme(emp_id, status, rid);
                    } else if (rid.equals("")) {
                        new AlertDialog.Builder(PurchaseOrderActivity.this)
                                .setMessage("Please select whom to order!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    } else {
                        if (rid.equals("")) {
                            Toast.makeText(PurchaseOrderActivity.this, "Please order to retailer or to yourself!", Toast.LENGTH_SHORT).show();
                        } else {
                            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                getCurrentLocation();
                            } else {
                                buildAlertMessageNoGPS();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The up arrow closes the screen; other items go to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts tag "category_list" and, on a 200 reply, fills the tabs and the product list.
     */
    public void getCategorisApi() {


        // Non-cancellable, so the user waits for the reply; both the success and the error
        // listener dismiss it.
        ProgressDialog pDialog = new ProgressDialog(PurchaseOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(PurchaseOrderActivity.this);
        String url = getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("onResponsecategory", "onResponse: " + response);

                pDialog.dismiss();
                Gson gson = new Gson();
                CategoryModel categoryModel = gson.fromJson(response, CategoryModel.class);
                // Any code other than 200 leaves the tabs and list empty without a message.
                // list_category_array stays empty until this branch runs.
                if (categoryModel.getError() == 200) {

                    // The adapter receives this same list, and btn_order reads quantities from it,
                    // so replacing the field without a new adapter would split what is shown from
                    // what is ordered.
                    list_category_array = categoryModel.getData().getList_category();
                    for (int j = 0; j < list_category_array.size(); j++) {
                        // One index and one tab per category, in server order, so tab j lines up
                        // with adapter position j.
                        list_indices.add(j);
                        tabLayout.addTab(tabLayout.newTab().setText(list_category_array.get(j).getCategory_name()));
                    }

                    dAdapter = new DistributorAdapter(PurchaseOrderActivity.this, list_category_array);

                    manager = new LinearLayoutManager(PurchaseOrderActivity.this, LinearLayoutManager.VERTICAL, false);
                    recycler_view.setLayoutManager(manager);
                    recycler_view.setAdapter(dAdapter);
                    // Attached after the tabs, the adapter and the indices exist, because the
                    // mediator links tab selection to list scrolling across all three.
                    tabbedListMediator = new TabbedListMediator(recycler_view, tabLayout, list_indices, true);
                    tabbedListMediator.attach();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the screen with no tabs or products, and the user sees
                // no message.
                pDialog.dismiss();
                Log.d("bnutjhb", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("tag", "category_list");


                return params;
            }
        };

        // Caching is off, so Volley neither stores nor serves a stored reply and each call reaches
        // the server; every request on this screen uses the same setting.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Posts tag "user_routes" with the employee id and status, fills the route spinner and
     * reselects the route saved in the session.
     */
    public void getRoutes(String emp_id, String status) {
        ProgressDialog pDialog = new ProgressDialog(PurchaseOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(PurchaseOrderActivity.this);
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("bvuewrg", "onResponse: " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    rerror = object.getInt("error");
                    if (rerror == 200) {
                        // Routes are read from data.route; a missing key goes to the catch and
                        // leaves the spinner without an adapter.
                        JSONObject object1 = object.getJSONObject("data");
                        JSONArray route = object1.getJSONArray("route");

                        // The placeholder with id "-2" sits at index 0 so that list positions
                        // match spinner positions.
                        list_route.add(new RouteModel("-2", "Select Route"));
                        list_route_name.add("Select Route");

                        for (int i = 0; i < route.length(); i++) {
                            JSONObject object2 = route.getJSONObject(i);
                            String route_id = object2.getString("route_id");
                            String route_name = object2.getString("route_name");
                            list_route.add(new RouteModel(route_id, route_name));
                            list_route_name.add(route_name);
                        }

                        ArrayAdapter arrayAdapter = new ArrayAdapter(PurchaseOrderActivity.this, android.R.layout.simple_dropdown_item_1line, list_route_name);
                        spinner_route.setAdapter(arrayAdapter);
                        Log.d("vbsjdfg", "onResponse: " + session.getRoute());
                        // The saved route is reselected by numeric id, and selected_route > -1
                        // skips the placeholder's "-2", which the session holds after the
                        // placeholder is picked. Example: a saved "7" with ids "-2", "3", "7"
                        // selects position 2 and loads the retailers for route 7.
                        if (!session.getRoute().equals("")) {
                            int selected_route = Integer.parseInt(session.getRoute());
                            if (selected_route > -1) {
                                Log.d("bvjsfv", "onResponse: " + selected_route);
                                for (int i = 0; i < list_route.size(); i++) {
                                    Log.d("vbsj", "onResponse: " + list_route.get(i).getRoute_id());
                                    int route_id_number = Integer.parseInt(list_route.get(i).getRoute_id());
                                    if (route_id_number == selected_route) {
                                        Log.d("vsugv", "onResponse: " + route_id_number + " -----> " + selected_route + " -----> " + i);
                                        spinner_route.setSelection(i);
                                        // Retailers for the restored route are requested here,
                                        // without waiting for a user selection.
                                        getRetailer(emp_id, list_route.get(i).getRoute_id());
                                    }
                                }
                            }
                        }
                        Log.d("vfreg", "onResponse: " + list_route.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the route spinner without an adapter, so no retailers
                // can be chosen.
                pDialog.dismiss();
            }
        }) {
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
     * Posts tag "retailer" with the employee id and route id, then refills list_retailer and the
     * retailer spinner.
     */
    public void getRetailer(String id, String route_id) {

        ProgressDialog pDialog = new ProgressDialog(PurchaseOrderActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(PurchaseOrderActivity.this);
        String url = getString(R.string.url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pDialog.dismiss();
                Log.d("vniksuv", "onResponse: " + response);
                // Cleared before parsing, so a reply that is not 200 or does not parse leaves the
                // lists empty.
                list_retailer.clear();
                list_retailer_name.clear();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    error = jsonObject.getInt("error");
                    if (error == 200) {
                        // Retailers come from data.items.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray_items = jsonObject1.getJSONArray("items");

                        for (int i = 0; i < jsonArray_items.length(); i++) {
                            JSONObject jsonObject_items = jsonArray_items.getJSONObject(i);
                            // getString throws JSONException on a missing key; the catch then ends
                            // parsing, and the retailers read before that entry are kept.
                            r_id = jsonObject_items.getString("rid");
                            shop_name = jsonObject_items.getString("shop_name");
                            owner_name = jsonObject_items.getString("owner_name");
                            contact = jsonObject_items.getString("contact");
                            address = jsonObject_items.getString("address");
                            country = jsonObject_items.getString("country");
                            state = jsonObject_items.getString("state");
                            city = jsonObject_items.getString("city");
                            pin = jsonObject_items.getString("pin");
                            latitude = jsonObject_items.getString("latitude");
                            longitude = jsonObject_items.getString("longitude");

                            list_retailer.add(new RetailerModel(r_id, shop_name, owner_name, contact, address, country, state, city, pin, latitude, longitude));
                            list_retailer_name.add(shop_name);

                            spinnerAdapter = new SearchableRESpinnerAdapter(PurchaseOrderActivity.this, list_retailer, str_check_re);
                            ArrayAdapter arrayAdapter = new ArrayAdapter(PurchaseOrderActivity.this, android.R.layout.simple_spinner_dropdown_item, list_retailer_name);
                            spinner_retailer.setAdapter(spinnerAdapter);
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

                // A network failure only closes the progress dialog; the lists keep the previous
                // route's retailers.
                pDialog.dismiss();
                Log.d("vnhighsdgv", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("tag", "retailer");
                params.put("id", id);
                params.put("route_id", route_id);
                return params;
            }
        };

        request.setShouldCache(false);
        queue.add(request);

    }


    /**
     * Starts high-accuracy updates with a 10 s interval and a 3 s fastest interval, keeps only the
     * first result delivered, and posts it for the chosen retailer.
     */
    private void getCurrentLocation() {

        LocationRequest requestLocation = new LocationRequest();
        requestLocation.setInterval(10000);
        requestLocation.setFastestInterval(3000);
        requestLocation.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Without permission it returns without requesting. btn_fetch_location and
        // onRequestPermissionsResult ask for permission and call it again after a grant.
        if (ActivityCompat.checkSelfPermission(PurchaseOrderActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PurchaseOrderActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        LocationServices.getFusedLocationProviderClient(PurchaseOrderActivity.this).requestLocationUpdates(requestLocation, new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Updates are removed on the first result, so one fix drives one round of location
                // requests.
                LocationServices.getFusedLocationProviderClient(PurchaseOrderActivity.this).removeLocationUpdates(this);
                if (locationResult != null && locationResult.getLocations().size() > 0) {
                    // The last entry of the batch is the newest location.
                    int latestLocationIndex = locationResult.getLocations().size() - 1;
                    dLatitude = locationResult.getLocations().get(latestLocationIndex).getLatitude();
                    dLongitude = locationResult.getLocations().get(latestLocationIndex).getLongitude();
                    Log.d("vgeu7yg", "onLocationResult: " + latitude + " ------ " + longitude);

                    // Coordinates of 0.0, the fields' starting value, count as no fix. Both
                    // requests go out together: fetchRetailerLocation posts under tag
                    // retailer_location and can reveal the order button, while a success reply to
                    // retailerFetchLocation leads to check_scheme.
                    if (!rid.equals("") && dLatitude != 0.0 && dLongitude != 0.0) {
                        sLatitude = String.valueOf(dLatitude);
                        sLongitude = String.valueOf(dLongitude);
                        fetchRetailerLocation(rid, sLatitude, sLongitude);
                        retailerFetchLocation(rid, sLatitude, sLongitude);
                    }
                }
            }
        }, Looper.getMainLooper());
    }

    /**
     * Asks the user to enable GPS. YES opens the location settings and calls getCurrentLocation at
     * once; that request stays registered until a first result arrives. NO shows a toast and
     * cancels the dialog.
     */
    public void buildAlertMessageNoGPS() {
        final androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(PurchaseOrderActivity.this).setMessage("Your GPS seems to be disabled, want to enable it?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                getCurrentLocation();
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                Toast.makeText(PurchaseOrderActivity.this, "Please enable GPS location", Toast.LENGTH_SHORT).show();
                                dialog.cancel();
                            }
                        });
        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Posts tag "retailer_location" with rid and the coordinates. A 200 reply shows the order
     * button; any other code closes the fetch-location dialog and toasts the server's error_msg.
     */
    public void fetchRetailerLocation(String rid, String latitude, String longitude) {

        ProgressDialog pDialog = new ProgressDialog(PurchaseOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(PurchaseOrderActivity.this);
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("nvgbi5gh", "onResponse: " + response);

                try {
                    // Dismissed before parsing so the progress dialog closes even when the reply
                    // is not JSON.
                    pDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    retailer_location_error = jsonObject.getInt("error");
                    // error_msg is read before the code is checked, so a reply without it goes to
                    // the catch and changes nothing on screen.
                    retailer_error_msg = jsonObject.getString("error_msg");

                    if (retailer_location_error == 200) {
                        btn_order.setVisibility(View.VISIBLE);
                    } else {
                        if (dialog != null) dialog.dismiss();
                        Toast.makeText(PurchaseOrderActivity.this, retailer_error_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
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
                params.put("rid", rid);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Posts tag "retailer_fetch_location" with the retailer id under "r_id". The reply is read
     * from "success" rather than "error" and gates the order: 200 runs check_scheme, and any other
     * value toasts that the user is not in the retailer's area.
     */
    private void retailerFetchLocation(String rid, String sLatitude, String sLongitude) {
        ProgressDialog pDialog = new ProgressDialog(PurchaseOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(PurchaseOrderActivity.this);
        String url = getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("FetchResp", "FetchResp" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int success = jsonObject.getInt("success");

                    if (success == 200) {
                        // rid here is the parameter, the retailer id that was posted, so the
                        // scheme check uses the same recipient.
                        check_scheme(emp_id, status, rid);
                    } else {
                        Toast.makeText(PurchaseOrderActivity.this, "You are Not in Retailer Area", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }) {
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
     * Claim counts returned by the scheme screens as strings; each stays "" until its screen
     * returns a result.
     */
    String ipvp = "", ipva = "", iscd = "", icab = "", iscratch = "";
    /**
     * pvp, pva, scd, cash_back and scratch count the offered schemes of categories "1" to "5".
     * pvp_claimed, pva_claimed, scd_claimed, cash_back_claimed and scratch_claimed switch from 0 to 1 after a partial claim in each
     * category.
     */
    int pvp = 0, pva = 0, scd = 0, pvp_claimed = 0, pva_claimed = 0, scd_claimed = 0, cash_back = 0, scratch = 0,scratch_claimed, cash_back_claimed = 0;

    /**
     * Posts tag "check_scheme" with the order lines and, depending on the reply code, shows the
     * confirm dialog with or without the scheme bottom sheet.
     */
    public void check_scheme(String emp_id, String status, String recipient_id) {

        list_alloc_scheme.clear();

        ProgressDialog pDialog = new ProgressDialog(PurchaseOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(PurchaseOrderActivity.this);
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("vbhjdfvuj", "onResponse: " + response);

                try {

                    JSONObject object = new JSONObject(response);
                    // Code 200 parses the offered schemes and shows the confirm dialog, plus the
                    // sheet when any scheme exists; code 1 shows only a confirm dialog; any other
                    // code shows nothing.
                    rec_error = object.getInt("error");
                    // The progress dialog is dismissed here once the response parses as a JSON
                    // object, and in the catch below when it does not.
                    pDialog.dismiss();
                    if (rec_error == 200) {
                        Log.d("vnurgby", "onResponse: inside error 200");
                        list_alloc_scheme.clear();
                        JSONObject object_data = object.getJSONObject("data");
                        // Every field is read with getString, so a scheme missing any key sends
                        // control to the catch, and no dialog appears.
                        JSONArray jsonArray = object_data.getJSONArray("order");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object_order = jsonArray.getJSONObject(i);
                            scheme_id = object_order.getString("scheme_id");
                            prod_id = object_order.getString("prod_id");
                            win_prod_name = object_order.getString("win_prod_name");
                            scheme_category = object_order.getString("scheme_category");
                            scheme_type = object_order.getString("scheme_type");
                            win_quantity = object_order.getString("win_quantity");
                            prize = object_order.getString("prize");
                            win_formation = object_order.getString("win_formation");
                            target_type = object_order.getString("target_type");
                            card_amount_rs = object_order.getString("card_amount_rs");
                            from_date = object_order.getString("from_date");
                            to_date = object_order.getString("to_date");
                            product_id = object_order.getString("product_id");
                            quantity = object_order.getString("quantity");
                            p_form_id = object_order.getString("p_form_id");

                            // One model per offered scheme, in reply order; the bottom-sheet rows
                            // later filter these by category.
                            list_alloc_scheme.add(new AllocSchemeModel(scheme_id, prod_id, win_prod_name, scheme_category, scheme_type, win_quantity, prize, win_formation, target_type, card_amount_rs, from_date, to_date, product_id, quantity, p_form_id));

                        }

                        // The dialog lists each order line as a child row showing the name,
                        // quantity and unit name.
                        confirm_dialog_view = LayoutInflater.from(PurchaseOrderActivity.this).inflate(R.layout.item_confirm_order_dialog, findViewById(android.R.id.content), false);
                        AlertDialog.Builder confirm_builder = new AlertDialog.Builder(PurchaseOrderActivity.this);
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
                            view_second = LayoutInflater.from(PurchaseOrderActivity.this).inflate(R.layout.item_confirm_order_dialog_child, null);
                            TextView txt_product_name_display = view_second.findViewById(R.id.txt_product_name_display);
                            TextView txt_qty_dislpay = view_second.findViewById(R.id.txt_qty_dislpay);
                            TextView txt_unit_display = view_second.findViewById(R.id.txt_unit_display);

                            txt_product_name_display.setText(list_qty_product.get(i).getProduct_name());
                            txt_qty_dislpay.setText(String.valueOf(list_qty_product.get(i).getTotal_qty()));
                            txt_unit_display.setText(list_qty_product.get(i).getUnit_name());

                            product_container.addView(view_second);
                        }

                        confirm_builder.setView(confirm_dialog_view);
                        // Cancelable here; the code-1 dialog is not.
                        confirm_builder.setCancelable(true);
                        confirmDialog = confirm_builder.create();
                        confirmDialog.show();
                        Log.d("nvujfvb", "onResponse: confirm dialog displayed!");


                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel only closes the dialog; the next order tap rebuilds
                                // list_qty_product from the entered quantities.
                                confirmDialog.dismiss();
                            }
                        });


                        confirm_order.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // emp_id and status are read from loginModel again at click time;
                                // these locals shadow the method's parameters.
                                String emp_id = loginModel.getEmployee_id();
                                String status = loginModel.getStatus();
                                if (rid.equals("")) {
                                    Toast.makeText(PurchaseOrderActivity.this, "Please select retailer or yourself to order.", Toast.LENGTH_SHORT).show();
                                } else {

                                    if (rid.equals("0")) {
                                        int sum = 0;
                                        String firstUnit = "0";
                                        mixed_units = 0;

                                        // Self orders must use one unit and a total that is a
                                        // multiple of the first product's masterpack. The loop
                                        // sums every quantity and sets mixed_units to 1, stopping early, at
                                        // the first unit_id that differs from the one before it.
                                        for (int i = 0; i < list_qty_product.size(); i++) {
                                            sum = sum + list_qty_product.get(i).getTotal_qty();

                                            if (i == 0) {
                                                firstUnit = list_qty_product.get(i).getUnit_id();
                                            } else {
                                                if (!firstUnit.equals(list_qty_product.get(i).getUnit_id())) {
                                                    mixed_units = 1;
                                                    break;
                                                } else {
                                                    firstUnit = list_qty_product.get(i).getUnit_id();
                                                }
                                            }
                                        }

                                        // Units differ: an indefinite red snackbar with an Ok
                                        // action appears on the confirm dialog, and nothing is
                                        // sent.
                                        if (mixed_units == 1) {
                                            Snackbar sBar = Snackbar.make(conf_dialog_cont, "Select Order with same unit!", Snackbar.LENGTH_INDEFINITE);
                                            sBar.setBackgroundTint(ContextCompat.getColor(PurchaseOrderActivity.this, R.color.red));
                                            sBar.setActionTextColor(ContextCompat.getColor(PurchaseOrderActivity.this, R.color.white));
                                            sBar.setAction("Ok", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    sBar.dismiss();
                                                }
                                            });
                                            sBar.show();
                                        } else {

                                            // The first line's masterpack must divide the summed
                                            // quantity. Example: lines of 6 and 6 in one unit with
                                            // masterpack 12 sum to 12, pass and are submitted.
                                            // Lines of 5 and 4 sum to 9, fail, and the snackbar
                                            // reads "Min Order Qty is 12" followed by the unit
                                            // name.
                                            int masterpack = Integer.parseInt(list_qty_product.get(0).getMasterpack());

                                            if (sum % masterpack == 0) {
                                                if (sum == Integer.parseInt(list_qty_product.get(0).getMasterpack())) {
                                                    if (list_qty_product.size() > 3) {

                                                    } else {
                                                        getDataSubmitOrder(emp_id, status, rid);
                                                    }
                                                } else {
                                                    getDataSubmitOrder(emp_id, status, rid);
                                                }
                                            } else {
                                                Snackbar sBar = Snackbar.make(conf_dialog_cont, "Min Order Qty is " + list_qty_product.get(0).getMasterpack() + " " + list_qty_product.get(0).getUnit_name(), Snackbar.LENGTH_INDEFINITE);
                                                sBar.setBackgroundTint(ContextCompat.getColor(PurchaseOrderActivity.this, R.color.red));
                                                sBar.setActionTextColor(ContextCompat.getColor(PurchaseOrderActivity.this, R.color.white));
                                                sBar.setAction("Ok", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        sBar.dismiss();
                                                    }
                                                });
                                                sBar.show();
                                            }
                                        }
                                    } else {
                                        // Retailer orders skip the unit and masterpack checks.
                                        getDataSubmitOrder(emp_id, status, rid);
                                    }
                                }
                            }
                        });

                        // The sheet appears only when the reply offered at least one scheme; the
                        // confirm dialog is already showing beneath it.
                        if (jsonArray.length() > 0) {
                            // Zeroed so the counts reflect this reply alone.
                            pvp = 0;
                            pva = 0;
                            scd = 0;
                            cash_back = 0;
                            scratch = 0;

                            final BottomSheetDialog bDialog = new BottomSheetDialog(PurchaseOrderActivity.this, R.style.BottomSheetTheme);
                            View bDialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_layout, findViewById(R.id.bottom_sheet_container));
                            cont_pvp = bDialogView.findViewById(R.id.cont_pvp);
                            cont_pva = bDialogView.findViewById(R.id.cont_pva);
                            cont_scd = bDialogView.findViewById(R.id.cont_scd);
                            cont_cash_back = bDialogView.findViewById(R.id.cont_cash_back);
                            cont_scratch = bDialogView.findViewById(R.id.cont_scratch);
                            txt_avail_schemes_scd = bDialogView.findViewById(R.id.txt_avail_schemes_scd);
                            txt_pva_avail_schemes = bDialogView.findViewById(R.id.txt_pva_avail_schemes);
                            txt_avail_schemes = bDialogView.findViewById(R.id.txt_avail_schemes);
                            txt_offer_desc = bDialogView.findViewById(R.id.txt_offer_desc);
                            txt_scratch_avail_schemes = bDialogView.findViewById(R.id.txt_pvs_avail_schemes);
                            txt_cash_back_avail_schemes = bDialogView.findViewById(R.id.txt_avail_schemes_cash_back);

                            ImageView img_arrow_pvp = bDialogView.findViewById(R.id.img_arrow_pvp);
                            ImageView img_arrow_pva = bDialogView.findViewById(R.id.img_arrow_pva);
                            ImageView img_arrow = bDialogView.findViewById(R.id.img_arrow);

                            Button btn_claim = bDialogView.findViewById(R.id.btn_claim);

                            // Categories "1" to "5" feed pvp, pva, scd, cash_back and scratch;
                            // other values are ignored. Example: categories "1", "1", "3" give pvp
                            // 2 and scd 1, so only those two rows show.
                            for (int i = 0; i < list_alloc_scheme.size(); i++) {

                                if (list_alloc_scheme.get(i).getScheme_category().equals("1")) {
                                    pvp = pvp + 1;
                                } else if (list_alloc_scheme.get(i).getScheme_category().equals("2")) {
                                    pva = pva + 1;
                                } else if (list_alloc_scheme.get(i).getScheme_category().equals("3")) {
                                    scd = scd + 1;
                                } else if (list_alloc_scheme.get(i).getScheme_category().equals("4")) {
                                    cash_back = cash_back + 1;
                                } else if (list_alloc_scheme.get(i).getScheme_category().equals("5")) {
                                    scratch = scratch + 1;
                                }
                            }

                            // A row with no schemes is hidden; otherwise its label shows the
                            // count.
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

                            // Claiming closes the sheet and the open confirm dialog, then builds a
                            // new confirm dialog from list_qty_product, which onActivityResult may
                            // have grown with won products or raised quantities.
                            btn_claim.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    bDialog.dismiss();
                                    confirmDialog.dismiss();

                                    confirm_dialog_view = LayoutInflater.from(PurchaseOrderActivity.this).inflate(R.layout.item_confirm_order_dialog, findViewById(android.R.id.content), false);
                                    AlertDialog.Builder confirm_builder = new AlertDialog.Builder(PurchaseOrderActivity.this);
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
                                        view_second = LayoutInflater.from(PurchaseOrderActivity.this).inflate(R.layout.item_confirm_order_dialog_child, null);
                                        TextView txt_product_name_display = view_second.findViewById(R.id.txt_product_name_display);
                                        TextView txt_qty_dislpay = view_second.findViewById(R.id.txt_qty_dislpay);
                                        TextView txt_unit_display = view_second.findViewById(R.id.txt_unit_display);

                                        txt_product_name_display.setText(list_qty_product.get(i).getProduct_name());
                                        txt_qty_dislpay.setText(String.valueOf(list_qty_product.get(i).getTotal_qty()));
                                        txt_unit_display.setText(list_qty_product.get(i).getUnit_name());

                                        product_container.addView(view_second);
                                    }

                                    confirm_builder.setView(confirm_dialog_view);
                                    confirm_builder.setCancelable(true);
                                    // The field now points at the new dialog, so its cancel button
                                    // closes this one.
                                    confirmDialog = confirm_builder.create();
                                    confirmDialog.show();


                                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            confirmDialog.dismiss();
                                        }
                                    });

                                    confirm_order.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String emp_id = loginModel.getEmployee_id();
                                            String status = loginModel.getStatus();
                                            if (rid.equals("")) {
                                                Toast.makeText(PurchaseOrderActivity.this, "Please select retailer or yourself to order.", Toast.LENGTH_SHORT).show();
                                            } else {

                                                if (rid.equals("0")) {
                                                    int sum = 0;
                                                    String firstUnit = "0";
                                                    mixed_units = 0;
                                                    for (int i = 0; i < list_qty_product.size(); i++) {
                                                        sum = sum + list_qty_product.get(i).getTotal_qty();

                                                        if (i == 0) {
                                                            firstUnit = list_qty_product.get(i).getUnit_id();
                                                        } else {
                                                            if (!firstUnit.equals(list_qty_product.get(i).getUnit_id())) {
                                                                mixed_units = 1;
                                                                break;
                                                            } else {
                                                                firstUnit = list_qty_product.get(i).getUnit_id();
                                                            }
                                                        }
                                                    }

                                                    if (mixed_units == 1) {
                                                        Snackbar sBar = Snackbar.make(conf_dialog_cont, "Select Order with same unit!", Snackbar.LENGTH_INDEFINITE);
                                                        sBar.setBackgroundTint(ContextCompat.getColor(PurchaseOrderActivity.this, R.color.red));
                                                        sBar.setActionTextColor(ContextCompat.getColor(PurchaseOrderActivity.this, R.color.white));
                                                        sBar.setAction("Ok", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                sBar.dismiss();
                                                            }
                                                        });
                                                        sBar.show();
                                                    } else {


                                                        // Same unit and multiple checks as the first confirm
                                                        // dialog; the snackbar names the required multiple.
                                                        int masterpack = Integer.parseInt(list_qty_product.get(0).getMasterpack());
                                                        if (sum % masterpack == 0) {
                                                            if (sum == masterpack) {
                                                                if (list_qty_product.size() > 3) {

                                                                } else {
                                                                    getDataSubmitOrder(emp_id, status, rid);
                                                                }
                                                            } else {
                                                                getDataSubmitOrder(emp_id, status, rid);
                                                            }
                                                        } else {
                                                            Snackbar sBar = Snackbar.make(conf_dialog_cont, "Please Order in correct quantity! Order is not in multiple of " + list_qty_product.get(0).getMasterpack(), Snackbar.LENGTH_INDEFINITE);
                                                            sBar.setBackgroundTint(ContextCompat.getColor(PurchaseOrderActivity.this, R.color.red));
                                                            sBar.setActionTextColor(ContextCompat.getColor(PurchaseOrderActivity.this, R.color.white));
                                                            sBar.setAction("Ok", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    sBar.dismiss();
                                                                }
                                                            });
                                                            sBar.show();
                                                        }
                                                    }
                                                } else {
                                                    getDataSubmitOrder(emp_id, status, rid);
                                                }
                                            }
                                        }
                                    });

                                }
                            });

                            // Opens PvpActivity for the category "1" schemes, passing the current
                            // order lines.
                            cont_pvp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    List<String> p_ids = new ArrayList<>();
                                    List<String> p_qty = new ArrayList<>();
                                    List<String> p_unit = new ArrayList<>();

                                    p_ids.clear();
                                    p_qty.clear();
                                    p_unit.clear();

                                    Log.d("bjn9ifu", "onClick: " + list_filtered_alloc_scheme.size());

                                    // Three parallel lists: position i holds line i's product id,
                                    // quantity and unit id.
                                    for (productArray pa : list_qty_product) {
                                        p_ids.add(pa.getProduct_id());
                                        p_qty.add(String.valueOf(pa.getTotal_qty()));
                                        p_unit.add(pa.getUnit_id());
                                        Log.d("v8ie7rgh", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getUnit_id());
                                    }

                                    // The id list is refilled from list_alloc_scheme only while
                                    // pvp_claimed is 0. onActivityResult sets pvp_claimed to 1 after a partial
                                    // claim.
                                    if (pvp_claimed == 0) {
                                        list_filtered_alloc_scheme.clear();
                                        for (AllocSchemeModel model : list_alloc_scheme) {

                                            if (model.getScheme_category().equals("1")) {
                                                list_filtered_alloc_scheme.add(model.getScheme_id());
                                            }
                                        }
                                    }

                                    // Each list is joined with ", " by putting the separator
                                    // before every item and then cutting off the first one; the
                                    // builder capacities are precomputed from the lengths.
                                    // Example: ids "4" and "9" give ", 4, 9", which becomes "4,
                                    // 9".
                                    String separator = ", ";

                                    int total = list_filtered_alloc_scheme.size() * separator.length();
                                    int p_id_total = p_ids.size() * separator.length();
                                    int p_qty_total = p_qty.size() * separator.length();
                                    int p_qty_unit_total = p_unit.size() * separator.length();


                                    for (String s : list_filtered_alloc_scheme) {

                                        total += s.length();
                                    }

                                    StringBuilder sb = new StringBuilder(total);
                                    for (String s : list_filtered_alloc_scheme) {

                                        sb.append(separator).append(s);
                                    }

                                    String result = sb.substring(separator.length());
                                    Log.d("6retf", "PVP: " + result);


                                    for (String s : p_ids) {

                                        p_id_total += s.length();
                                    }

                                    StringBuilder sbpid = new StringBuilder(p_id_total);
                                    for (String s : p_ids) {

                                        sbpid.append(separator).append(s);
                                    }

                                    String pidresult = sbpid.substring(separator.length());

                                    for (String s : p_qty) {

                                        p_qty_total += s.length();
                                    }

                                    StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                    for (String s : p_qty) {

                                        sbpqty.append(separator).append(s);
                                    }

                                    String pqtyresult = sbpqty.substring(separator.length());

                                    for (String s : p_unit) {
                                        p_qty_unit_total += s.length();
                                    }

                                    StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                    for (String s : p_unit) {
                                        sbpunit.append(separator).append(s);
                                    }

                                    String punitresult = sbpunit.substring(separator.length());

                                    Log.d("vbuejvry", "onClick: " + pidresult + " --- " + pqtyresult + " --- " + punitresult);

                                    // Extras: id carries the scheme ids; pid, pqty and punit carry
                                    // the joined order lines; rid carries the recipient. Request
                                    // code 1 routes the result to the PVP branch of
                                    // onActivityResult.
                                    Intent intent = new Intent(PurchaseOrderActivity.this, PvpActivity.class);
                                    intent.putExtra("id", result);
                                    intent.putExtra("pid", pidresult);
                                    intent.putExtra("pqty", pqtyresult);
                                    intent.putExtra("punit", punitresult);
                                    intent.putExtra("rid", rid);
                                    startActivityForResult(intent, 1);
                                    // Sets the slide animation for the transition.
                                    CustomIntent.customType(PurchaseOrderActivity.this, "up-to-bottom");
                                }
                            });

                            // Same steps as the PVP row, for the category "2" schemes; it opens
                            // PvaActivity with request code 2.
                            cont_pva.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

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
                                        Log.d("v8ie7rgh", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getUnit_id());
                                    }

                                    // The id list is refilled with category "2" ids only while
                                    // pva_claimed is 0. onActivityResult sets pva_claimed to 1 after a partial
                                    // claim.
                                    if (pva_claimed == 0) {
                                        list_filtered_alloc_article.clear();
                                        for (AllocSchemeModel model : list_alloc_scheme) {

                                            if (model.getScheme_category().equals("2")) {
                                                list_filtered_alloc_article.add(model.getScheme_id());
                                            }
                                        }
                                    }

                                    String separator = ", ";

                                    int total = list_filtered_alloc_article.size() * separator.length();
                                    int p_id_total = p_ids.size() * separator.length();
                                    int p_qty_total = p_qty.size() * separator.length();
                                    int p_qty_unit_total = p_unit.size() * separator.length();

                                    Log.d("vnbdkjfv", "onClick: " + String.valueOf(p_qty_unit_total));

                                    for (String s : list_filtered_alloc_article) {

                                        total += s.length();
                                    }

                                    StringBuilder sb = new StringBuilder(total);
                                    for (String s : list_filtered_alloc_article) {

                                        sb.append(separator).append(s);
                                    }

                                    String result = sb.substring(separator.length());
                                    Log.d("6retf", "PVA: " + result);

                                    for (String s : p_ids) {

                                        p_id_total += s.length();
                                    }

                                    StringBuilder sbpid = new StringBuilder(p_id_total);
                                    for (String s : p_ids) {

                                        sbpid.append(separator).append(s);
                                    }

                                    String pidresult = sbpid.substring(separator.length());

                                    for (String s : p_qty) {

                                        p_qty_total += s.length();
                                    }

                                    StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                    for (String s : p_qty) {

                                        sbpqty.append(separator).append(s);
                                    }

                                    String pqtyresult = sbpqty.substring(separator.length());

                                    for (String s : p_unit) {
                                        p_qty_unit_total += s.length();
                                    }

                                    StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                    for (String s : p_unit) {
                                        sbpunit.append(separator).append(s);
                                    }

                                    String punitresult = sbpunit.substring(separator.length());

                                    Intent intent = new Intent(PurchaseOrderActivity.this, PvaActivity.class);
                                    intent.putExtra("id", result);
                                    intent.putExtra("pid", pidresult);
                                    intent.putExtra("pqty", pqtyresult);
                                    intent.putExtra("punit", punitresult);
                                    intent.putExtra("rid", rid);
                                    startActivityForResult(intent, 2);
                                    CustomIntent.customType(PurchaseOrderActivity.this, "left-to-right");
                                }
                            });

                            // Same steps for the category "3" schemes; it opens
                            // ScratchDisplayActivity with request code 3.
                            cont_scd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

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
                                        Log.d("v8ie7rgh", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getUnit_id());
                                    }

                                    // Category "3" ids are collected only while scd_claimed is 0.
                                    // onActivityResult sets it to 1 after a partial claim.
                                    if (scd_claimed == 0) {
                                        list_scd_scheme_ids.clear();
                                        for (AllocSchemeModel model : list_alloc_scheme) {

                                            if (model.getScheme_category().equals("3")) {
                                                list_scd_scheme_ids.add(model.getScheme_id());
                                            }
                                        }
                                    }

                                    String separator = ", ";

                                    int total = list_scd_scheme_ids.size() * separator.length();
                                    int p_id_total = p_ids.size() * separator.length();
                                    int p_qty_total = p_qty.size() * separator.length();
                                    int p_qty_unit_total = p_unit.size() * separator.length();

                                    for (String s : list_scd_scheme_ids) {

                                        total += s.length();
                                    }

                                    StringBuilder sb = new StringBuilder(total);
                                    for (String s : list_scd_scheme_ids) {

                                        sb.append(separator).append(s);
                                    }

                                    String result = sb.substring(separator.length());
                                    Log.d("6retf", "PVA: " + result);

                                    for (String s : p_ids) {

                                        p_id_total += s.length();
                                    }

                                    StringBuilder sbpid = new StringBuilder(p_id_total);
                                    for (String s : p_ids) {

                                        sbpid.append(separator).append(s);
                                    }

                                    String pidresult = sbpid.substring(separator.length());

                                    for (String s : p_qty) {

                                        p_qty_total += s.length();
                                    }

                                    StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                    for (String s : p_qty) {

                                        sbpqty.append(separator).append(s);
                                    }

                                    String pqtyresult = sbpqty.substring(separator.length());


                                    for (String s : p_unit) {
                                        p_qty_unit_total += s.length();
                                    }

                                    StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                    for (String s : p_unit) {
                                        sbpunit.append(separator).append(s);
                                    }

                                    String punitresult = sbpunit.substring(separator.length());


                                    Intent intent = new Intent(PurchaseOrderActivity.this, ScratchDisplayActivity.class);
                                    intent.putExtra("id", result);
                                    intent.putExtra("pid", pidresult);
                                    intent.putExtra("pqty", pqtyresult);
                                    intent.putExtra("punit", punitresult);
                                    intent.putExtra("rid", rid);
                                    startActivityForResult(intent, 3);
                                    CustomIntent.customType(PurchaseOrderActivity.this, "right-to-left");
                                }
                            });

                            // Same steps for the category "4" schemes; it opens PvCashBack with
                            // request code 4.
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

                                    // Category "4" ids are collected only while cash_back_claimed is 0.
                                    // onActivityResult sets it to 1 after a partial claim.
                                    if (cash_back_claimed == 0) {
                                        list_cash_back_scheme_ids.clear();
                                        for (AllocSchemeModel model : list_alloc_scheme) {

                                            if (model.getScheme_category().equals("4")) {
                                                list_cash_back_scheme_ids.add(model.getScheme_id());
                                            }
                                        }
                                    }

                                    String separator = ", ";

                                    int total = list_cash_back_scheme_ids.size() * separator.length();
                                    int p_id_total = p_ids.size() * separator.length();
                                    int p_qty_total = p_qty.size() * separator.length();
                                    int p_qty_unit_total = p_unit.size() * separator.length();

                                    for (String s : list_cash_back_scheme_ids) {

                                        total += s.length();
                                    }

                                    StringBuilder sb = new StringBuilder(total);
                                    for (String s : list_cash_back_scheme_ids) {

                                        sb.append(separator).append(s);
                                    }

                                    String result = sb.substring(separator.length());
                                    Log.d("6retf", "PVA: " + result);

                                    for (String s : p_ids) {

                                        p_id_total += s.length();
                                    }

                                    StringBuilder sbpid = new StringBuilder(p_id_total);
                                    for (String s : p_ids) {

                                        sbpid.append(separator).append(s);
                                    }

                                    String pidresult = sbpid.substring(separator.length());

                                    for (String s : p_qty) {

                                        p_qty_total += s.length();
                                    }

                                    StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                    for (String s : p_qty) {

                                        sbpqty.append(separator).append(s);
                                    }

                                    String pqtyresult = sbpqty.substring(separator.length());


                                    for (String s : p_unit) {
                                        p_qty_unit_total += s.length();
                                    }

                                    StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                    for (String s : p_unit) {
                                        sbpunit.append(separator).append(s);
                                    }

                                    String punitresult = sbpunit.substring(separator.length());


                                    Intent intent = new Intent(PurchaseOrderActivity.this, PvCashBack.class);
                                    intent.putExtra("id", result);
                                    intent.putExtra("pid", pidresult);
                                    intent.putExtra("pqty", pqtyresult);
                                    intent.putExtra("punit", punitresult);
                                    intent.putExtra("rid", rid);
                                    startActivityForResult(intent, 4);
                                    CustomIntent.customType(PurchaseOrderActivity.this, "right-to-left");
                                }
                            });

                            // Same steps for the category "5" schemes; it opens
                            // ScratchCardActivity with request code 5.
                            cont_scratch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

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

                                    // Category "5" ids are collected only while scratch_claimed is 0.
                                    // onActivityResult sets it to 1 after a partial claim.
                                    if (scratch_claimed == 0) {
                                        list_scratch_card.clear();
                                        for (AllocSchemeModel model : list_alloc_scheme) {

                                            if (model.getScheme_category().equals("5")) {
                                                list_scratch_card.add(model.getScheme_id());
                                            }
                                        }
                                    }

                                    String separator = ", ";

                                    int total = list_scratch_card.size() * separator.length();
                                    int p_id_total = p_ids.size() * separator.length();
                                    int p_qty_total = p_qty.size() * separator.length();
                                    int p_qty_unit_total = p_unit.size() * separator.length();


                                    for (String s : list_scratch_card) {

                                        total += s.length();
                                    }

                                    StringBuilder sb = new StringBuilder(total);
                                    for (String s : list_scratch_card) {

                                        sb.append(separator).append(s);
                                    }

                                    String result = sb.substring(separator.length());
                                    Log.d("ewjdfnmc", "PVA: " + result);

                                    for (String s : p_ids) {

                                        p_id_total += s.length();
                                    }

                                    StringBuilder sbpid = new StringBuilder(p_id_total);
                                    for (String s : p_ids) {

                                        sbpid.append(separator).append(s);
                                    }

                                    String pidresult = sbpid.substring(separator.length());

                                    for (String s : p_qty) {

                                        p_qty_total += s.length();
                                    }

                                    StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                    for (String s : p_qty) {

                                        sbpqty.append(separator).append(s);
                                    }

                                    String pqtyresult = sbpqty.substring(separator.length());


                                    for (String s : p_unit) {
                                        p_qty_unit_total += s.length();
                                    }

                                    StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                    for (String s : p_unit) {
                                        sbpunit.append(separator).append(s);
                                    }

                                    String punitresult = sbpunit.substring(separator.length());


                                    Intent intent = new Intent(PurchaseOrderActivity.this, ScratchCardActivity.class);
                                    intent.putExtra("id", result);
                                    intent.putExtra("pid", pidresult);
                                    intent.putExtra("pqty", pqtyresult);
                                    intent.putExtra("punit", punitresult);
                                    intent.putExtra("rid", rid);
                                    startActivityForResult(intent, 5);
                                    CustomIntent.customType(PurchaseOrderActivity.this, "right-to-left");
                                }
                            });

                            // Not cancelable: in this code only btn_claim closes the sheet, and
                            // the row taps open scheme screens on top of it.
                            bDialog.setCancelable(false);
                            bDialog.setContentView(bDialogView);
                            bDialog.show();
                        }
                    } else if (rec_error == 1) {
                        // Code 1 shows only the confirm dialog. It is built as in the 200 case but
                        // is not cancelable, so the back key does not close it and its cancel
                        // button does.
                        confirm_dialog_view = LayoutInflater.from(PurchaseOrderActivity.this).inflate(R.layout.item_confirm_order_dialog, findViewById(android.R.id.content), false);
                        AlertDialog.Builder confirm_builder = new AlertDialog.Builder(PurchaseOrderActivity.this);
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
                            view_second = LayoutInflater.from(PurchaseOrderActivity.this).inflate(R.layout.item_confirm_order_dialog_child, null);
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
                        Log.d("nvujfvb", "onResponse: confirm dialog displayed!");


                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        });


                        confirm_order.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String emp_id = loginModel.getEmployee_id();
                                String status = loginModel.getStatus();
                                if (rid.equals("")) {
                                    Toast.makeText(PurchaseOrderActivity.this, "Please select retailer or yourself to order.", Toast.LENGTH_SHORT).show();
                                } else {

                                    // This self-order check differs from the 200 dialogs. index
                                    // ends at the last line whose quantity is at most its
                                    // masterpack, and sum holds the quantity of the last line
                                    // above its masterpack. Example: one line of 24 with
                                    // masterpack 12 gives sum 24 and index 0, passes both tests
                                    // and is submitted. One line of 5 gives index 0 and sum 0;
                                    // since 5 < 12, the snackbar names 12, the unit and the
                                    // product.
                                    if (rid.equals("0")) {
                                        int sum = 0, index = 0;
                                        String firstUnit = "0";
                                        for (int i = 0; i < list_qty_product.size(); i++) {
                                            if (list_qty_product.get(i).getTotal_qty() <= Integer.parseInt(list_qty_product.get(i).getMasterpack())) {
                                                index = i;
                                            } else {
                                                sum = list_qty_product.get(i).getTotal_qty();
                                            }

                                            if (i == 0) {
                                                firstUnit = list_qty_product.get(i).getUnit_id();
                                            } else {
                                                if (!firstUnit.equals(list_qty_product.get(i).getUnit_id())) {
                                                    mixed_units = 1;
                                                    break;
                                                } else {
                                                    firstUnit = list_qty_product.get(i).getUnit_id();
                                                }
                                            }
                                        }

                                        Integer.parseInt(list_qty_product.get(0).getMasterpack());

                                        Log.d("SHFHJFFDKHFD", "SDDHGHDF: " + sum);

                                        if (list_qty_product.get(index).getTotal_qty() >= Integer.parseInt(list_qty_product.get(index).getMasterpack())) {
                                            if (sum > Integer.parseInt(list_qty_product.get(index).getMasterpack())) {
                                                if (list_qty_product.size() > 3) {

                                                } else {
                                                    Log.d("SGDKHSHSDHJH", "SGDHG");
                                                    getDataSubmitOrder(emp_id, status, rid);
                                                }
                                            } else {
                                                Log.d("SDGSDHHJSHDSJSHS", "SGDHJ");
                                                getDataSubmitOrder(emp_id, status, rid);
                                            }

                                        } else {
                                            Snackbar sBar = Snackbar.make(conf_dialog_cont, "Min Order Qty is " + list_qty_product.get(index).getMasterpack() + " " + list_qty_product.get(index).getUnit_name() + " " + list_qty_product.get(index).getProduct_name(), Snackbar.LENGTH_INDEFINITE);
                                            sBar.setBackgroundTint(ContextCompat.getColor(PurchaseOrderActivity.this, R.color.red));
                                            sBar.setActionTextColor(ContextCompat.getColor(PurchaseOrderActivity.this, R.color.white));
                                            sBar.setAction("Ok", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    sBar.dismiss();
                                                }
                                            });
                                            sBar.show();
                                        }
                                    } else {
                                        // Retailer orders submit without these checks.
                                        getDataSubmitOrder(emp_id, status, rid);
                                    }
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON only closes the progress dialog.
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network failure only closes the progress dialog; no confirm dialog appears.
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Body fields are tag, emp_id, status, rid and products. products is a JSON array
                // with one object per order line holding product_id, quantity and p_form_id, where
                // p_form_id is filled from the line's unit id. Example:
                // [{"product_id":"4","quantity":6,"p_form_id":"2"}].
                Map<String, String> params = new HashMap<>();
                params.put("tag", "check_scheme");
                params.put("emp_id", emp_id);
                params.put("status", status);
                params.put("rid", recipient_id);
                jsonArray = new JSONArray();
                for (int i = 0; i < 1; i++) {
                    for (int j = 0; j < list_qty_product.size(); j++) {
                        obj = new JSONObject();
                        try {
                            obj.put("product_id", list_qty_product.get(j).getProduct_id());
                            obj.put("quantity", list_qty_product.get(j).getTotal_qty());
                            obj.put("p_form_id", list_qty_product.get(j).getUnit_id());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(obj);
                        Log.d("89h897", "aaa " + jsonArray.toString());
                        Log.d("9iuj89y8", "aaa " + emp_id);
                        // products is put again after each line, so the last put holds the full
                        // array.
                        params.put("products", jsonArray.toString());
                        Log.d("978oij98", "aaa " + params.toString());
                    }
                }
                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Posts tag "place_order1" with the same fields as the scheme check, including any won
     * products merged into list_qty_product.
     */
    public void getDataSubmitOrder(String emp_id, String status, String recipient_id) {
        Log.d("TAGsubmitOrder", "getDataSubmitOrder: ");

        ProgressDialog pDialog = new ProgressDialog(PurchaseOrderActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(PurchaseOrderActivity.this);
        String url = getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("bfyhjumthgn", "onResponse: " + response);
                pDialog.dismiss();
                list_category_array_model.clear();
                Gson gson = new Gson();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    rec_error = jsonObject.getInt("error");

                    if (rec_error == 200) {

                        // A self order (rid "0") opens ViewOrderActivity with order "1"; a
                        // retailer order opens ReceiveOrder with order "0". finish() drops this
                        // form from the back stack. Codes other than 200, and a reply that
                        // cannot be read, leave the screen as it is and say the order was not
                        // placed.
                        if (rid.equals("0")) {
                            Intent intent = new Intent(PurchaseOrderActivity.this, ViewOrderActivity.class);
                            intent.putExtra("order", "1");
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(PurchaseOrderActivity.this, ReceiveOrder.class);
                            intent.putExtra("order", "0");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(PurchaseOrderActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PurchaseOrderActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // A network failure shows the same toast as a rejected order and keeps the screen
                // open.
                Toast.makeText(PurchaseOrderActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                Log.d("ddthjyv", "onErrorResponse: " + error.getMessage());
                Log.d("TAGvuifhev", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("tag", "place_order1");
                params.put("emp_id", emp_id);
                params.put("status", status);
                params.put("rid", recipient_id);

                // Builds the same products array as check_scheme, but puts it once after the loop.
                jsonArray = new JSONArray();
                for (int i = 0; i < 1; i++) {
                    for (int j = 0; j < list_qty_product.size(); j++) {
                        obj = new JSONObject();
                        try {
                            obj.put("product_id", list_qty_product.get(j).getProduct_id());
                            obj.put("quantity", list_qty_product.get(j).getTotal_qty());
                            obj.put("p_form_id", list_qty_product.get(j).getUnit_id());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        jsonArray.put(obj);
                    }
                    Log.d("At89t", "aaa " + jsonArray.toString());
                    Log.d("dixitttabdobariya", "aaa " + emp_id);
                    params.put("products", jsonArray.toString());
                    Log.d("dixitttabdobariya12", "aaa " + params.toString());

                }
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        queue.add(stringRequest);

    }

    /**
     * Continues the fetch-location flow after the prompt raised by btn_fetch_location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION && grantResults.length > 0) {
            // Both results are read because the request asks for coarse then fine location, in
            // that order. Location is fetched when either is granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    getCurrentLocation();
                } else {
                    buildAlertMessageNoGPS();
                }
            } else {
                // On denial only a toast appears, and no location is requested.
                Toast.makeText(this, "Please give Permission!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Last fix from getCurrentLocation; 0.0 until one arrives.
     */
    double dLatitude = 0.0, dLongitude = 0.0;


    /**
     * Handles results from the five scheme screens by request code. The PVP result can add won
     * products to the order and lowers its count; the other four lower their counts and drop the
     * claimed ids.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PVP result: comma-separated extras are split into parallel lists, with position i
        // describing one won product, and the "pvp" extra holds how many schemes were claimed.
        if (requestCode == 1) {
            if (data != null) {
                String id = data.getStringExtra("ids");
                String qty = data.getStringExtra("qtys");
                String unit = data.getStringExtra("units");
                String name = data.getStringExtra("name");
                String unit_name = data.getStringExtra("unit_name");
                String scheme_id = data.getStringExtra("scheme_id");
                ipvp = data.getStringExtra("pvp");

                if (id != null) {
                    // split(",") keeps the text between commas as it is, so a list written with ",
                    // " leaves leading spaces, which the comparisons below trim.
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

                // A snapshot of the lines taken before merging. Appends go to the end of
                // list_qty_product, so while matching, index j names the same line in both lists.
                List<productArray> list = new ArrayList<>();
                for (productArray pa : list_qty_product) {
                    list.add(pa);
                }

                int total_qty = 0;
                if (list_select_id.size() > 0) {
                    for (int i = 0; i < list_select_id.size(); i++) {
                        boolean found = false;
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getProduct_id().trim().equals(list_select_id.get(i).trim())) {
                                // A matching id adds the won quantity to the line. Example: a line
                                // for "4" at 6 and a result with ids "4,9" and qtys "2,1" make
                                // line "4" total 8 and append product "9" with quantity 1.
                                total_qty = list_qty_product.get(j).getTotal_qty() + Integer.parseInt(list_select_qty.get(i));
                                list_qty_product.get(j).setTotal_qty(total_qty);
                                found = true;
                                Log.d("mkhjmh", "onActivityResult: " + list_select_qty.get(i) + " --- " + list_qty_product.get(j).getProduct_id() + " ---- " + list_select_id.get(i));
                            }
                        }
                        // a won product that is not yet in the order is added once
                        if (!found) {
                            Log.d("vbsdkjfv", "onActivityResult: " + list_select_qty.get(i));
                            list_qty_product.add(new productArray(list_select_id.get(i), list_select_name.get(i), null, null, null, Integer.parseInt(list_select_qty.get(i)), list_select_unit_name.get(i), list_select_unit.get(i), null, null, null, null, null, null, null, null, null));
                        }

                    }

                }

                Log.d("urtyj", "onActivityResult: " + list_qty_product.size());


                // A claim equal to pvp hides the row; a smaller one subtracts, updates the label
                // and removes the claimed ids. Example: pvp 3 with a claim of "1" leaves 2, and
                // pvp_claimed becomes 1, so the next tap sends the remaining ids instead of
                // refilling them.
                if (scheme_id != null) {
                    if (!ipvp.equals("")) {
                        if (pvp == Integer.parseInt(ipvp)) {
                            cont_pvp.setVisibility(View.GONE);
                        } else {
                            pvp = pvp - Integer.parseInt(ipvp);
                            txt_avail_schemes.setText(" ( " + String.valueOf(pvp) + " Schemes Available ) ");
                            Log.d("vhbduifyhv", "onActivityResult: " + list_filtered_alloc_scheme.size() + " --- " + list_select_id.size());
                            for (int i = 0; i < list_scheme_id.size(); i++) {
                                Log.d("nvbdujfv", "onActivityResult: first_for");
                                for (int j = 0; j < list_filtered_alloc_scheme.size(); j++) {
                                    if (list_filtered_alloc_scheme.get(j).trim().equals(list_scheme_id.get(i).trim())) {
                                        list_filtered_alloc_scheme.remove(j);
                                        Log.d("fvbkjfds", "inside if: ");
                                    }
                                }
                            }

                            pvp_claimed = 1;
                            Log.d("bdfgvb", "onActivityResult: " + list_filtered_alloc_scheme.size());
                        }
                    }

                    // The claimed-all text checks only the PVP, PVA and spin rows.
                    if (cont_pvp.getVisibility() == View.GONE && cont_pva.getVisibility() == View.GONE && cont_scd.getVisibility() == View.GONE) {
                        txt_offer_desc.setText("You've claimed all schemes!");
                    }
                }
            }
        } else if (requestCode == 2) {
            if (data != null) {
                // PVA result: sch_id holds the claimed ids and pva the claimed count; without
                // sch_id nothing changes.
                String scheme_id = data.getStringExtra("sch_id");
                if (scheme_id != null) {
                    scheme_pva = Arrays.asList(scheme_id.split(","));

                    ipva = data.getStringExtra("pva");
                    Log.d("vhsuidvfb", "onActivityResult: " + ipva + " --- " + pva);

                    // Same counting as PVP: a claim equal to pva hides the row, and a smaller
                    // claim shows the remainder and drops the claimed ids from
                    // list_filtered_alloc_article.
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

                    if (cont_pvp.getVisibility() == View.GONE && cont_pva.getVisibility() == View.GONE && cont_scd.getVisibility() == View.GONE) {
                        txt_offer_desc.setText("You've claimed all schemes!");
                    }
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                String scheme_id = data.getStringExtra("sch_id");
                // Spin result: handled the same way, using sch_id and scd.
                iscd = data.getStringExtra("scd");
                if (scheme_id != null) {
                    scheme_scd = Arrays.asList(scheme_id.split(","));

                    // A claim equal to scd hides the spin row; a smaller one shows the remainder
                    // and drops claimed ids from list_scd_scheme_ids.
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

                    if (cont_pvp.getVisibility() == View.GONE && cont_pva.getVisibility() == View.GONE && cont_scd.getVisibility() == View.GONE) {
                        txt_offer_desc.setText("You've claimed all schemes!");
                    }
                }
            }
        } else if (requestCode == 4) {
            if (data != null) {
                String scheme_id = data.getStringExtra("sch_id");
                // Cash-back result: handled the same way, using sch_id and cash_back; the
                // claimed-all text is not updated here.
                icab = data.getStringExtra("cash_back");
                if (scheme_id != null) {
                    scheme_cab = Arrays.asList(scheme_id.split(","));

                    // A claim equal to cash_back hides the row; a smaller one shows the remainder
                    // and drops claimed ids from list_cash_back_scheme_ids.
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
        }else if (requestCode == 5) {
            if (data != null) {
                String scheme_id = data.getStringExtra("sch_id");
                // Scratch-card result: handled the same way, using sch_id and scratch_card, with
                // no claimed-all check.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, as in onCreate, including the return from the location
        // settings screen.
        GpsProvider.onGPS(this);
    }
}
