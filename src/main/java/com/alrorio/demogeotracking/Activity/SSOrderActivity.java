/*
 * Loads product categories from the server and lists their products in a scrolling list whose
 * sections stay in step with a row of tabs, then turns the products given a nonzero quantity into
 * an order. The category request fills list_category_array, which both the adapter and the order
 * button read. Pressing the order button copies each selected product into list_qty_product and
 * opens a confirmation dialog. Confirming checks units and masterpack quantities against that list
 * before getDataSubmitOrder posts it. A successful order opens ViewOrderActivity and closes this
 * screen, while a refusal or failure leaves the dialog open with a message.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Adapter.SSAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.Category;
import com.alrorio.demogeotracking.Model.CategoryModel;
import com.alrorio.demogeotracking.Model.Item;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.categoryArray;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields because the anonymous listeners for the dialog and the network
 * callbacks read and write it after onCreate has returned.
 */
public class SSOrderActivity extends AppCompatActivity {

    /**
     * Source of the stored login JSON, which is parsed once in onCreate into loginModel.
     */
    NewSessionManager session;

    RecyclerView recycler_view;
    TabLayout tabLayout;

    SSAdapter adapter;
    LinearLayoutManager manager;
    TabbedListMediator tabbedListMediator;

    List<Category> list_category;

    List<String> cat_name;
    List<Item> list_item;
    /**
     * Category list from the last successful category response. Until that response arrives it is
     * the empty list created in onCreate, so pressing the order button meanwhile finds nothing
     * selected.
     */
    List<categoryArray> list_category_array;
    /**
     * Gets one entry per selected product, not per category, so a category with two selected
     * products is added twice. It is cleared on each order press and on each order response.
     */
    List<categoryArray> list_category_array_model;

    /**
     * Holds positions 0 to n-1, one per category, each added next to its tab so the mediator can
     * tie tab j to list position j.
     */
    List<Integer> list_indices;
    Button btn_order;

    /**
     * Parsed login details that supply the employee id and status sent with an order.
     */
    LoginModel loginModel;
    /**
     * The confirmation dialog currently shown; the cancel button dismisses it, and it stays open
     * after a refused or failed order.
     */
    AlertDialog confirmDialog;
    /**
     * Value of the "error" field from the last order response, where 200 means the order was
     * accepted.
     */
    int order_error;
    View confirm_dialog_view;

    /**
     * Container inside the confirmation dialog that every refusal Snackbar is anchored to, so the
     * messages appear within the dialog.
     */
    RelativeLayout conf_dialog_cont;
    View view_second;

