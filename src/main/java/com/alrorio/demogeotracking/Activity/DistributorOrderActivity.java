/*
 * Runs an order screen where the user sets product quantities under category tabs and orders for
 * self or for a retailer picked from a route. Startup loads routes and categories, and a route
 * choice loads its retailers. The order button gathers the non-zero lines into list_qty_product.
 * Self orders go straight to check_scheme; retailer orders go there only after a device location
 * and a retailer_fetch_location reply of 200. check_scheme shows a confirm dialog and any scheme
 * bottom sheet, whose claim screens report back through onActivityResult before getDataSubmitOrder
 * posts the order. The listeners pass work on through shared fields such as rid, list_qty_product
 * and the scheme counters.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.alrorio.demogeotracking.Adapter.DistributorAdapter;
import com.alrorio.demogeotracking.Adapter.SearchableRESpinnerAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.AllocSchemeModel;
import com.alrorio.demogeotracking.Model.Category;
import com.alrorio.demogeotracking.Model.CategoryModel;
import com.alrorio.demogeotracking.Model.CheckReModel;
import com.alrorio.demogeotracking.Model.Item;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.RetFreqModel;
import com.alrorio.demogeotracking.Model.RetailerModel;
import com.alrorio.demogeotracking.Model.RouteModel;
import com.alrorio.demogeotracking.Model.categoryArray;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;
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
 * The Volley response and error listeners, and the location callback registered with the main
 * looper, run on the main thread. They change the fields below in whatever order the replies
 * arrive. Each request method makes its own RequestQueue and shows its own non-cancelable
 * ProgressDialog. That dialog is dismissed in both the success listener and the error listener.
 */
public class DistributorOrderActivity extends AppCompatActivity {

    /**
     * Request code for the location permission prompt started from the fetch-location dialog;
     * onRequestPermissionsResult acts only on this code. The number 1 is also the request code of
     * the first claim screen, but that result goes through onActivityResult, a separate callback,
     * so the two never meet.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 1;
    RecyclerView recycler_view;
    DistributorAdapter dAdapter;
    /**
     * list_category_array is the server's category list, each category holding its products and
     * their entered quantities. list_category_array_model is refilled on each order press with one
     * category entry per non-zero product, so a category with two ordered products appears in it
     * twice.
     */
    List<categoryArray> list_category_array, list_category_array_model;
    /**
     * Retailers of the chosen route, in the order the server sent them. spinner_retailer positions
     * index straight into this list in the retailer listener.
     */
    List<RetailerModel> list_retailer;
    List<String> list_retailer_name;
    List<RetFreqModel> list_ret;
    List<String> list_freq;
    /**
     * Tab positions 0 to n-1, one per category, handed to TabbedListMediator so that tab j matches
     * list position j.
     */
    List<Integer> list_indices;
    List<Category> list_category;
    List<Item> list_item;
    /**
     * The list_select_* lists hold the comma-split extras from the first claim screen's result and
     * are parallel by index: entry i of each describes one selected product. list_scheme_id holds
     * the scheme ids that screen reports as claimed.
     */
    List<String> cat_name, list_select_id, list_select_name, list_select_qty, list_select_unit, list_select_unit_name, list_scheme_id;
    /**
     * Order lines, one productArray per product with a non-zero quantity. The list is rebuilt on
     * each order press and extended by onActivityResult. check_scheme and getDataSubmitOrder both
     * serialise it, the confirm dialogs list it, and the self-order rules read the masterpack of
     * its first line.
     */
    ArrayList<productArray> list_qty_product;
    /**
     * Written fully qualified because the imported name SearchableSpinner already refers to the
     * other library's class, which is used for spinner_retailer. This one takes a standard
     * AdapterView.OnItemSelectedListener.
     */
    com.toptoche.searchablespinnerlibrary.SearchableSpinner spinner_route;
    SearchableRESpinnerAdapter spinnerAdapter;
    /**
     * Reply codes parsed from the server: rec_error by check_scheme and getDataSubmitOrder, rerror
     * by getRoutes and passData, and error by getRetailer. Each is compared with 200 for success.
     * Because they are fields, each new reply of the same kind overwrites the last value.
     */
    int rec_error, rerror, error;

    LinearLayoutManager manager;

