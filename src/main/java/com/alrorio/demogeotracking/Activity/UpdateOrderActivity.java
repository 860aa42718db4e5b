/*
 * Lets the user change the product quantities of an existing order and send them back to the
 * server. onCreate reads the order_id and pos extras and takes that order's products from
 * ViewOrderActivity.list_order_array. It also starts a category_list request. The reply fills
 * list_category_array, adds one tab per category, and builds an UpdateAdapter from both lists,
 * with TabbedListMediator keeping tabs and list in step. Pressing the order button posts
 * edit_order with the order id and each product whose total quantity is not zero, read from
 * list_category_array.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Adapter.UpdateAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.Category;
import com.alrorio.demogeotracking.Model.CategoryModel;
import com.alrorio.demogeotracking.Model.Item;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.RetailerModel;
import com.alrorio.demogeotracking.Model.ViewOrderProductArray;
import com.alrorio.demogeotracking.Model.categoryArray;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateOrderActivity extends AppCompatActivity {

    Button btn_order;
    TabLayout tabLayout;
    AlertDialog dialog;
    View dialogView;
    RecyclerView recycler_view;
    List<categoryArray> list_category_array_model;
    List<Category> list_category;
    List<Item> list_item;
    List<String> cat_name;
    /**
     * Set to the running instance in onCreate and returned by getMainActivity, so other classes
     * can reach this screen without a reference passed to them.
     */
    public static UpdateOrderActivity mainActivity;
    UpdateAdapter adapter;
    /**
     * Starts empty and is replaced by the server's category list. The same object is handed to the
     * adapter and later read when the edit_order parameters are built.
     */
    List<categoryArray> list_category_array;
    /**
     * Holds list positions 0..n-1, one per category, so tab i is tied to list item i in
     * TabbedListMediator.
     */
    List<Integer> list_indices;
    TabbedListMediator tabbedListMediator;
    String longitude, latitude, address, state, city, country, pin, shop_name, owner_name, contact;
    LinearLayoutManager manager;
    public double total_pricenew1 = 0;
    public double total_kgnew1 = 0;
    public double total_bagsnew1 = 0;
    List<RetailerModel> list_retailer;
    List<String> list_retailer_name;
    SearchableSpinner spinner_retailer_sales;
    String rid = "";
    String order_id;
    String retailer_error_msg;
    String sLatitude;
    String sLongitude;
    double dLatitude = 0.0;
    double dLongitude = 0.0;
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 1;
    int retailer_location_error, error;
    NewSessionManager session;
    LoginModel loginModel;
    String r_id;
    List<ViewOrderProductArray> list_product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order);

        // Location is checked here on creation and again in onResume.
        GpsProvider.onGPS(UpdateOrderActivity.this);

        list_category = new ArrayList<>();
        list_item = new ArrayList<>();
        cat_name = new ArrayList<>();
        list_indices = new ArrayList<>();
        list_category_array_model = new ArrayList<>();
        list_retailer = new ArrayList<>();
        list_retailer_name = new ArrayList<>();
        recycler_view = findViewById(R.id.recycler_view);
        tabLayout = findViewById(R.id.tabLayout);
        list_category_array = new ArrayList<>();
        btn_order = findViewById(R.id.btn_order);
        mainActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        session = new NewSessionManager(UpdateOrderActivity.this);
        Gson gson = new Gson();
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);

        // The request is asynchronous and Volley delivers its reply on the main thread after
        // onCreate returns, so list_product below is already set when the reply builds the
        // adapter.
        getCategorisApi();


        // The intent must carry extras with "order_id" and "pos", or getExtras or the parse below
        // fails.
        order_id = getIntent().getExtras().getString("order_id");
        String pos = getIntent().getExtras().getString("pos");

        // pos is a decimal index into ViewOrderActivity.list_order_array. For example, "2" selects
        // the third order; a non-numeric or out-of-range value throws.
        list_product = ViewOrderActivity.list_order_array.get(Integer.parseInt(pos)).getList_product_array();

        Log.d("oijnfg", "onCreate: "+ViewOrderActivity.list_order_array.size()+" ----- "+order_id + " --- "+pos+" --- "+ViewOrderActivity.list_order_array.get(Integer.parseInt(pos)).getList_product_array().size());

        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so repeated taps do not keep adding entries.
                list_category_array_model.clear();

                for (int j = 0; j < list_category_array.size(); j++) {
                    for (int k = 0; k < list_category_array.get(j).getList_product().size(); k++) {
                        // A category is added once per product with a non-zero quantity. A
                        // category with two such products appears twice, and one with none is left
                        // out.
                        if (list_category_array.get(j).getList_product().get(k).getTotal_qty() != 0) {
                            list_category_array_model.add(list_category_array.get(j));
                        }
                    }

                }
                loginModel.getEmployee_id();

                // The request body is built from list_category_array itself, not from
                // list_category_array_model.
                getUpdateData(order_id);
            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog and posts tag=category_list to the URL in the string
     * resources. Both callbacks dismiss the dialog.
     */
    public void getCategorisApi() {
        final ProgressDialog pDialog = new ProgressDialog(UpdateOrderActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue rq = Volley.newRequestQueue(UpdateOrderActivity.this);
        String url = getString(R.string.url);
        StringRequest strreq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("onResponsecategory", "onResponse: " + response);
                pDialog.dismiss();
                Gson gson = new Gson();
                CategoryModel categoryModel = gson.fromJson(response, CategoryModel.class);
                // Only error code 200 builds the screen. Any other code leaves the tabs and list
                // empty.
                if (categoryModel.getError() == 200) {

                    list_category_array = categoryModel.getData().getList_category();

                    // Tabs are added in list order, so tab i matches category i and list_indices
                    // entry i.
                    for (int i = 0; i < list_category_array.size(); i++) {
                        list_indices.add(i);
                        tabLayout.addTab(tabLayout.newTab().setText(list_category_array.get(i).getCategory_name()));
                    }

                    // The adapter gets the categories and the products already in the order.
                    adapter = new UpdateAdapter(UpdateOrderActivity.this, list_category_array , list_product);
                    manager = new LinearLayoutManager(UpdateOrderActivity.this, RecyclerView.VERTICAL, false);
                    recycler_view.setLayoutManager(manager);
                    recycler_view.setAdapter(adapter);
                    // The mediator is attached only after the tabs exist and the adapter is set,
                    // so both sides have their items.
                    tabbedListMediator = new TabbedListMediator(recycler_view, tabLayout,
                            list_indices, true);
                    tabbedListMediator.attach();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Failures are only logged, and the screen stays empty.
                Log.d("vbnhrieu", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "category_list");
                return params;
            }
        };
        // Caching is off so each visit fetches the current categories.
        strreq.setShouldCache(false);
        rq.add(strreq);
    }

    public static UpdateOrderActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Uses a queue created for this one request. Each callback stops that queue once it has run.
     */
    public void getUpdateData(String order_id) {
        Log.d("TAGsubmitOrder", "getDataSubmitOrder: ");

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                Log.d("bfyhjumthgn", "onResponse: " + response);
                pDialog.dismiss();
                // The reply is only logged. The filtered list is cleared, and the screen stays
                // open with its quantities.
                list_category_array_model.clear();
                Gson gson = new Gson();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                pDialog.dismiss();
                Log.d("ddthjyv", "onErrorResponse: " + error.getMessage());
                Log.d("TAGvuifhev", "onErrorResponse: " + error.getLocalizedMessage() + " ---- " + error.networkResponse);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls getParams when it builds the request body, so quantities are read
                // at send time, not at tap time.
                Map<String, String> map = new HashMap<>();
                map.put("tag", "edit_order");

                map.put("sales_order_id", order_id);

                JSONArray jsonArray = new JSONArray();

                Log.d("TAGiutyhnn54", "getParams: " + list_category_array.size());

                for (int m = 0; m < list_category_array.size(); m++) {

                    Log.d("TAG8957tye8rih", "getParams: " + list_category_array.get(m).getList_product().size());
                    for (int n = 0; n < list_category_array.get(m).getList_product().size(); n++) {


                        for (int l = 0; l < list_category_array.size(); l++) {
                        }

                        // only products with a quantity are sent
                        if (list_category_array.get(m).getList_product().get(n).getTotal_qty() != 0) {
                            // Each entry looks like {"product_id": <id>, "quantity": 3}, taken
                            // from the product's getProduct_id and getTotal_qty.
                            JSONObject jsonObject = new JSONObject();
                            try {

                                jsonObject.put("product_id", list_category_array.get(m).getList_product().get(n).getProduct_id());
                                jsonObject.put("quantity", list_category_array.get(m).getList_product().get(n).getTotal_qty());
                            } catch (JSONException e) {
                                // If a put fails, the object is still appended with whatever
                                // fields were set.
                                e.printStackTrace();
                            }

                            jsonArray.put(jsonObject);

                        }
                    }
                }


                Log.d("At89t", "aaa " + jsonArray.toString());

                // The array is sent as one JSON text parameter. It is "[]" when no product has a
                // quantity.
                map.put("products", jsonArray.toString());

                Log.d("dixitttabdobariya12", "aaa " + map.toString());

                return map;
            }
        };
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the location check whenever the screen returns to the foreground.
        GpsProvider.onGPS(UpdateOrderActivity.this);
    }
}