    /**
     * Snapshot of the selected products, rebuilt on each order press; the validation on confirm
     * and the request body both read it.
     */
    ArrayList<productArray> list_qty_product;
    /**
     * Flag reset to 0 on every confirm press and set to 1 when the selected products do not all
     * share one unit id.
     */
    int unit_mismatch=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssorder);
        GpsProvider.onGPS(this);

        // The Up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list_category = new ArrayList<>();
        list_item = new ArrayList<>();
        cat_name = new ArrayList<>();
        list_indices = new ArrayList<>();
        list_category_array = new ArrayList<>();
        list_category_array_model= new ArrayList<>();
        list_qty_product=new ArrayList<>();

        recycler_view = findViewById(R.id.recycler_view);
        tabLayout = findViewById(R.id.tabLayout);
        btn_order=findViewById(R.id.btn_order);

        session = new NewSessionManager(this);
        Gson gson = new Gson();
        // The order request later reads the employee id and status from this parsed model.
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);

        // The request runs asynchronously, so the tabs and list appear only when a response with
        // code 200 arrives.
        getCategorisApi();

        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are cleared first, so repeated presses rebuild the selection instead
                // of appending to it.
                list_category_array_model.clear();
                list_qty_product.clear();
                // Walks every product of every category and copies each product whose total
                // quantity is not zero into a new productArray, passing null as the last
                // constructor argument. For example, one category with quantities 0 and 5 and
                // another with 3 and 0 give two entries.
                for(int i=0; i<list_category_array.size(); i++){
                    for(int j=0; j<list_category_array.get(i).getList_product().size(); j++){
                        if(list_category_array.get(i).getList_product().get(j).getTotal_qty()!=0){
                            list_category_array_model.add(list_category_array.get(i));
                            list_qty_product.add(new productArray(list_category_array.get(i)
                                    .getList_product()
                                    .get(j).getProduct_id(),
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
                                    list_category_array.get(i).getList_product().get(j).getMasterpack(),null));
                        }
                    }
                }
                // An empty selection shows a plain dialog and no confirmation. This includes the
                // case where the categories have not loaded yet.
                if (list_qty_product.size() == 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(SSOrderActivity.this)
                            .setMessage("Please select product to order.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    alertDialog.show();
                }else{

                    AlertDialog.Builder confirm_builder = new AlertDialog.Builder(SSOrderActivity.this);
                    // The content root is passed as parent only so layout parameters resolve.
                    // attachToRoot is false, and the view reaches the dialog through setView.
                    ViewGroup vGroup = findViewById(android.R.id.content);
                    confirm_dialog_view = LayoutInflater.from(SSOrderActivity.this).inflate(R.layout.item_confirm_order_dialog, vGroup, false);
                    conf_dialog_cont = confirm_dialog_view.findViewById(R.id.conf_dialog_cont);

                    LinearLayout product_container = confirm_dialog_view.findViewById(R.id.product_container);
                    Button btn_cancel = confirm_dialog_view.findViewById(R.id.btn_cancel);
                    Button confirm_order = confirm_dialog_view.findViewById(R.id.confirm_order);
                    TextView txt_message = confirm_dialog_view.findViewById(R.id.txt_message);

                    // The recipient is fixed as the user; the order request likewise sends rid as
                    // 0.
                    txt_message.setText("Order For: Self");
                    // One child row per selected product shows its name, quantity and unit name,
                    // in the order the products were collected.
                    for (int i = 0; i < list_qty_product.size(); i++) {
                        view_second = LayoutInflater.from(SSOrderActivity.this).inflate(R.layout.item_confirm_order_dialog_child, null);

                        TextView txt_product_name_display = view_second.findViewById(R.id.txt_product_name_display);
                        TextView txt_qty_dislpay = view_second.findViewById(R.id.txt_qty_dislpay);
                        TextView txt_unit_display = view_second.findViewById(R.id.txt_unit_display);

                        txt_product_name_display.setText(list_qty_product.get(i).getProduct_name());
                        txt_qty_dislpay.setText(String.valueOf(list_qty_product.get(i).getTotal_qty()));
                        txt_unit_display.setText(list_qty_product.get(i).getUnit_name());

                        product_container.addView(view_second);

                    }

                    confirm_builder.setView(confirm_dialog_view);
                    // Not cancelable, so only the cancel button or a successful order, which
                    // finishes the activity, closes the dialog.
                    confirm_builder.setCancelable(false);
                    confirmDialog = confirm_builder.create();
                    confirmDialog.show();

                    /*Cofirm Order Dialogue*/
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });

                    // Validation runs on every confirm press against list_qty_product as it was
                    // built when the dialog opened.
                    confirm_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Employee id and status are read at confirm time and passed into the
                            // request parameters of getDataSubmitOrder.
                            String emp_id = loginModel.getEmployee_id();
                            String status = loginModel.getStatus();
                            String unit_id_ss="0";
                            int total_qty=0;
                            int check_index=0;
                            unit_mismatch=0;
                            // Single pass over the selection. check_index ends as the first
                            // index whose quantity is below its masterpack, else the last index
                            // whose quantity is at its masterpack, or stays 0 if there is none.
                            // total_qty ends as the quantity of the last product above its
                            // masterpack, or stays 0. With masterpack "10" and quantities 4, 12,
                            // 10, check_index is 0 and total_qty is 12. Integer.parseInt throws
                            // NumberFormatException if a masterpack is not a plain integer.
                            for (int l = 0; l < list_qty_product.size(); l++) {
                                if(list_qty_product.get(l).getTotal_qty()<=Integer.parseInt(list_qty_product.get(l).getMasterpack())){
                                    if(list_qty_product.get(check_index).getTotal_qty()>=Integer.parseInt(list_qty_product.get(check_index).getMasterpack())){
                                        check_index=l;
                                    }
                                }else{
                                    total_qty = list_qty_product.get(l).getTotal_qty();
                                }
                                // all products must share one unit; a mismatch sets unit_mismatch
                                if(l==0){
                                    unit_id_ss=list_qty_product.get(l).getUnit_id();
                                }else{
                                    Log.d("iuehfrvue", "onClick: "+unit_id_ss+" --- "+list_qty_product.get(l).getUnit_id()+" --- "+l);
                                    if(unit_id_ss.equals(list_qty_product.get(l).getUnit_id())){
                                         unit_id_ss =list_qty_product.get(l).getUnit_id();
                                    }else{
                                        // The break ends the scan; the order is refused below.
                                        unit_mismatch=1;
                                        break;
                                    }
                                }
                            }

                            // A mismatch shows an indefinite red Snackbar inside the dialog and
                            // returns, so the dialog stays open and no request is sent.
                            if(unit_mismatch==1){
                                final Snackbar sBar = Snackbar.make(conf_dialog_cont, "Select Order with same unit!", Snackbar.LENGTH_INDEFINITE);
                                sBar.setBackgroundTint(ContextCompat.getColor(SSOrderActivity.this, R.color.red));
                                sBar.setActionTextColor(ContextCompat.getColor(SSOrderActivity.this, R.color.white));
                                sBar.setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sBar.dismiss();
                                    }

                                });
                                sBar.show();
                                return;
                            }

                            int masterpackold = Integer.parseInt(list_qty_product.get(0).getMasterpack());
                            Log.d("BNMHJKLYUOP", "SDDHGHDF: "+total_qty);
                            // Only the product at check_index is compared against its masterpack
                            // here; a product below its masterpack is always the one at
                            // check_index.
                            if(list_qty_product.get(check_index).getTotal_qty()>=Integer.parseInt(list_qty_product.get(check_index).getMasterpack())
                            ){
                                // Reached only when the product at check_index is at least its
                                // masterpack. When no product exceeded its masterpack, total_qty
                                // is 0 and this branch submits. For example, a single product
                                // with quantity 10 and masterpack 10 is submitted.
                                if(total_qty<=Integer.parseInt(list_qty_product.get(check_index).getMasterpack())
                                ){
                                    Log.d("bdfbdb", "onClick: ");
                                    // The recipient "0" passed here matches the fixed rid value
                                    // placed in the request.
                                    getDataSubmitOrder(emp_id, status, "0");
                                }
                                else if(total_qty>Integer.parseInt(list_qty_product.get(check_index).getMasterpack())
                                ){
                                    // Reached when the product at check_index meets its masterpack
                                    // but the last product above its own masterpack has a quantity
                                    // that also exceeds check_index's masterpack. More than three
                                    // selected products refuse the order with a message quoting
                                    // the first product's masterpack, while three or fewer submit.
                                    // With masterpack 10 and quantities 12 and 15, check_index is
                                    // 0 and total_qty is 15, and with two products the order is
                                    // sent.
                                    if(list_qty_product.size()>3) {
                                        final Snackbar sBar = Snackbar.make(conf_dialog_cont, "Please Order in correct quantity! Order is not in multiple of " + list_qty_product.get(0).getMasterpack(), Snackbar.LENGTH_INDEFINITE);
                                        sBar.setBackgroundTint(ContextCompat.getColor(SSOrderActivity.this, R.color.red));
                                        sBar.setActionTextColor(ContextCompat.getColor(SSOrderActivity.this, R.color.white));
                                        sBar.setAction("Ok", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                sBar.dismiss();
                                            }

                                        });
                                        sBar.show();
                                    } else {
                                        Log.d("vbug", "onClick: ");
                                        getDataSubmitOrder(emp_id, status, "0");
                                    }
                                }

                            }
                            else {
                                // Reached when the product at check_index is below its masterpack,
                                // and the message names that product and its masterpack. A
                                // quantity of 4 against masterpack 10 gives "Min Order Qty is 10"
                                // followed by the product name.
                                final Snackbar sBar = Snackbar.make(conf_dialog_cont, "Min Order Qty is " + list_qty_product.get(check_index).getMasterpack() + " " + list_qty_product.get(check_index).getProduct_name(), Snackbar.LENGTH_INDEFINITE);
                                sBar.setBackgroundTint(ContextCompat.getColor(SSOrderActivity.this, R.color.red));
                                sBar.setActionTextColor(ContextCompat.getColor(SSOrderActivity.this, R.color.white));
                                sBar.setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sBar.dismiss();
                                    }

                                });
                                sBar.show();
                            }
                        }
                    });
                }
            }
        });
    }

    private void onScrolledToBottom() {
        list_category.size();
        list_item.size();
    }

    public void getCategorisApi() {

        // A non-cancelable progress dialog blocks the screen until one of the two listeners
        // dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // A new request queue is created on each call.
        RequestQueue queue = Volley.newRequestQueue(this);

        String urlc = getString(R.string.url);
        // Posts the single form field tag=category_list to the URL held in the url string
        // resource.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlc, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("onResponsecategory", "onResponse: " + response);
                pDialog.dismiss();

                Gson gson = new Gson();
                CategoryModel categoryModel = gson.fromJson(response, CategoryModel.class);
                // Only error code 200 fills the screen. Any other code, like a network error, just
                // dismisses the progress dialog and leaves the list and tabs empty.
                if (categoryModel.getError() == 200) {

                    // The adapter receives this same list instance and the order button scans it,
                    // so both work on the same product objects.
                    list_category_array = categoryModel.getData().getList_category();


                    // Adds one tab per category, titled with its name, plus a matching index so
                    // tab j corresponds to list position j.
                    for (int j = 0; j < list_category_array.size(); j++) {
                        list_indices.add(j);
                        tabLayout.addTab(tabLayout.newTab().setText(list_category_array.get(j).getCategory_name()));
                    }

                    adapter = new SSAdapter(SSOrderActivity.this, list_category_array);
                    manager = new LinearLayoutManager(SSOrderActivity.this, LinearLayoutManager.VERTICAL, false);
                    recycler_view.setLayoutManager(manager);
                    recycler_view.setAdapter(adapter);

                    // The mediator is created only after the adapter and layout manager are set,
                    // and it is attached to keep the selected tab and the list position in step.
                    tabbedListMediator = new TabbedListMediator(recycler_view, tabLayout, list_indices, true);
                    tabbedListMediator.attach();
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
                params.put("tag", "category_list");
                return params;
            }
        };
        // Caching is turned off so every call reaches the server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the order built from list_qty_product with tag place_order1 and the given employee id
     * and status. A 200 error code opens ViewOrderActivity and finishes, so Back does not return
     * here. Any other code, an unparseable body or a network error shows a toast and leaves the
     * confirmation dialog open for another try.
     */
    public void getDataSubmitOrder(final String emp_id, final String status, final String recipient_id) {

        Log.d("TAGsubmitOrder", "getDataSubmitOrder: ");
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("bfyhjumthgn", "onResponse: " + response);
                pDialog.dismiss();
                // Cleared on every response, whether or not the order succeeded.
                list_category_array_model.clear();
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws if "error" is missing or not numeric. The catch, like any
                    // code other than 200, tells the user and leaves the dialog open.
                    order_error = jsonObject.getInt("error");

                    if (order_error == 200) {
                        // Finishing right after the new screen starts keeps this order form out of
                        // the back stack.
                        Intent intent = new Intent(SSOrderActivity.this, ViewOrderActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(SSOrderActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SSOrderActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(SSOrderActivity.this, "Unable to place order.", Toast.LENGTH_SHORT).show();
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
                params.put("rid", "0");

                JSONArray jsonArray = new JSONArray();

                // Each selected product becomes an object with product_id, quantity and p_form_id,
                // where p_form_id is filled from the unit id. Two selected products give a
                // two-element array.
                for (int l = 0; l < list_qty_product.size(); l++) {
                    JSONObject productJson = new JSONObject();
                    try {
                        productJson.put("product_id", list_qty_product.get(l).getProduct_id());
                        productJson.put("quantity", list_qty_product.get(l).getTotal_qty());
                        productJson.put("p_form_id", list_qty_product.get(l).getUnit_id());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(productJson);
                }
                Log.d("At89t", "aaa "+jsonArray.toString());
                Log.d("johndoe", "aaa "+emp_id);
                // The array is sent as one form field holding its JSON text, next to the plain
                // fields tag, emp_id, status and rid.
                params.put("products", jsonArray.toString());
                Log.d("nfghnjfg", "aaa "+params.toString());
                return params;
            }
        };
        // Caching is off here as well, so an order post is never answered from a stored response.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    @Override
    protected void onResume() {
        // GpsProvider.onGPS is called again each time the screen returns to the foreground, in
        // addition to the call in onCreate.
        super.onResume();
        GpsProvider.onGPS(this);
    }
}