    TabLayout tabLayout;
    TabbedListMediator tabbedListMediator;
    NewSessionManager session;
    CheckReModel model;
    LoginModel loginModel;
    List<String> list_payment;
    List<RouteModel> list_route;
    List<String> list_route_name;
    /**
     * Set to 1 by the self-order checks when a line's unit id differs from the first line's. A
     * value of 1 blocks submission and shows a snackbar instead.
     */
    int mixed_units;
    RadioGroup radio_grp;
    RadioButton own_radio, retailer_radio;
    CoordinatorLayout coLayout;
    /**
     * Retailer picker from the imported library. Its OnItemSelectedListener receives view,
     * position and id, with no AdapterView.
     */
    SearchableSpinner spinner_retailer;
    /**
     * The fetch-location dialog built in the retailer listener. It is kept as a field so that
     * fetchRetailerLocation can dismiss it on a non-200 reply, and it stays null until a retailer
     * with blank coordinates is chosen.
     */
    AlertDialog dialog;
    View dialogView, freqDialogView, confirm_dialog_view, view_second;
    TextView txt_avail_schemes, txt_avail_schemes_scd, txt_offer_desc, txt_pva_avail_schemes, txt_scratch_avail_schemes, txt_cash_back_avail_schemes;
    Button btn_order;
    /**
     * rid is the recipient and decides the branches: "" means nobody is chosen yet, "0" means an
     * order for self, and any other value is a retailer id taken from list_retailer. The address,
     * contact and coordinate strings are scratch values overwritten for each row while getRetailer
     * parses. sLatitude and sLongitude hold the last device location as text.
     */
    String emp_id, status, rid = "", owner_name, shop_name, contact, address, country, state, city, latitude, longitude, pin, r_id, sLatitude, sLongitude, retailer_error_msg, from_date, to_date, product_id, quantity;
    /**
     * Reply code and message of the last retailer_location request.
     */
    int retailer_location_error;
    /**
     * Scratch values overwritten for each scheme row while check_scheme parses its reply. Only the
     * AllocSchemeModel objects built from them are kept.
     */
    String scheme_id, prod_id, win_prod_name, scheme_category, scheme_type, win_quantity, prize, win_formation, target_type, card_amount_rs, p_form_id;
    RelativeLayout conf_dialog_cont;
    /**
     * Shown in the confirm dialogs after "Order For: ". An empty value makes them show "Order For:
     * Self" instead.
     */
    String retailer_name = "";
    /**
     * Last device location as numbers. getCurrentLocation treats a 0 in either coordinate as no
     * usable position and then sends nothing.
     */
    double dLatitude = 0, dLongitude = 0;
    /**
     * Schemes from the last 200 reply of check_scheme. The list is cleared before each new check.
     */
    List<AllocSchemeModel> list_alloc_scheme;
    /**
     * Scheme ids per category for the bottom sheet: list_filtered_alloc_scheme for "1",
     * list_filtered_alloc_article for "2", list_scd_scheme_ids for "3", list_cash_back_scheme_ids
     * for "4" and list_scratch_card for "5". The scheme_* lists hold the comma-split ids each
     * claim screen returns; onActivityResult removes those ids from the matching category list.
     */
    List<String> list_filtered_alloc_scheme, list_filtered_alloc_article, list_scd_scheme_ids, list_cash_back_scheme_ids, list_scratch_card, scheme_pva, scheme_scd, scheme_cab, scheme_scratch;
    /**
     * Rebuilt inside getParams of check_scheme and getDataSubmitOrder each time a request body is
     * made. Because they are fields, the last request built leaves its values here.
     */
    JSONObject obj;
    JSONArray jsonArray;
    /**
     * Counts returned by the claim screens. onActivityResult compares them with pvp, pva, scd,
     * cash_back and scratch and subtracts them. A value of "" makes it skip the update, so the
     * counters stay as they are.
     */
    String ipvp = "", ipva = "", iscd = "", icab = "", iscratch = "";
    String payment_type, frequency_of_visit;
    /**
     * Bottom sheet rows, assigned when check_scheme builds a sheet. onActivityResult reads them
     * again; it runs only after one of these rows has launched a claim screen.
     */
    RelativeLayout cont_pvp, cont_pva, cont_scd, cont_scratch, cont_cash_back;
    /**
     * Counts of schemes still available per category. pvp_claimed, pva_claimed, scd_claimed, cash_back_claimed and scratch_claimed stay 0
     * until a partial claim in that category sets them to 1.
     */
    int pvp = 0, pva = 0, scd = 0, pvp_claimed = 0, pva_claimed = 0, scd_claimed = 0, cash_back = 0, scratch = 0, cash_back_claimed = 0, scratch_claimed;
    /**
     * route_spinner_ready is false until the first route selection callback.
     */
    Boolean route_selected = false, route_spinner_ready = false;
    /**
     * Shop name of the session's stored check-re record, or "" when there is none. It is passed to
     * SearchableRESpinnerAdapter with every retailer list.
     */
    String str_check_re = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_order);

        GpsProvider.onGPS(DistributorOrderActivity.this);

        // The up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Order");

        // Every list is created before any request starts, because the Volley listeners and click
        // handlers below clear and fill them.
        list_category = new ArrayList<>();
        list_item = new ArrayList<>();
        cat_name = new ArrayList<>();
        list_indices = new ArrayList<>();
        list_category_array_model = new ArrayList<>();
        list_category_array = new ArrayList<>();
        list_retailer = new ArrayList<>();
        list_retailer_name = new ArrayList<>();
        list_qty_product = new ArrayList<>();
        list_alloc_scheme = new ArrayList<>();
        list_filtered_alloc_scheme = new ArrayList<>();
        list_filtered_alloc_article = new ArrayList<>();
        list_scd_scheme_ids = new ArrayList<>();
        list_route = new ArrayList<>();
        list_route_name = new ArrayList<>();
        list_payment = new ArrayList<>();
        list_cash_back_scheme_ids = new ArrayList<>();
        list_scratch_card = new ArrayList<>();

        // Fixed choices: list_payment holds the two payment types and list_freq the three visit
        // frequencies, while list_ret starts empty.
        list_payment.clear();
        list_payment.add("Cash");
        list_payment.add("Debit");

        list_ret = new ArrayList<RetFreqModel>();
        list_ret.clear();
        list_freq = new ArrayList<String>();
        list_freq.clear();
        list_freq.add("Weekly");
        list_freq.add("Fortnightly");
        list_freq.add("Monthly");

        recycler_view = findViewById(R.id.recycler_view);
        tabLayout = findViewById(R.id.tabLayout);
        radio_grp = findViewById(R.id.radio_grp);
        own_radio = findViewById(R.id.own_radio);
        retailer_radio = findViewById(R.id.retailer_radio);
        spinner_retailer = findViewById(R.id.spinner_retailer);
        btn_order = findViewById(R.id.btn_order);
        spinner_route = findViewById(R.id.spinner_route);

        // The retailer radio sets rid to "" so that a retailer must still be picked, and stores
        // "1" as the session's order-for value. The own radio sets rid to "0", clears
        // retailer_name so the dialogs say Self, stores "0" and hides both spinners. The listener
        // uses session, which is assigned further down. That is in time, because the first
        // programmatic setChecked comes after the assignment.
        radio_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.retailer_radio) {
                    rid = "";

                    session.setOrderFor("1");

                    spinner_retailer.setVisibility(View.VISIBLE);
                    spinner_route.setVisibility(View.VISIBLE);

                } else if (checkedId == R.id.own_radio) {
                    rid = "0";
                    retailer_name = "";

                    session.setOrderFor("0");

                    spinner_retailer.setVisibility(View.GONE);
                    spinner_route.setVisibility(View.GONE);

                }
            }
        });

        // Must run before the setChecked calls below, because they fire the radio listener, which
        // writes to session.
        session = new NewSessionManager(DistributorOrderActivity.this);
        // The stored user JSON gives emp_id and status, which are sent with the route, scheme and
        // order requests.
        loginModel = new Gson().fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();
        status = loginModel.getStatus();

        // model may be null; str_check_re then stays "".
        model = new Gson().fromJson(session.getCheckRe(), CheckReModel.class);
        if (model != null) {
            str_check_re = model.getShop_name();
            Log.d("dggjgjg", "dghjg: " + str_check_re);
        }

        Log.d("dgjgjgj", "fjgjgj: " + str_check_re);

        // Both requests start at once and may reply in either order, each behind its own progress
        // dialog.
        getRoutes(emp_id, status);

        getCategorisApi();

        Log.d("ghmgh", "onCreate: " + session.getOrderFor());
        // Restores the last recipient choice: "1" checks the retailer radio and "0" the own radio.
        // Each setChecked runs the listener above, which sets rid and the spinner visibility. An
        // empty value leaves neither radio checked and rid at "", so the order button later asks
        // whom to order for.
        if (!session.getOrderFor().equals("")) {
            if (session.getOrderFor().equals("1")) {
                Log.d("vbusyfg", "onCreate: retailer");
                retailer_radio.setChecked(true);
            } else if (session.getOrderFor().equals("0")) {
                Log.d("vbseryt", "onCreate: Self");
                own_radio.setChecked(true);
            }
        }

        // Writes the same value back when a radio is checked. With neither radio checked, the
        // session value is left as it was.
        if (retailer_radio.isChecked()) {
            session.setOrderFor("1");
        } else if (own_radio.isChecked()) {
            session.setOrderFor("0");
        }

        spinner_route.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // the first selection comes from setting the adapter and is skipped
                if (route_spinner_ready) {
                    route_selected = true;
                    Log.d("vjsfv", "onItemSelected: ");
                    Log.d("vbjshfv", "onItemSelected: ");
                    // position indexes list_route, which getRoutes keeps aligned with the names in
                    // the adapter. Choosing the placeholder stores "-2"; getRoutes later skips
                    // that value when restoring, because it is not above -1.
                    String route_id = list_route.get(position).getRoute_id();
                    session.setRoute(route_id);

                    Log.d("fnvieufg", "onItemSelected: " + session.getRoute());
                    getRetailer(emp_id, route_id);
                }

                // route_spinner_ready is set after the test so that exactly one callback, the one from attaching
                // the adapter, is ignored. Every later selection stores its route id and reloads
                // retailers, including a selection of the placeholder at position 0.
                route_spinner_ready = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Only clears the flag. The saved route, rid and the retailer list are left as
                // they were.
                route_selected = false;
            }
        });
        session.getRoute();
        session.getRoutePosition().intValue();
        Log.d("vidsfuv", "onCreate: " + session.getRoute() + " ----> " + session.getRoutePosition());

        // Picking a retailer makes it the recipient at once. A retailer whose latitude and
        // longitude are both "" cannot be ordered for until a location is recorded: the order
        // button is hidden and a dialog offers to fetch the device position.
        spinner_retailer.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {
                rid = list_retailer.get(position).getR_id();
                retailer_name = list_retailer.get(position).getShop_name();

                // Both coordinates must be "" to take this path. A retailer with only one blank
                // coordinate goes to the branch below.
                if (list_retailer.get(position).getLatitude().equals("") &&
                        list_retailer.get(position).getLongitude().equals("")) {
                    // The button stays hidden until fetchRetailerLocation gets a 200 reply.
                    btn_order.setVisibility(View.GONE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderActivity.this);
                    ViewGroup vGroup = findViewById(android.R.id.content);

                    // Inflated against android.R.id.content so the layout gets its parent's layout
                    // params without being attached to it.
                    dialogView = LayoutInflater.from(DistributorOrderActivity.this)
                            .inflate(R.layout.layout_fetch_location, vGroup, false);

                    builder.setView(dialogView);

                    // The click takes rid again from the captured position, then either asks for
                    // location permission or goes on to the GPS check.
                    Button btn_fetch_location = dialogView.findViewById(R.id.btn_fetch_location);
                    btn_fetch_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rid = list_retailer.get(position).getR_id();

                            if (ContextCompat.checkSelfPermission(
                                    getApplicationContext(),
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(getApplicationContext(),
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED) {
                                // The answer arrives in onRequestPermissionsResult under
                                // REQUEST_CODE_LOCATION_PERMISSION. There, a grant of either
                                // permission continues to the GPS check and the location request.
                                requestPermissions(new String[]{
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                        },
                                        REQUEST_CODE_LOCATION_PERMISSION);
                            } else {
                                // With permission already held, a GPS provider that is off leads
                                // to the settings prompt instead of a location request.
                                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (gpsEnabled) {
                                    getCurrentLocation();
                                } else {
                                    buildAlertMessageNoGPS();
                                }
                            }
                        }
                    });

                    // Stored in the field so fetchRetailerLocation can close it. Choosing another
                    // retailer with blank coordinates replaces it with a new dialog.
                    dialog = builder.create();
                    dialog.show();
                } else if (btn_order.getVisibility() == View.GONE) {
                    btn_order.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Collects the order and routes it by recipient. No lines shows a dialog, and rid "0"
        // checks schemes right away. rid "" asks whom to order for. A retailer id first gets the
        // device location, which leads to check_scheme only through retailerFetchLocation.
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these three counters are reset here. check_scheme resets all five again
                // before counting its schemes.
                pvp = 0;
                pva = 0;
                scd = 0;

                // Both lists are rebuilt from scratch, so lines that earlier claim results added
                // to list_qty_product are dropped on each press.
                list_category_array_model.clear();
                list_qty_product.clear();
                // list_category_array is filled by the category response and is empty until that
                // response arrives.
                for (int i = 0; i < list_category_array.size(); i++) {
                    for (int j = 0; j < list_category_array.get(i).getList_product().size(); j++) {
                        if (list_category_array.get(i).getList_product().get(j).getTotal_qty() != 0) {
                            Log.d("bnritgh", "onClick: " + list_category_array.get(i).getList_product().get(j).getProduct_name());
                            list_category_array_model.add(list_category_array.get(i));
                            // getUnit_id becomes the line's unit id, which check_scheme and
                            // getDataSubmitOrder send as p_form_id. getMasterpack is parsed as an
                            // int by the self-order checks. The product name is passed in both the
                            // second and third positions, and the last argument is null.
                            list_qty_product.add(new productArray(
                                    list_category_array.get(i).getList_product().get(j).getProduct_id(),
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
                                    null
                            ));

                        }
                    }
                }

                // An empty list stops here with a dialog and no request.
                if (list_qty_product.size() == 0) {
                    new android.app.AlertDialog.Builder(DistributorOrderActivity.this)
                            .setMessage("Please select products to Order")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                } else {

                    // A self order needs no location check and goes straight to check_scheme.
                    if (rid.equals("0")) {
                        check_scheme(emp_id, status, rid);
                    } else if (rid.equals("")) {
                        new android.app.AlertDialog.Builder(DistributorOrderActivity.this)
                                .setMessage("Please select whom to order!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    } else {

                        if (rid.equals("")) {
                            Toast.makeText(DistributorOrderActivity.this, "Please order to retailer or to yourself!", Toast.LENGTH_SHORT).show();
                        } else {
                            // A retailer order never calls check_scheme directly.
                            // getCurrentLocation posts the position, and retailerFetchLocation
                            // calls check_scheme only when its reply reports success 200. With GPS
                            // off, the settings prompt appears instead.
                            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            if (gpsEnabled) {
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

    private void onScrolledToBottom() {
        list_category.size();
        list_item.size();
    }

    /**
     * The up arrow finishes the screen. The switch has no break, and the return value still comes
     * from super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts tag category_list. On a reply whose error is 200 it adds one tab per category, sets
     * DistributorAdapter on the list and links the tabs to list positions. A network error only
     * dismisses the progress dialog and logs, leaving no tabs and an empty list_category_array.
     */
    public void getCategorisApi() {

        final ProgressDialog pDialog = new ProgressDialog(DistributorOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(DistributorOrderActivity.this);

        // Every request in this screen posts to this one URL, and the tag parameter selects the
        // server action.
        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("onResponsecategory", "onResponse: " + response);
                        pDialog.dismiss();

                        Gson gson = new Gson();

                        // Gson maps the whole reply onto CategoryModel. getError() is the numeric
                        // code and getData().getList_category() the categories with their
                        // products.
                        CategoryModel categoryModel = gson.fromJson(response, CategoryModel.class);

                        // Any other code leaves the tabs and list_category_array empty.
                        if (categoryModel.getError() == 200) {
                            // The same list object goes to DistributorAdapter below, and the order
                            // button later reads each product's getTotal_qty from it.
                            list_category_array = categoryModel.getData().getList_category();

                            // Tab j and list_indices entry j are added together, so tab order
                            // equals list order. For example, three categories give the indices 0,
                            // 1, 2.
                            for (int j = 0; j < list_category_array.size(); j++) {
                                list_indices.add(j);
                                tabLayout.addTab(tabLayout.newTab().setText(list_category_array.get(j).getCategory_name()));
                            }

                            dAdapter = new DistributorAdapter(DistributorOrderActivity.this, list_category_array);

                            manager = new LinearLayoutManager(DistributorOrderActivity.this, LinearLayoutManager.VERTICAL, false);
                            recycler_view.setLayoutManager(manager);
                            recycler_view.setAdapter(dAdapter);

                            // Built after the tabs and the adapter exist, because it takes the
                            // list, the tab layout and the indices. attach() then starts linking
                            // them.
                            tabbedListMediator = new TabbedListMediator(recycler_view, tabLayout, list_indices, true);
                            tabbedListMediator.attach();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.d("bnutjhb", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("tag", "category_list");
                return map;
            }

        };
        // Volley's response cache is turned off, so each call goes to the server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }


    /**
     * Places the order with tag place_order1, sending every line of list_qty_product as a JSON
     * array under products. recipient_id is sent as rid.
     */
    public void getDataSubmitOrder(final String emp_id, final String status, final String recipient_id) {
        // The recipient used for navigation on success is the rid field, not recipient_id. Every
        // caller passes rid, so the two agree.
        Log.d("TAGsubmitOrder", "getDataSubmitOrder: ");
        final ProgressDialog pDialog = new ProgressDialog(DistributorOrderActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(DistributorOrderActivity.this);

        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("bfyhjumthgn", "onResponse: " + response);
                        pDialog.dismiss();
                        // Cleared on every reply, before the code is read.
                        list_category_array_model.clear();
                        Gson gson = new Gson();

                        try {
                            JSONObject object = new JSONObject(response);
                            // A reply without an integer error field throws here and ends in the
                            // catch, which shows the same failure toast.
                            rec_error = object.getInt("error");

                            if (rec_error == 200) {

                                // After a successful order, a self order opens ViewOrderActivity
                                // with order "1" and a retailer order opens ReceiveOrder with
                                // order "0". This screen finishes either way. Other codes, and
                                // a reply that cannot be read, leave the screen as it is and say
                                // the order was not placed.
                                if (rid.equals("0")) {
                                    Intent intent = new Intent(DistributorOrderActivity.this, ViewOrderActivity.class);
                                    intent.putExtra("order", "1");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(DistributorOrderActivity.this, ReceiveOrder.class);
                                    intent.putExtra("order", "0");
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Toast.makeText(DistributorOrderActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(DistributorOrderActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // A network failure shows the same toast as a refused order.
                Toast.makeText(DistributorOrderActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                Log.d("ddthjyv", "onErrorResponse: " + error.getMessage());
                Log.d("TAGvuifhev", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("tag", "place_order1");
                map.put("emp_id", emp_id);
                map.put("status", status);
                map.put("rid", recipient_id);

                // The products parameter is JSON array text with one object per order line. For
                // example, lines with quantities 12 and 6 give two objects, each holding
                // product_id, quantity (12, then 6) and p_form_id.
                jsonArray = new JSONArray();

                for (int i = 0; i < list_qty_product.size(); i++) {
                    obj = new JSONObject();

                    try {
                        obj.put("product_id", list_qty_product.get(i).getProduct_id());
                        obj.put("quantity", list_qty_product.get(i).getTotal_qty());
                        // p_form_id is filled from getUnit_id, not from getP_form_id.
                        obj.put("p_form_id", list_qty_product.get(i).getUnit_id());
                    } catch (JSONException e) {
                        // A failed put is only printed. The object is still appended with whatever
                        // keys it holds.
                        e.printStackTrace();
                    }
                    jsonArray.put(obj);
                }
                Log.d("At89t", "aaa " + jsonArray.toString());
                Log.d("orderparams", "aaa " + emp_id);
                // Sent as one form field holding the JSON text, next to tag, emp_id, status and
                // rid.
                map.put("products", jsonArray.toString());
                Log.d("orderparams12", "aaa " + map.toString());

                return map;
            }

        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Posts tag retailer with the employee id and route id. On error 200 it fills list_retailer
     * and list_retailer_name from data.items and sets a new SearchableRESpinnerAdapter on
     * spinner_retailer. A network error only dismisses the progress dialog.
     */
    public void getRetailer(final String id, final String route_id) {
        final ProgressDialog pDialog = new ProgressDialog(DistributorOrderActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(DistributorOrderActivity.this);

        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("vniksuv", "onResponse: " + response);

                        // Both lists are emptied on every reply, so a non-200 or unreadable reply
                        // leaves them empty.
                        list_retailer.clear();
                        list_retailer_name.clear();

                        try {
                            JSONObject object = new JSONObject(response);

                            error = object.getInt("error");

                            if (error == 200) {
                                // Every field is read with getString, which throws when a key is
                                // absent. The catch then ends the loop, and the rows read before
                                // it stay in the lists.
                                JSONArray jsonArray = object.getJSONObject("data").getJSONArray("items");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object1 = jsonArray.getJSONObject(i);

                                    r_id = object1.getString("rid");
                                    shop_name = object1.getString("shop_name");
                                    owner_name = object1.getString("owner_name");
                                    contact = object1.getString("contact");
                                    address = object1.getString("address");
                                    country = object1.getString("country");
                                    state = object1.getString("state");
                                    city = object1.getString("city");
                                    pin = object1.getString("pin");
                                    latitude = object1.getString("latitude");
                                    longitude = object1.getString("longitude");

                                    // list_retailer and list_retailer_name grow together, one
                                    // entry per row, in reply order.
                                    list_retailer.add(new RetailerModel(
                                            r_id,
                                            shop_name,
                                            owner_name,
                                            contact,
                                            address,
                                            country,
                                            state,
                                            city,
                                            pin,
                                            latitude,
                                            longitude
                                    ));
                                    list_retailer_name.add(shop_name);

                                    spinnerAdapter = new SearchableRESpinnerAdapter(DistributorOrderActivity.this, list_retailer, str_check_re);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(DistributorOrderActivity.this, android.R.layout.simple_spinner_dropdown_item, list_retailer_name);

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
                pDialog.dismiss();
                Log.d("vnhighsdgv", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("tag", "retailer");
                map.put("id", id);
                map.put("route_id", route_id);

                return map;
            }

        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }


    /**
     * Posts tag retailer_location with the retailer id and the device coordinates as text. error
     * 200 shows the order button; any other code closes the fetch dialog and toasts the server's
     * error_msg. The parameters rid, latitude and longitude hide the fields of the same names
     * inside this method.
     */
    public void fetchRetailerLocation(final String rid, final String latitude, final String longitude) {
        final ProgressDialog pDialog = new ProgressDialog(DistributorOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        String url = getResources().getString(R.string.url);

        RequestQueue queue = Volley.newRequestQueue(DistributorOrderActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("nvgbi5gh", "onResponse: " + response);

                        try {
                            // Dismissed first inside the try, so the progress dialog closes even
                            // when parsing fails.
                            pDialog.dismiss();
                            JSONObject object = new JSONObject(response);

                            retailer_location_error = object.getInt("error");
                            // getString throws when error_msg is absent, so such a reply neither
                            // shows nor hides anything.
                            retailer_error_msg = object.getString("error_msg");

                            if (retailer_location_error == 200) {
                                btn_order.setVisibility(View.VISIBLE);
                            } else {
                                // dialog is null when no fetch dialog was built, for example when
                                // a retailer that already had coordinates reached this through the
                                // order button.
                                if (dialog != null) dialog.dismiss();
                                Toast.makeText(DistributorOrderActivity.this, retailer_error_msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Log.d("bh5896uh", "onErrorResponse: " + error.getLocalizedMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("tag", "retailer_location");
                map.put("rid", rid);
                map.put("latitude", latitude);
                map.put("longitude", longitude);

                return map;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }


    /**
     * Posts tag user_routes with emp_id and status. On error 200 it fills list_route and
     * list_route_name from data.route behind a placeholder and sets the route spinner. If the
     * session holds a saved route id above -1, it also selects that route and loads its retailers.
     * Other codes and network errors leave the spinner without an adapter.
     */
    public void getRoutes(final String emp_id, final String status) {
        final ProgressDialog pDialog = new ProgressDialog(DistributorOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        String url = getResources().getString(R.string.url);

        RequestQueue queue = Volley.newRequestQueue(DistributorOrderActivity.this);
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("bvuewrg", "onResponse: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            rerror = object.getInt("error");

                            if (rerror == 200) {
                                JSONArray jsonArray = object.getJSONObject("data").getJSONArray("route");

                                // Index 0 is the placeholder, so spinner position i and list_route
                                // index i name the same route. Its id "-2" is not above -1, so it
                                // is never restored.
                                list_route.add(new RouteModel("-2", "Select Route"));
                                list_route_name.add("Select Route");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object1 = jsonArray.getJSONObject(i);

                                    // Route ids arrive as strings and are parsed as ints only when
                                    // a saved route is restored.
                                    String route_id = object1.getString("route_id");
                                    String route_name = object1.getString("route_name");

                                    list_route.add(new RouteModel(route_id, route_name));
                                    list_route_name.add(route_name);
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<>(DistributorOrderActivity.this, android.R.layout.simple_dropdown_item_1line, list_route_name);
                                spinner_route.setAdapter(adapter);

                                Log.d("vbsjdfg", "onResponse: " + session.getRoute());
                                // Restoring a saved route parses both the saved value and each
                                // route id with Integer.parseInt. Example: saved "7" and ids "-2",
                                // "5", "7" match at i = 2, so position 2 is selected and
                                // getRetailer runs for "7". The loop does not stop at a match, so
                                // a duplicated id is selected and loaded once per match.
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
                                                // Retailers for the restored route are requested
                                                // here directly.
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
                pDialog.dismiss();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("tag", "user_routes");
                map.put("id", emp_id);
                map.put("status", status);
                return map;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Posts tag check_scheme with the recipient and the order lines, then branches on the reply
     * code. 200 parses data.order into list_alloc_scheme, shows a cancelable confirm dialog and,
     * when that array is non-empty, a bottom sheet of scheme rows. 1 shows a non-cancelable
     * confirm dialog with a per-line quantity rule. Any other code only closes the progress
     * dialog.
     */
    public void check_scheme(final String emp_id, final String status, final String recipient_id) {
        // Cleared before the request and again on a 200 reply, so a new check starts from an empty
        // list.
        list_alloc_scheme.clear();
        final ProgressDialog pDialog = new ProgressDialog(DistributorOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        String url = getResources().getString(R.string.url);

        RequestQueue queue = Volley.newRequestQueue(DistributorOrderActivity.this);
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("vbhjdfvuj", "onResponse: " + response);

                        try {
                            JSONObject object = new JSONObject(response);

                            rec_error = object.getInt("error");

                            // Dismissed only after getInt succeeds. A reply that is not JSON or
                            // has no integer error field goes to the catch, which dismisses the
                            // dialog there.
                            pDialog.dismiss();
                            if (rec_error == 200) {

                                Log.d("vnurgby", "onResponse: inside error 200");
                                list_alloc_scheme.clear();

                                // Each scheme row must hold all fifteen keys read below. The first
                                // row missing one throws, and the catch then dismisses the
                                // progress dialog without showing any dialog.
                                JSONArray jsonArray = object.getJSONObject("data").getJSONArray("order");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final JSONObject object1 = jsonArray.getJSONObject(i);

                                    scheme_id = object1.getString("scheme_id");
                                    prod_id = object1.getString("prod_id");
                                    win_prod_name = object1.getString("win_prod_name");
                                    scheme_category = object1.getString("scheme_category");
                                    scheme_type = object1.getString("scheme_type");
                                    win_quantity = object1.getString("win_quantity");
                                    prize = object1.getString("prize");
                                    win_formation = object1.getString("win_formation");
                                    target_type = object1.getString("target_type");
                                    card_amount_rs = object1.getString("card_amount_rs");
                                    from_date = object1.getString("from_date");
                                    to_date = object1.getString("to_date");
                                    product_id = object1.getString("product_id");
                                    quantity = object1.getString("quantity");
                                    p_form_id = object1.getString("p_form_id");

                                    list_alloc_scheme.add(new AllocSchemeModel(
                                            scheme_id,
                                            prod_id,
                                            win_prod_name,
                                            scheme_category,
                                            scheme_type,
                                            win_quantity,
                                            prize,
                                            win_formation,
                                            target_type,
                                            card_amount_rs,
                                            from_date,
                                            to_date,
                                            product_id,
                                            quantity,
                                            p_form_id
                                    ));

                                }

                                // The confirm dialog lists every order line under the recipient
                                // name. The same layout is built again in btn_claim and in the
                                // code-1 branch.
                                android.app.AlertDialog.Builder confirm_builder = new android.app.AlertDialog.Builder(DistributorOrderActivity.this);
                                ViewGroup vGroup = findViewById(android.R.id.content);
                                confirm_dialog_view = LayoutInflater.from(DistributorOrderActivity.this).inflate(R.layout.item_confirm_order_dialog, vGroup, false);

                                conf_dialog_cont = confirm_dialog_view.findViewById(R.id.conf_dialog_cont);
                                LinearLayout product_container = confirm_dialog_view.findViewById(R.id.product_container);
                                Button btn_cancel = confirm_dialog_view.findViewById(R.id.btn_cancel);
                                Button confirm_btn = confirm_dialog_view.findViewById(R.id.confirm_order);
                                TextView txt_message = confirm_dialog_view.findViewById(R.id.txt_message);

                                if (!retailer_name.equals("")) {
                                    txt_message.setText("Order For: " + retailer_name);
                                } else {
                                    txt_message.setText("Order For: Self");
                                }

                                for (int i = 0; i < list_qty_product.size(); i++) {
                                    // Inflated without a parent and then added to
                                    // product_container, one row per line.
                                    view_second = LayoutInflater.from(DistributorOrderActivity.this).inflate(R.layout.item_confirm_order_dialog_child, null);

                                    TextView txt_product_name_display, txt_qty_dislpay, txt_unit_display;

                                    txt_product_name_display = view_second.findViewById(R.id.txt_product_name_display);
                                    txt_qty_dislpay = view_second.findViewById(R.id.txt_qty_dislpay);
                                    txt_unit_display = view_second.findViewById(R.id.txt_unit_display);

                                    txt_product_name_display.setText(list_qty_product.get(i).getProduct_name());
                                    txt_qty_dislpay.setText(String.valueOf(list_qty_product.get(i).getTotal_qty()));
                                    txt_unit_display.setText(list_qty_product.get(i).getUnit_name());

                                    product_container.addView(view_second);
                                }
                                confirm_builder.setView(confirm_dialog_view);

                                // Back or an outside tap closes this dialog, unlike the one built
                                // for reply code 1.
                                confirm_builder.setCancelable(true);
                                // confirmDialog is a field so the cancel button and btn_claim can
                                // close it. Each new confirm dialog replaces the reference.
                                confirmDialog = confirm_builder.create();
                                confirmDialog.show();

                                Log.d("nvujfvb", "onResponse: confirm dialog displayed!");

                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                });

                                // Dispatch on rid: "" shows a toast, "0" runs the self-order
                                // quantity rule, and any retailer id is submitted at once.
                                confirm_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // These locals hide the method parameters of the same
                                        // names and hold the same login values.
                                        final String emp_id = loginModel.getEmployee_id();
                                        final String status = loginModel.getStatus();

                                        //checking whom or to which if the order is to be placed
                                        if (rid.equals("")) {
                                            Toast.makeText(DistributorOrderActivity.this, "Please select retailer or yourself to order.", Toast.LENGTH_SHORT).show();
                                        } else if (rid.equals("0")) {
                                            // Self-order rule: every line must share the first
                                            // line's unit id, and the summed quantity must be a
                                            // whole number of the first line's masterpack. Example
                                            // with masterpack 12: 6 + 6 gives 12, remainder 0 and
                                            // exactly one masterpack, so two lines are submitted.
                                            // 6 + 5 gives remainder 11, and the snackbar shows the
                                            // minimum. 12 + 12 gives 24, which is submitted
                                            // whatever the line count.
                                            int sumofQty = 0;
                                            String firstUnit = "0";
                                            mixed_units = 0;
                                            for (int i = 0; i < list_qty_product.size(); i++) {
                                                //adding all the quantities of the products selected by Distributor
                                                sumofQty = sumofQty + list_qty_product.get(i).getTotal_qty();

                                                if (i == 0) {
                                                    firstUnit = list_qty_product.get(i).getUnit_id();
                                                } else {
                                                    if (firstUnit.equals(list_qty_product.get(i).getUnit_id())) {
                                                        firstUnit = list_qty_product.get(i).getUnit_id();
                                                    } else {
                                                        // The loop stops at the first unit mismatch, so
                                                        // sumofQty then covers only the lines before it. The
                                                        // mixed-unit snackbar is shown instead of any sum
                                                        // check.
                                                        mixed_units = 1;
                                                        break;
                                                    }
                                                }

                                            }
                                            if (mixed_units == 1) {
                                                // Indefinite snackbars stay until their Ok action is
                                                // pressed. They are made on conf_dialog_cont of the
                                                // confirm dialog showing now.
                                                final Snackbar sBar = Snackbar.make(conf_dialog_cont, "Select Order with same unit!", Snackbar.LENGTH_INDEFINITE);

                                                sBar.setBackgroundTint(ContextCompat.getColor(DistributorOrderActivity.this, R.color.red));
                                                sBar.setActionTextColor(ContextCompat.getColor(DistributorOrderActivity.this, R.color.white));

                                                //set a callback to be invoked when the action is clicked
                                                sBar.setAction("Ok", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        sBar.dismiss();
                                                    }
                                                });
                                                sBar.show();
                                            } else {
                                                // Only the first line's masterpack is used, parsed
                                                // as an int.
                                                int remainder = sumofQty % Integer.parseInt(list_qty_product.get(0).getMasterpack());
                                                if (remainder == 0) {
                                                    if (sumofQty == Integer.parseInt(list_qty_product.get(0).getMasterpack())) {
                                                        if (list_qty_product.size() > 3) {
                                                            // orders with more than three products are not submitted
                                                        } else {
                                                            getDataSubmitOrder(emp_id, status, rid);
                                                        }

                                                    } else {
                                                        getDataSubmitOrder(emp_id, status, rid);
                                                    }
                                                } else {
                                                    final Snackbar sBar = Snackbar.make(conf_dialog_cont, "Min Order Qty is " + list_qty_product.get(0).getMasterpack() + " " + list_qty_product.get(0).getUnit_name(), Snackbar.LENGTH_INDEFINITE);

                                                    sBar.setBackgroundTint(ContextCompat.getColor(DistributorOrderActivity.this, R.color.red));
                                                    sBar.setActionTextColor(ContextCompat.getColor(DistributorOrderActivity.this, R.color.white));

                                                    //set a callback to be invoked when the action is clicked
                                                    sBar.setAction("Ok", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            sBar.dismiss();
                                                        }
                                                    });
                                                    sBar.show();
                                                }
                                            }
                                        } else {
                                            // Retailer orders skip the quantity rules and are
                                            // posted as they are.
                                            getDataSubmitOrder(emp_id, status, rid);
                                        }
                                    }
                                });

                                // jsonArray here is the local order array parsed above. With no
                                // schemes, no bottom sheet appears and only the confirm dialog
                                // remains.
                                if (jsonArray.length() > 0) {

                                    // All five counters restart from zero, so a repeated check
                                    // does not add to earlier counts.
                                    pvp = 0;
                                    pva = 0;
                                    scd = 0;
                                    cash_back = 0;
                                    scratch = 0;

                                    final BottomSheetDialog bDialog = new BottomSheetDialog(DistributorOrderActivity.this, R.style.BottomSheetTheme);

                                    final View bDialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_layout, findViewById(R.id.bottom_sheet_container));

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

                                    // Counts schemes by category string: "1" to pvp, "2" to pva,
                                    // "3" to scd, "4" to cash_back and "5" to scratch; any other
                                    // category is counted nowhere. Example: categories "1", "1",
                                    // "3" give pvp 2 and scd 1, so only two rows stay visible.
                                    for (int j = 0; j < list_alloc_scheme.size(); j++) {
                                        if (list_alloc_scheme.get(j).getScheme_category().equals("1")) {
                                            pvp++;
                                        } else if (list_alloc_scheme.get(j).getScheme_category().equals("2")) {
                                            pva++;
                                        } else if (list_alloc_scheme.get(j).getScheme_category().equals("3")) {
                                            scd++;
                                        } else if (list_alloc_scheme.get(j).getScheme_category().equals("4")) {
                                            cash_back++;
                                        } else if (list_alloc_scheme.get(j).getScheme_category().equals("5")) {
                                            scratch++;
                                        }
                                    }
                                    // A category with no schemes hides its row. Otherwise its
                                    // count is written into the row's text.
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

                                    // btn_claim closes the sheet and the first confirm dialog,
                                    // then builds a new confirm dialog from the current
                                    // list_qty_product. That list now includes the lines added by
                                    // claim results. Since the sheet cannot be cancelled, this
                                    // button is how the user moves on to ordering.
                                    btn_claim.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            bDialog.dismiss();
                                            confirmDialog.dismiss();

                                            android.app.AlertDialog.Builder confirm_builder = new android.app.AlertDialog.Builder(DistributorOrderActivity.this);
                                            ViewGroup vGroup = findViewById(android.R.id.content);
                                            confirm_dialog_view = LayoutInflater.from(DistributorOrderActivity.this).inflate(R.layout.item_confirm_order_dialog, vGroup, false);

                                            conf_dialog_cont = confirm_dialog_view.findViewById(R.id.conf_dialog_cont);
                                            LinearLayout product_container = confirm_dialog_view.findViewById(R.id.product_container);
                                            Button btn_cancel = confirm_dialog_view.findViewById(R.id.btn_cancel);
                                            Button confirm_btn = confirm_dialog_view.findViewById(R.id.confirm_order);
                                            TextView txt_message = confirm_dialog_view.findViewById(R.id.txt_message);

                                            if (!retailer_name.equals("")) {
                                                txt_message.setText("Order For: " + retailer_name);
                                            } else {
                                                txt_message.setText("Order For: Self");
                                            }

                                            for (int i = 0; i < list_qty_product.size(); i++) {
                                                view_second = LayoutInflater.from(DistributorOrderActivity.this).inflate(R.layout.item_confirm_order_dialog_child, null);

                                                TextView txt_product_name_display, txt_qty_dislpay, txt_unit_display;

                                                txt_product_name_display = view_second.findViewById(R.id.txt_product_name_display);
                                                txt_qty_dislpay = view_second.findViewById(R.id.txt_qty_dislpay);
                                                txt_unit_display = view_second.findViewById(R.id.txt_unit_display);

                                                txt_product_name_display.setText(list_qty_product.get(i).getProduct_name());
                                                txt_qty_dislpay.setText(String.valueOf(list_qty_product.get(i).getTotal_qty()));
                                                txt_unit_display.setText(list_qty_product.get(i).getUnit_name());

                                                product_container.addView(view_second);
                                            }
                                            confirm_builder.setView(confirm_dialog_view);

                                            confirm_builder.setCancelable(true);
                                            confirmDialog = confirm_builder.create();
                                            confirmDialog.show();

                                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    confirmDialog.dismiss();
                                                }
                                            });

                                            // Same dispatch and checks as the first dialog's
                                            // confirm button. A sum that is not a multiple of the
                                            // masterpack gets a different snackbar text.
                                            confirm_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    final String emp_id = loginModel.getEmployee_id();
                                                    final String status = loginModel.getStatus();

                                                    //checking whom or to which if the order is to be placed
                                                    if (rid.equals("")) {
                                                        Toast.makeText(DistributorOrderActivity.this, "Please select retailer or yourself to order.", Toast.LENGTH_SHORT).show();
                                                    } else if (rid.equals("0")) {
                                                        int sumofQty = 0;
                                                        String firstUnit = "0";
                                                        mixed_units = 0;
                                                        for (int i = 0; i < list_qty_product.size(); i++) {
                                                            //adding all the quantities of the products selected by Distributor
                                                            sumofQty = sumofQty + list_qty_product.get(i).getTotal_qty();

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
                                                            final Snackbar sBar = Snackbar.make(conf_dialog_cont, "Select Order with same unit!", Snackbar.LENGTH_INDEFINITE);

                                                            sBar.setBackgroundTint(ContextCompat.getColor(DistributorOrderActivity.this, R.color.red));
                                                            sBar.setActionTextColor(ContextCompat.getColor(DistributorOrderActivity.this, R.color.white));

                                                            //set a callback to be invoked when the action is clicked
                                                            sBar.setAction("Ok", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    sBar.dismiss();
                                                                }
                                                            });
                                                            sBar.show();
                                                        } else {

                                                            // Again only the first line's masterpack counts.
                                                            int remainder = sumofQty % Integer.parseInt(list_qty_product.get(0).getMasterpack());
                                                            if (remainder == 0) {
                                                                // As in the first dialog, a sum of exactly one masterpack
                                                                // goes through only with at most three lines.
                                                                if (sumofQty == Integer.parseInt(list_qty_product.get(0).getMasterpack())) {
                                                                    if (list_qty_product.size() > 3) {
                                                                        // orders with more than three products are not submitted
                                                                    } else {
                                                                        getDataSubmitOrder(emp_id, status, rid);
                                                                    }
                                                                } else {
                                                                    getDataSubmitOrder(emp_id, status, rid);
                                                                }
                                                            } else {
                                                                final Snackbar sBar = Snackbar.make(conf_dialog_cont, "Please Order in correct quantity! Order is not in multiple of " + list_qty_product.get(0).getMasterpack(), Snackbar.LENGTH_INDEFINITE);

                                                                sBar.setBackgroundTint(ContextCompat.getColor(DistributorOrderActivity.this, R.color.red));
                                                                sBar.setActionTextColor(ContextCompat.getColor(DistributorOrderActivity.this, R.color.white));

                                                                //set a callback to be invoked when the action is clicked
                                                                sBar.setAction("Ok", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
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
                                            });

                                        }
                                    });

                                    // Opens PvpActivity with the order lines and the category "1"
                                    // scheme ids as comma-and-space lists. The result comes back
                                    // under request code 1.
                                    cont_pvp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> p_ids = new ArrayList<>();
                                            List<String> p_qty = new ArrayList<>();
                                            List<String> p_unit = new ArrayList<>();
                                            p_ids.clear();
                                            p_qty.clear();
                                            p_unit.clear();

                                            Log.d("bjn9ifu", "onClick: " + list_filtered_alloc_scheme.size());

                                            // p_ids, p_qty and p_unit stay parallel: entry i of
                                            // each describes order line i.
                                            for (productArray pa : list_qty_product) {
                                                p_ids.add(pa.getProduct_id());
                                                p_qty.add(String.valueOf(pa.getTotal_qty()));
                                                p_unit.add(pa.getUnit_id());
                                                Log.d("v8ie7rgh", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getUnit_id());
                                            }

                                            // Category "1" ids are collected only while pvp_claimed is 0;
                                            // onActivityResult sets pvp_claimed to 1 after a partial
                                            // claim.
                                            if (pvp_claimed == 0) {
                                                // The list is replaced by every category "1" id from
                                                // the last scheme check.
                                                list_filtered_alloc_scheme.clear();
                                                for (AllocSchemeModel mod : list_alloc_scheme) {
                                                    if (mod.getScheme_category().equals("1")) {
                                                        list_filtered_alloc_scheme.add(mod.getScheme_id());
                                                    }
                                                }
                                            }

                                            String separator = ", ";
                                            // Each join sizes its StringBuilder as the entry count
                                            // times the separator length plus the entries'
                                            // lengths. It prepends ", " to every entry and then
                                            // cuts the first separator off. Example: ids "14" and
                                            // "9" give capacity 2 * 2 + 3 = 7, builder text ", 14,
                                            // 9" and result "14, 9".
                                            int total = list_filtered_alloc_scheme.size() * separator.length();
                                            int p_id_total = p_ids.size() * separator.length();
                                            int p_qty_total = p_qty.size() * separator.length();
                                            int p_qty_unit_total = p_unit.size() * separator.length();

                                            for (String s : list_filtered_alloc_scheme)
                                                total = total + s.length();

                                            StringBuilder sb = new StringBuilder(total);
                                            for (String s : list_filtered_alloc_scheme)
                                                sb.append(separator).append(s);

                                            String result = sb.substring(separator.length());
                                            Log.d("6retf", "PVP: " + result);

                                            for (String s : p_ids)
                                                p_id_total = p_id_total + s.length();

                                            StringBuilder sbpid = new StringBuilder(p_id_total);
                                            for (String s : p_ids)
                                                sbpid.append(separator).append(s);

                                            String pidresult = sbpid.substring(separator.length());

                                            for (String s : p_qty)
                                                p_qty_total = p_qty_total + s.length();

                                            StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                            for (String s : p_qty)
                                                sbpqty.append(separator).append(s);

                                            String pqtyresult = sbpqty.substring(separator.length());

                                            for (String s : p_unit)
                                                p_qty_unit_total = p_qty_unit_total + s.length();

                                            StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                            for (String s : p_unit)
                                                sbpunit.append(separator).append(s);

                                            String punitresult = sbpunit.substring(separator.length());

                                            Log.d("vbuejvry", "onClick: " + pidresult + " --- " + pqtyresult + " --- " + punitresult);

                                            // Extras: id holds the scheme ids, pid the product
                                            // ids, pqty the quantities, punit the unit ids and rid
                                            // the recipient.
                                            Intent intent = new Intent(DistributorOrderActivity.this, PvpActivity.class);
                                            intent.putExtra("id", result);
                                            intent.putExtra("pid", pidresult);
                                            intent.putExtra("pqty", pqtyresult);
                                            intent.putExtra("punit", punitresult);
                                            intent.putExtra("rid", rid);
                                            startActivityForResult(intent, 1);
                                            // Sets the transition animation for the screen just
                                            // started.
                                            CustomIntent.customType(DistributorOrderActivity.this, "up-to-bottom");
                                        }
                                    });

                                    // Same as the first row, for category "2". Its ids go in
                                    // list_filtered_alloc_article, PvaActivity opens with request
                                    // code 2, and onActivityResult lowers pva.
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
                                                Log.d("v8ie7rgh", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getUnit_id());
                                            }

                                            // As for the first row, the ids are collected again
                                            // only while pva_claimed is 0, so a partial claim
                                            // keeps the reduced list.
                                            if (pva_claimed == 0) {
                                                list_filtered_alloc_article.clear();
                                                for (AllocSchemeModel mod : list_alloc_scheme) {
                                                    if (mod.getScheme_category().equals("2")) {
                                                        list_filtered_alloc_article.add(mod.getScheme_id());
                                                    }
                                                }
                                            }

                                            String separator = ", ";
                                            int total = list_filtered_alloc_article.size() * separator.length();
                                            int p_id_total = p_ids.size() * separator.length();
                                            int p_qty_total = p_qty.size() * separator.length();
                                            int p_qty_unit_total = p_unit.size() * separator.length();
                                            Log.d("vnbdkjfv", "onClick: " + String.valueOf(p_qty_unit_total));
                                            for (String s : list_filtered_alloc_article)
                                                total = total + s.length();

                                            StringBuilder sb = new StringBuilder(total);
                                            for (String s : list_filtered_alloc_article)
                                                sb.append(separator).append(s);

                                            String result = sb.substring(separator.length());
                                            Log.d("6retf", "PVA: " + result);

                                            for (String s : p_ids)
                                                p_id_total = p_id_total + s.length();

                                            StringBuilder sbpid = new StringBuilder(p_id_total);
                                            for (String s : p_ids)
                                                sbpid.append(separator).append(s);

                                            String pidresult = sbpid.substring(separator.length());

                                            for (String s : p_qty)
                                                p_qty_total = p_qty_total + s.length();

                                            StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                            for (String s : p_qty)
                                                sbpqty.append(separator).append(s);

                                            String pqtyresult = sbpqty.substring(separator.length());

                                            for (String s : p_unit)
                                                p_qty_unit_total = p_qty_unit_total + s.length();

                                            StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                            for (String s : p_unit)
                                                sbpunit.append(separator).append(s);

                                            String punitresult = sbpunit.substring(separator.length());

                                            Intent intent = new Intent(DistributorOrderActivity.this, PvaActivity.class);
                                            intent.putExtra("id", result);
                                            intent.putExtra("pid", pidresult);
                                            intent.putExtra("pqty", pqtyresult);
                                            intent.putExtra("punit", punitresult);
                                            intent.putExtra("rid", rid);
                                            startActivityForResult(intent, 2);
                                            CustomIntent.customType(DistributorOrderActivity.this, "left-to-right");
                                        }
                                    });

                                    // Category "3" row: ids in list_scd_scheme_ids, gated by
                                    // scd_claimed. It opens ScratchDisplayActivity with request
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
                                                Log.d("v8ie7rgh", "onClick: " + pa.getProduct_id() + " -- " + pa.getTotal_qty() + " --- " + pa.getUnit_id());
                                            }

                                            if (scd_claimed == 0) {
                                                list_scd_scheme_ids.clear();
                                                for (AllocSchemeModel mod : list_alloc_scheme) {
                                                    if (mod.getScheme_category().equals("3")) {
                                                        list_scd_scheme_ids.add(mod.getScheme_id());
                                                    }
                                                }
                                            }

                                            String separator = ", ";
                                            int total = list_scd_scheme_ids.size() * separator.length();
                                            int p_id_total = p_ids.size() * separator.length();
                                            int p_qty_total = p_qty.size() * separator.length();
                                            int p_qty_unit_total = p_unit.size() * separator.length();

                                            for (String s : list_scd_scheme_ids)
                                                total = total + s.length();

                                            StringBuilder sb = new StringBuilder(total);
                                            for (String s : list_scd_scheme_ids)
                                                sb.append(separator).append(s);

                                            String result = sb.substring(separator.length());
                                            Log.d("6retf", "PVA: " + result);

                                            for (String s : p_ids)
                                                p_id_total = p_id_total + s.length();

                                            StringBuilder sbpid = new StringBuilder(p_id_total);
                                            for (String s : p_ids)
                                                sbpid.append(separator).append(s);

                                            String pidresult = sbpid.substring(separator.length());

                                            for (String s : p_qty)
                                                p_qty_total = p_qty_total + s.length();

                                            StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                            for (String s : p_qty)
                                                sbpqty.append(separator).append(s);

                                            String pqtyresult = sbpqty.substring(separator.length());

                                            for (String s : p_unit)
                                                p_qty_unit_total = p_qty_unit_total + s.length();

                                            StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                            for (String s : p_unit)
                                                sbpunit.append(separator).append(s);

                                            String punitresult = sbpunit.substring(separator.length());

                                            Intent intent = new Intent(DistributorOrderActivity.this, ScratchDisplayActivity.class);
                                            intent.putExtra("id", result);
                                            intent.putExtra("pid", pidresult);
                                            intent.putExtra("pqty", pqtyresult);
                                            intent.putExtra("punit", punitresult);
                                            intent.putExtra("rid", rid);
                                            startActivityForResult(intent, 3);
                                            CustomIntent.customType(DistributorOrderActivity.this, "right-to-left");
                                        }
                                    });

                                    // Category "4" row: ids in list_cash_back_scheme_ids, gated by
                                    // cash_back_claimed. It opens PvCashBack with request code 4.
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
                                                for (AllocSchemeModel mod : list_alloc_scheme) {
                                                    if (mod.getScheme_category().equals("4")) {
                                                        list_cash_back_scheme_ids.add(mod.getScheme_id());
                                                    }
                                                }
                                            }

                                            String separator = ", ";
                                            int total = list_cash_back_scheme_ids.size() * separator.length();
                                            int p_id_total = p_ids.size() * separator.length();
                                            int p_qty_total = p_qty.size() * separator.length();
                                            int p_qty_unit_total = p_unit.size() * separator.length();

                                            for (String s : list_cash_back_scheme_ids)
                                                total = total + s.length();

                                            StringBuilder sb = new StringBuilder(total);
                                            for (String s : list_cash_back_scheme_ids)
                                                sb.append(separator).append(s);

                                            String result = sb.substring(separator.length());
                                            Log.d("6retf", "PVA: " + result);

                                            for (String s : p_ids)
                                                p_id_total = p_id_total + s.length();

                                            StringBuilder sbpid = new StringBuilder(p_id_total);
                                            for (String s : p_ids)
                                                sbpid.append(separator).append(s);

                                            String pidresult = sbpid.substring(separator.length());

                                            for (String s : p_qty)
                                                p_qty_total = p_qty_total + s.length();

                                            StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                            for (String s : p_qty)
                                                sbpqty.append(separator).append(s);

                                            String pqtyresult = sbpqty.substring(separator.length());

                                            for (String s : p_unit)
                                                p_qty_unit_total = p_qty_unit_total + s.length();

                                            StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                            for (String s : p_unit)
                                                sbpunit.append(separator).append(s);

                                            String punitresult = sbpunit.substring(separator.length());

                                            Intent intent = new Intent(DistributorOrderActivity.this, PvCashBack.class);
                                            intent.putExtra("id", result);
                                            intent.putExtra("pid", pidresult);
                                            intent.putExtra("pqty", pqtyresult);
                                            intent.putExtra("punit", punitresult);
                                            intent.putExtra("rid", rid);
                                            startActivityForResult(intent, 4);
                                            CustomIntent.customType(DistributorOrderActivity.this, "right-to-left");
                                        }
                                    });

                                    // Category "5" row: ids in list_scratch_card, gated by
                                    // scratch_claimed. It opens ScratchCardActivity with request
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
                                                for (AllocSchemeModel mod : list_alloc_scheme) {
                                                    if (mod.getScheme_category().equals("5")) {
                                                        list_scratch_card.add(mod.getScheme_id());
                                                    }
                                                }
                                            }

                                            String separator = ", ";
                                            int total = list_scratch_card.size() * separator.length();
                                            int p_id_total = p_ids.size() * separator.length();
                                            int p_qty_total = p_qty.size() * separator.length();
                                            int p_qty_unit_total = p_unit.size() * separator.length();

                                            for (String s : list_scratch_card)
                                                total = total + s.length();

                                            StringBuilder sb = new StringBuilder(total);
                                            for (String s : list_scratch_card)
                                                sb.append(separator).append(s);

                                            String result = sb.substring(separator.length());
                                            Log.d("ewjdfnmc", "PVA: " + result);

                                            for (String s : p_ids)
                                                p_id_total = p_id_total + s.length();

                                            StringBuilder sbpid = new StringBuilder(p_id_total);
                                            for (String s : p_ids)
                                                sbpid.append(separator).append(s);

                                            String pidresult = sbpid.substring(separator.length());

                                            for (String s : p_qty)
                                                p_qty_total = p_qty_total + s.length();

                                            StringBuilder sbpqty = new StringBuilder(p_qty_total);
                                            for (String s : p_qty)
                                                sbpqty.append(separator).append(s);

                                            String pqtyresult = sbpqty.substring(separator.length());

                                            for (String s : p_unit)
                                                p_qty_unit_total = p_qty_unit_total + s.length();

                                            StringBuilder sbpunit = new StringBuilder(p_qty_unit_total);
                                            for (String s : p_unit)
                                                sbpunit.append(separator).append(s);

                                            String punitresult = sbpunit.substring(separator.length());

                                            Intent intent = new Intent(DistributorOrderActivity.this, ScratchCardActivity.class);
                                            intent.putExtra("id", result);
                                            intent.putExtra("pid", pidresult);
                                            intent.putExtra("pqty", pqtyresult);
                                            intent.putExtra("punit", punitresult);
                                            intent.putExtra("rid", rid);
                                            startActivityForResult(intent, 5);
                                            CustomIntent.customType(DistributorOrderActivity.this, "right-to-left");
                                        }
                                    });

                                    // The sheet ignores back presses and outside taps; btn_claim
                                    // dismisses it.
                                    bDialog.setCancelable(false);

                                    bDialog.setContentView(bDialogView);
                                    bDialog.show();
                                }

                            } else if (rec_error == 1) {
                                // Reply code 1 shows the confirm dialog with no bottom sheet and
                                // with setCancelable(false), so only its cancel button closes it.
                                android.app.AlertDialog.Builder confirm_builder = new android.app.AlertDialog.Builder(DistributorOrderActivity.this);
                                ViewGroup vGroup = findViewById(android.R.id.content);
                                confirm_dialog_view = LayoutInflater.from(DistributorOrderActivity.this).inflate(R.layout.item_confirm_order_dialog, vGroup, false);

                                conf_dialog_cont = confirm_dialog_view.findViewById(R.id.conf_dialog_cont);
                                LinearLayout product_container = confirm_dialog_view.findViewById(R.id.product_container);
                                Button btn_cancel = confirm_dialog_view.findViewById(R.id.btn_cancel);
                                Button confirm_btn = confirm_dialog_view.findViewById(R.id.confirm_order);
                                TextView txt_message = confirm_dialog_view.findViewById(R.id.txt_message);

                                if (!retailer_name.equals("")) {
                                    txt_message.setText("Order For: " + retailer_name);
                                } else {
                                    txt_message.setText("Order For: Self");
                                }

                                for (int i = 0; i < list_qty_product.size(); i++) {
                                    view_second = LayoutInflater.from(DistributorOrderActivity.this).inflate(R.layout.item_confirm_order_dialog_child, null);

                                    TextView txt_product_name_display, txt_qty_dislpay, txt_unit_display;

                                    txt_product_name_display = view_second.findViewById(R.id.txt_product_name_display);
                                    txt_qty_dislpay = view_second.findViewById(R.id.txt_qty_dislpay);
                                    txt_unit_display = view_second.findViewById(R.id.txt_unit_display);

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
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                });

                                confirm_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        final String emp_id = loginModel.getEmployee_id();
                                        final String status = loginModel.getStatus();

                                        //checking whom or to which if the order is to be placed
                                        if (rid.equals("")) {
                                            Toast.makeText(DistributorOrderActivity.this, "Please select retailer or yourself to order.", Toast.LENGTH_SHORT).show();
                                        } else if (rid.equals("0")) {
                                            // Code-1 self-order rule, per line. index ends at the
                                            // last line whose quantity is at most its own
                                            // masterpack. sumofQty takes the quantity of the last
                                            // line above its masterpack, overwritten rather than
                                            // added. The line at index must reach its masterpack.
                                            // Example, masterpack 10 on both lines: quantities 10
                                            // and 25 give index 0 and sumofQty 25; 10 reaches 10
                                            // and 25 > 10 with two lines, so the order is sent.
                                            // Quantities 4 and 25 show "Min Order Qty is 10" with
                                            // that line's unit and name.
                                            int sumofQty = 0;
                                            String firstUnit = "0";
                                            int index = 0;
                                            for (int i = 0; i < list_qty_product.size(); i++) {

                                                if (list_qty_product.get(i).getTotal_qty() <= Integer.parseInt(list_qty_product.get(i).getMasterpack())) {
                                                    index = i;
                                                } else {
                                                    sumofQty = list_qty_product.get(i).getTotal_qty();
                                                }

                                                // The loop stops at the first unit id that differs
                                                // from the first line's, so later lines are not
                                                // examined.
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
                                            int totalQty = sumofQty;
                                            Log.d("SHFHJFFDKHFD", "SDDHGHDF: " + totalQty);
                                            // When every line is above its masterpack, index stays
                                            // 0 and the first line passes this test.
                                            if (list_qty_product.get(index).getTotal_qty() >= Integer.parseInt(list_qty_product.get(index).getMasterpack())) {
                                                if (totalQty > Integer.parseInt(list_qty_product.get(index).getMasterpack())) {
                                                    if (list_qty_product.size() > 3) {
                                                        // orders with more than three products are not submitted
                                                    } else {
                                                        Log.d("SGDKHSHSDHJH", "SGDHG");
                                                        getDataSubmitOrder(emp_id, status, rid);
                                                    }
                                                } else {
                                                    Log.d("SDGSDHHJSHDSJSHS", "SGDHJ");
                                                    getDataSubmitOrder(emp_id, status, rid);
                                                }
                                            } else {
                                                final Snackbar sBar = Snackbar.make(conf_dialog_cont, "Min Order Qty is " + list_qty_product.get(index).getMasterpack() + " " + list_qty_product.get(index).getUnit_name() + " " + list_qty_product.get(index).getProduct_name(), Snackbar.LENGTH_INDEFINITE);

                                                sBar.setBackgroundTint(ContextCompat.getColor(DistributorOrderActivity.this, R.color.red));
                                                sBar.setActionTextColor(ContextCompat.getColor(DistributorOrderActivity.this, R.color.white));

                                                //set a callback to be invoked when the action is clicked
                                                sBar.setAction("Ok", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        sBar.dismiss();
                                                    }
                                                });
                                                sBar.show();
                                            }
                                        } else {
                                            // Retailer orders are posted without these checks.
                                            getDataSubmitOrder(emp_id, status, rid);
                                        }
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            pDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("tag", "check_scheme");
                map.put("emp_id", emp_id);
                map.put("status", status);
                map.put("rid", recipient_id);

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
                    // Put again after each line, so the value left in the map holds all lines.
                    // With no lines the products field is absent.
                    map.put("products", jsonArray.toString());
                    Log.d("978oij98", "aaa " + map.toString());
                }

                return map;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Requests high-accuracy updates (10 s interval, 3 s fastest) on the main looper and stops
     * after the first result, so each call yields one position. Without either location permission
     * it returns without requesting anything.
     */
    private void getCurrentLocation() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(DistributorOrderActivity.this)
                .requestLocationUpdates(locationRequest, new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        // Removing the callback inside its first result makes the request
                        // one-shot.
                        LocationServices.getFusedLocationProviderClient(DistributorOrderActivity.this)
                                .removeLocationUpdates(this);
                        if (locationResult != null && locationResult.getLocations().size() > 0) {
                            // Takes the last entry of the result's list, which is the newest
                            // position.
                            int latestLocationIndex = locationResult.getLocations().size() - 1;
                            dLatitude = locationResult.getLocations().get(latestLocationIndex).getLatitude();
                            dLongitude = locationResult.getLocations().get(latestLocationIndex).getLongitude();
                            Log.d("vgeu7yg", "onLocationResult: " + latitude + " ------ " + longitude);

                            // Nothing is sent when no recipient is chosen or a coordinate is
                            // exactly 0. dLatitude and dLongitude keep the new values either way.
                            if (!rid.equals("") && dLatitude != 0 && dLongitude != 0) {
                                sLatitude = String.valueOf(dLatitude);
                                sLongitude = String.valueOf(dLongitude);

                                // Both requests go out together. fetchRetailerLocation decides
                                // whether the order button shows, and retailerFetchLocation
                                // decides whether check_scheme runs.
                                fetchRetailerLocation(rid, sLatitude, sLongitude);
                                retailerFetchLocation(rid, sLatitude, sLongitude);

                            }
                        }
                    }
                }, Looper.getMainLooper());
    }

    /**
     * Posts tag retailer_fetch_location with the retailer id under r_id and the device
     * coordinates. The reply's success field is tested, not error: 200 runs check_scheme with the
     * emp_id and status fields, and any other value shows "You are Not in Retailer Area". A reply
     * without that field, or a network error, only closes the progress dialog.
     */
    private void retailerFetchLocation(final String rid, final String sLatitude, final String sLongitude) {
        final ProgressDialog pDialog = new ProgressDialog(DistributorOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        String url = getResources().getString(R.string.url);

        RequestQueue queue = Volley.newRequestQueue(DistributorOrderActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("FetchResp", "FetchResp" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            int error = object.getInt("success");
                            if (error == 200) {
                                check_scheme(emp_id, status, rid);
                            } else {
                                Toast.makeText(DistributorOrderActivity.this, "You are Not in Retailer Area", Toast.LENGTH_SHORT).show();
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
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("tag", "retailer_fetch_location");
                map.put("r_id", rid);
                map.put("latitude", sLatitude);
                map.put("longitude", sLongitude);
                Log.d("fetch_param", "fetch_param" + map);
                return map;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * YES opens the system location settings and calls getCurrentLocation at once, without waiting
     * for the user to come back. NO shows a toast and cancels the dialog.
     */
    public void buildAlertMessageNoGPS() {

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DistributorOrderActivity.this)
                .setMessage("Your GPS seems to be disabled, want to enable it?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        getCurrentLocation();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Toast.makeText(DistributorOrderActivity.this, "Please enable GPS location", Toast.LENGTH_SHORT).show();
                        dialog.cancel();

                    }
                });
        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Either permission is enough. grantResults follows the order of the request, coarse first and
     * fine second, so index 1 is read only when coarse was not granted. A grant leads to the same
     * GPS check as the dialog button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android returns when the prompt is cancelled, is ignored.
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsEnabled) {
                    getCurrentLocation();
                } else {
                    buildAlertMessageNoGPS();
                }
            } else {
                Toast.makeText(this, "Please give Permission!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared by all confirm dialogs built in check_scheme. Each new dialog replaces it, and the
     * cancel button and btn_claim dismiss whichever was stored last.
     */
    AlertDialog confirmDialog;

    /**
     * Results of the five claim screens, matched by request codes 1 to 5. resultCode is not read,
     * and a null data Intent changes nothing. For each code, a returned count equal to the
     * category's count hides its row. Otherwise the count drops, the claimed ids leave that
     * category's list, and its claimed flag becomes 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                // Request code 1 also returns products: ids, qtys, units, name and unit_name are
                // comma-joined lists, parallel by index, and pvp is a count.
                String id = data.getStringExtra("ids");
                String qty = data.getStringExtra("qtys");
                String unit = data.getStringExtra("units");
                String name = data.getStringExtra("name");
                String unit_name = data.getStringExtra("unit_name");
                String scheme_id = data.getStringExtra("scheme_id");
                ipvp = data.getStringExtra("pvp");

                // Each split runs only for a non-null extra, so a null extra leaves that list as
                // an earlier result set it.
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
                // The copy is taken before any line is added, so index j in the copy is the same
                // line as index j in list_qty_product. New lines are appended after it.
                List<productArray> list = new ArrayList<>();
                for (productArray genL : list_qty_product) {
                    list.add(genL);
                }

                if (list_select_id.size() > 0) {
                    for (int i = 0; i < list_select_id.size(); i++) {
                        boolean found = false;
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getProduct_id().trim().equals(list_select_id.get(i).trim())) {
                                // Ids are compared after trimming. Example: an order line at 12
                                // and a returned quantity of "2" become 14. A product present on
                                // several lines has each of those lines raised.
                                int total_qty = list_qty_product.get(j).getTotal_qty() + Integer.parseInt(list_select_qty.get(i));
                                list_qty_product.get(j).setTotal_qty(total_qty);
                                found = true;

                                Log.d("mkhjmh", "onActivityResult: " + list_select_qty.get(i) + " --- " + list_qty_product.get(j).getProduct_id() + " ---- " + list_select_id.get(i));
                            }
                        }
                        // a selected product that is not yet in the order is added once
                        if (!found) {
                            Log.d("vbsdkjfv", "onActivityResult: " + list_select_qty.get(i));
                            // New lines carry only the id, name, quantity, unit name and unit id.
                            // The other fields, masterpack among them, are null.
                            list_qty_product.add(new productArray(
                                    list_select_id.get(i),
                                    list_select_name.get(i),
                                    null,
                                    null,
                                    null,
                                    Integer.parseInt(list_select_qty.get(i)),
                                    list_select_unit_name.get(i),
                                    list_select_unit.get(i),
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                            ));
                        }
                    }
                }
                Log.d("urtyj", "onActivityResult: " + list_qty_product.size());

                // Count update for category "1", done only when the screen returned scheme ids and
                // a non-empty count. Example: pvp 3 and a returned "1" leave pvp at 2 and show "(
                // 2 Schemes Available )". The claimed ids are dropped from
                // list_filtered_alloc_scheme and pvp_claimed is set, so the next tap on the row
                // sends only the ids left. A returned count equal to pvp hides the row instead and
                // leaves the list and the flag untouched.
                if (scheme_id != null) {
                    if (!ipvp.equals("")) {
                        if (pvp == Integer.parseInt(ipvp)) {

                            cont_pvp.setVisibility(View.GONE);
                        } else {
                            pvp = pvp - Integer.parseInt(ipvp);
                            txt_avail_schemes.setText(" ( " + String.valueOf(pvp) + " Schemes Available ) ");

                            Log.d("vhbduifyhv", "onActivityResult: " + list_filtered_alloc_scheme.size() + " --- " + list_select_id.size());
                            // Each claimed id is compared, trimmed, with each remaining id of the
                            // category.
                            for (int k = 0; k < list_scheme_id.size(); k++) {
                                Log.d("nvbdujfv", "onActivityResult: first_for");
                                for (int j = 0; j < list_filtered_alloc_scheme.size(); j++) {
                                    if (list_filtered_alloc_scheme.get(j).trim().equals(list_scheme_id.get(k).trim())) {
                                        list_filtered_alloc_scheme.remove(j);
                                        Log.d("fvbkjfds", "inside if: ");
                                    }
                                }
                            }
                            pvp_claimed = 1;
                            Log.d("bdfgvb", "onActivityResult: " + list_filtered_alloc_scheme.size());
                        }
                    }
                    // The all-claimed message considers only the rows for categories "1", "2" and
                    // "3".
                    if (cont_pvp.getVisibility() == View.GONE && cont_pva.getVisibility() == View.GONE && cont_scd.getVisibility() == View.GONE) {
                        txt_offer_desc.setText("You've claimed all schemes!");
                    }
                }
            }
        } else if (requestCode == 2) {
            // Request code 2 reads the ids from sch_id and the count from pva, and applies the
            // same rule to pva and list_filtered_alloc_article.
            if (data != null) {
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
                            for (int k = 0; k < scheme_pva.size(); k++) {
                                Log.d("nvbdujfv", "onActivityResult: first_for");
                                for (int j = 0; j < list_filtered_alloc_article.size(); j++) {
                                    if (list_filtered_alloc_article.get(j).trim().equals(scheme_pva.get(k).trim())) {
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
            // Request code 3 reads the count from scd before checking sch_id, then applies the
            // rule to scd and list_scd_scheme_ids.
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
                            for (int k = 0; k < scheme_scd.size(); k++) {
                                Log.d("nvbdujfv", "onActivityResult: first_for");
                                for (int j = 0; j < list_scd_scheme_ids.size(); j++) {
                                    if (list_scd_scheme_ids.get(j).trim().equals(scheme_scd.get(k).trim())) {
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
            // Request code 4 applies the rule to cash_back and list_cash_back_scheme_ids and shows
            // no all-claimed message.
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
                            Log.d("CashBack", "CashBack: "+cash_back);
                            txt_cash_back_avail_schemes.setText(" ( " + String.valueOf(cash_back) + " Schemes Available ) ");
                            for (int k = 0; k < scheme_cab.size(); k++) {
                                for (int j = 0; j < list_cash_back_scheme_ids.size(); j++) {
                                    if (list_cash_back_scheme_ids.get(j).trim().equals(scheme_cab.get(k).trim())) {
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
            // Request code 5 applies the rule to scratch and list_scratch_card, again without the
            // all-claimed message.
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
                            Log.d("ScratchCard", "Card: "+scratch);
                            txt_scratch_avail_schemes.setText(" ( " + String.valueOf(scratch) + " Scratch Card Available ) ");
                            for (int k = 0; k < scheme_scratch.size(); k++) {
                                for (int j = 0; j < list_scratch_card.size(); j++) {
                                    if (list_scratch_card.get(j).trim().equals(scheme_scratch.get(k).trim())) {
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
     * Posts tag payment_frequency with the retailer id, the payment type and the visit frequency.
     * error 200 opens the same screen as a placed order, ViewOrderActivity for rid "0" and
     * otherwise ReceiveOrder, and finishes. Other codes and failures only close the progress
     * dialog. The rid tested is the parameter, which hides the field.
     */
    public void passData(final String rid, final String cash, final String freq) {
        final ProgressDialog pDialog = new ProgressDialog(DistributorOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        String url = getResources().getString(R.string.url);

        RequestQueue queue = Volley.newRequestQueue(DistributorOrderActivity.this);
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("bvuewrg", "onResponse: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            rerror = object.getInt("error");

                            if (rerror == 200) {
                                Log.d("vbguyws", "onResponse: " + rid);

                                if (rid.equals("0")) {
                                    Intent intent = new Intent(DistributorOrderActivity.this, ViewOrderActivity.class);
                                    intent.putExtra("order", "1");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(DistributorOrderActivity.this, ReceiveOrder.class);
                                    intent.putExtra("order", "0");
                                    startActivity(intent);
                                    finish();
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
                pDialog.dismiss();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("tag", "payment_frequency");
                map.put("rid", rid);
                map.put("payment_type", cash);
                map.put("frequency_of_visit", freq);
                return map;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GpsProvider.onGPS runs at creation and again each time the screen comes back to the
        // foreground.
        GpsProvider.onGPS(DistributorOrderActivity.this);
    }
}
