/*
 * Lets the user change the products of an existing order and send the revised list to the server.
 * onCreate picks the order at the intent's position in ViewOrderActivity.filtered_list and shows
 * its product rows. The add-product menu item fetches categories and opens a picker, whose nonzero
 * quantities are appended to that same list_products. The order button shows a summary dialog, and
 * its Confirm runs checks that depend on status before updateOrder posts the rows. list_products
 * is shared by the summary, the checks, the picker and the request body, so whatever it holds when
 * Volley builds the body is what gets sent.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.alrorio.demogeotracking.Adapter.AnotherStockQtyAdapter;
import com.alrorio.demogeotracking.Adapter.AnotherUpdateOrder;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.CategoryModel;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewOrderArray;
import com.alrorio.demogeotracking.Model.ViewOrderProductArray;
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

public class AnotherUpdateActivity extends AppCompatActivity {

    RecyclerView recycler_view_previous_qty, recycler_view_product;
    Button btn_order;
    LoginModel model;
    NewSessionManager sessionManager;
    /**
     * status comes from the logged-in user's session record and decides which Confirm checks
     * apply. order_id comes from the intent.
     */
    String emp_id, status, order_id;
    /**
     * unit_mismatch is rewritten on each Confirm. edit_error holds the last code read from an
     * edit_order response.
     */
    int unit_mismatch, edit_error;
    AnotherUpdateOrder adapter;

    /**
     * list_previous_array ends up pointing at ViewOrderActivity's static filtered_list.
     * list_products is the product list of the entry chosen by position.
     */
    List<ViewOrderArray> list_previous_array;
    List<ViewOrderProductArray> list_products;

    AlertDialog confirmDialog;
    View view_second, confirm_dialog_view;

    View dialogView;
    AlertDialog dialog_stock;
    /**
     * Replaced by the server's category list each time the picker dialog opens.
     */
    List<categoryArray> list_category_array;
    AnotherStockQtyAdapter stkAdapter;
    LinearLayoutManager manager;
    RelativeLayout conf_dialog_cont, container_display_another_product;

    TabLayout tabLayout;
    TabbedListMediator tabbedListMediator;
    /**
     * One adapter position per category tab, rebuilt every time the picker opens so that it
     * matches the tabs.
     */
    List<Integer> list_indices;
    List<productArray> list_products_array;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_another_update_order);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Update Order");

        recycler_view_previous_qty = findViewById(R.id.recycler_view_previous_qty);
        recycler_view_product = findViewById(R.id.recycler_view_product);
        btn_order = findViewById(R.id.btn_order);

        container_display_another_product = findViewById(R.id.container_display_another_product);
        tabLayout = findViewById(R.id.tabLayout);

        list_previous_array = new ArrayList<>();
        list_previous_array.clear();
        // The empty list made just above is replaced by the static list, so the pos index below
        // must be valid for filtered_list as it stands when this activity starts.
        list_previous_array = ViewOrderActivity.filtered_list;
        list_indices = new ArrayList<>();
        list_products_array = new ArrayList<>();


        order_id = getIntent().getExtras().getString("order_id");
        String pos = getIntent().getExtras().getString("pos");
        // pos arrives as a string extra and is parsed to an int. For example, "2" selects the
        // third entry of filtered_list.
        list_products = list_previous_array.get(Integer.parseInt(pos)).getList_product_array();
        list_category_array = new ArrayList<>();


        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The same list object is handed back later through updateData after picker rows are
        // appended.
        adapter = new AnotherUpdateOrder(this, list_products);
        recycler_view_previous_qty.setLayoutManager(manager);
        recycler_view_previous_qty.setAdapter(adapter);


        //Session Manager Details
        sessionManager = new NewSessionManager(this);
        Gson gson = new Gson();
        // The session keeps the user as a JSON string, which Gson maps onto LoginModel to supply
        // the employee id and status used by updateOrder and the Confirm checks.
        model = gson.fromJson(sessionManager.getUserDetails(), LoginModel.class);

        emp_id = model.getEmployee_id();
        status = model.getStatus();

        // Each tap builds a new confirmation dialog, so its summary shows list_products as it is
        // now, including rows added from the picker.
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AnotherUpdateActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                confirm_dialog_view = LayoutInflater.from(AnotherUpdateActivity.this).inflate(R.layout.item_update_order_confirm_dialog, viewGroup, false);

                RelativeLayout conf_dialog_cont = confirm_dialog_view.findViewById(R.id.conf_dialog_cont);
                LinearLayout product_container = confirm_dialog_view.findViewById(R.id.product_container);
                Button btn_cancel = confirm_dialog_view.findViewById(R.id.btn_cancel);
                Button confirm_order = confirm_dialog_view.findViewById(R.id.confirm_order);

                // One child row per product shows its name, total quantity and unit name. These
                // rows are display only; quantities are edited in the main list.
                for (int i = 0; i < list_products.size(); i++) {
                    view_second = LayoutInflater.from(AnotherUpdateActivity.this).inflate(R.layout.item_confirm_order_dialog_child, null);

                    TextView txt_product_name_display = view_second.findViewById(R.id.txt_product_name_display);
                    TextView txt_qty_dislpay = view_second.findViewById(R.id.txt_qty_dislpay);
                    TextView txt_unit_display = view_second.findViewById(R.id.txt_unit_display);

                    txt_product_name_display.setText(list_products.get(i).getProduct_name());
                    txt_qty_dislpay.setText(String.valueOf(list_products.get(i).getTotal_qty()));
                    txt_unit_display.setText(list_products.get(i).getUnit_name());

                    product_container.addView(view_second);
                }

                builder.setView(confirm_dialog_view);
                builder.setCancelable(false);
                // The dialog cannot be cancelled by tapping outside it. It closes through Cancel,
                // or when a successful update finishes the activity.
                confirmDialog = builder.create();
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

                        // Statuses "0" and "1" must pass the same-unit and masterpack checks
                        // before the update is sent. Any other status, and an order with no
                        // product rows, only needs at least one product row.
                        if ((status.equals("0") || status.equals("1")) && list_products.size() > 0) {
                            int total_qty = 0;
                            String unit_id = "0";
                            unit_mismatch = 0;
                            // Every row's unit id is compared with the first row's, and the loop
                            // stops at the first mismatch. A partial sum in total_qty does no harm,
                            // because the mismatch branch returns before total_qty is used.
                            for (int i = 0; i < list_products.size(); i++) {
                                total_qty += list_products.get(i).getTotal_qty();
                                if (i == 0) {
                                    unit_id = list_products.get(i).getUnit_id();
                                } else {
                                    // Example: units "1", "1", "3" pass at i = 1 and break at i =
                                    // 2 with unit_mismatch set to 1.
                                    if (!unit_id.equals(list_products.get(i).getUnit_id())) {
                                        unit_mismatch = 1;
                                        break;
                                    } else {
                                        unit_id = list_products.get(i).getUnit_id();
                                    }
                                }
                            }

                            // unit_mismatch is a field, reset above on every Confirm and set to 1
                            // on a unit mismatch.
                            if (unit_mismatch == 1) {
                                // The snackbar is anchored to the dialog's own container, so it
                                // appears inside the confirmation dialog. It stays until Ok is
                                // tapped, and the dialog stays open.
                                Snackbar sBar = Snackbar.make(conf_dialog_cont, "Select Order with same unit!", Snackbar.LENGTH_INDEFINITE);
                                sBar.setBackgroundTint((ContextCompat.getColor(AnotherUpdateActivity.this, R.color.red)));
                                sBar.setActionTextColor(ContextCompat.getColor(AnotherUpdateActivity.this, R.color.white));
                                sBar.setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sBar.dismiss();
                                    }
                                });
                                sBar.show();
                                return;
                            } else {

                                // The first row's masterpack applies to the whole order, since all
                                // rows share one unit here. Example: rows of 12 and 18 with
                                // masterpack 6 sum to 30, and 30 % 6 is 0, so the check passes.
                                // Rows of 10 and 5 sum to 15, which leaves 3, so the snackbar
                                // below names the minimum.
                                int masterpack = Integer.parseInt(list_products.get(0).getMasterpack());
                                if (total_qty % masterpack == 0) {
                                    // && binds tighter than ||, so this reads as (30 with unit
                                    // "1") or (20 with unit "3"). In that case more than three
                                    // rows returns without sending and leaves the dialog open.
                                    // Otherwise, as in every other valid multiple, updateOrder
                                    // runs. Continuing the example, 30 in unit "1" over two rows
                                    // is sent.
                                    if (total_qty == 30 && list_products.get(0).getUnit_id().equals("1") || total_qty == 20 && list_products.get(0).getUnit_id().equals("3")) {

                                        if (list_products.size() > 3) {
                                            return;
                                        }
                                        updateOrder(order_id, emp_id, status);
                                    } else {
                                        updateOrder(order_id, emp_id, status);
                                    }
                                } else {
                                    // The message joins the first row's masterpack text and unit
                                    // name, for example "Min Order Qty is 6" followed by the unit.
                                    Snackbar sBar = Snackbar.make(conf_dialog_cont, "Min Order Qty is " + list_products.get(0).getMasterpack() + " " + list_products.get(0).getUnit_name() + "", Snackbar.LENGTH_INDEFINITE);
                                    sBar.setBackgroundTint((ContextCompat.getColor(AnotherUpdateActivity.this, R.color.red)));
                                    sBar.setActionTextColor(ContextCompat.getColor(AnotherUpdateActivity.this, R.color.white));
                                    sBar.setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            sBar.dismiss();
                                        }
                                    });
                                    sBar.show();
                                    return;
                                }
                            }
                        } else {

                            // For other statuses, and for an empty order, the only check is that
                            // at least one row exists.
                            if (list_products.size() > 0) {
                                updateOrder(order_id, emp_id, status);
                            } else {
                                Toast.makeText(AnotherUpdateActivity.this, "Products are empty!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });


            }
        });
    }

    /**
     * Posts the edit_order request for the given order, employee and status, with the current
     * rows. On a 200 code it returns to ViewOrderActivity.
     */
    public void updateOrder(String sales_order_id, String emp_id, String status) {
        // The progress dialog cannot be cancelled, which blocks further taps until a response or a
        // network error dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // A new request queue is created for each call and gets this single request.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                // Only an "error" value of 200 leaves the screen: it opens ViewOrderActivity and
                // finishes this activity. Any other code, or a body without an integer "error",
                // leaves the user here with the confirmation dialog still open, and the response
                // is only logged.
                try {
                    JSONObject object = new JSONObject(response);
                    edit_error = object.getInt("error");
                    if (edit_error == 200) {
                        Intent intent = new Intent(AnotherUpdateActivity.this, ViewOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("bni5b", "onResponse: " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.d("vbnhrieu", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls this when it builds the form body, so list_products is read then,
                // not when updateOrder was called. All products go in one "products" field as a
                // JSON array. Each entry holds product_id, quantity taken from total_qty, and
                // p_form_id taken from the unit id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "edit_order");
                params.put("sales_order_id", sales_order_id);
                params.put("emp_id", emp_id);
                params.put("status", status);

                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list_products.size(); i++) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("product_id", list_products.get(i).getProduct_id());
                        object.put("quantity", list_products.get(i).getTotal_qty());
                        object.put("p_form_id", list_products.get(i).getUnit_id());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(object);

                }
                params.put("products", jsonArray.toString());
                Log.d("nvbieg", "getParams: " + params.toString());
                return params;
            }

        };
        // Volley's response cache is not used, so each submission gets a fresh server reply.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.update_another_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation just finishes the activity without sending anything. Both branches then
        // fall through to the superclass call, whose result is returned.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.btn_add_another_product) {

            getCategorisApi();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the category list with tag category_list. On code 200 it opens the product picker
     * dialog; any other code, or a network error, only dismisses the progress dialog.
     */
    public void getCategorisApi() {
        final ProgressDialog pDialog = new ProgressDialog(AnotherUpdateActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(AnotherUpdateActivity.this);
        String url = getString(R.string.url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("onResponsecategory", "onResponse: " + response);
                        pDialog.dismiss();
                        Gson gson = new Gson();
                        // Gson maps the whole reply onto CategoryModel. The error code and the
                        // category list are read from it.
                        CategoryModel categoryModel = gson.fromJson(response, CategoryModel.class);
                        if (categoryModel.getError() == 200) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(AnotherUpdateActivity.this);
                            ViewGroup vGroup = findViewById(android.R.id.content);
                            dialogView = LayoutInflater.from(AnotherUpdateActivity.this).inflate(R.layout.item_add_update_product, vGroup, false);

                            RecyclerView recycler_view_update_product = dialogView.findViewById(R.id.recycler_view_update_product);
                            Button btn_add_order_update = dialogView.findViewById(R.id.btn_add_order_update);
                            ImageView img_close = dialogView.findViewById(R.id.img_close);

                            list_category_array = categoryModel.getData().getList_category();

                            // The tab strip is part of the activity layout, not the dialog. It is
                            // shown here and stays visible after the dialog closes.
                            container_display_another_product.setVisibility(View.VISIBLE);
                            // Each category gets one tab, and its index is the adapter position
                            // that the mediator scrolls to. Tabs and indices from an earlier
                            // opening of the dialog are dropped first.
                            list_indices.clear();
                            tabLayout.removeAllTabs();
                            for (int j = 0; j < list_category_array.size(); j++) {
                                list_indices.add(j);
                                tabLayout.addTab(tabLayout.newTab().setText(list_category_array.get(j).getCategory_name()));
                            }

                            // The picker adapter gets list_products and list_previous_array as
                            // well as the categories, so it works on the same lists this screen
                            // uses.
                            stkAdapter = new AnotherStockQtyAdapter(AnotherUpdateActivity.this, list_category_array, list_products, list_previous_array);
                            manager = new LinearLayoutManager(AnotherUpdateActivity.this, LinearLayoutManager.VERTICAL, false);
                            recycler_view_update_product.setLayoutManager(manager);
                            recycler_view_update_product.setAdapter(stkAdapter);

                            // The mediator links the activity's tabs to the dialog's list through
                            // the positions in list_indices. It is attached only after the tabs
                            // and the adapter are in place.
                            tabbedListMediator = new TabbedListMediator(recycler_view_update_product, tabLayout, list_indices, true);
                            tabbedListMediator.attach();


                            builder.setView(dialogView);
                            builder.setCancelable(false);
                            dialog_stock = builder.create();
                            // Like the confirmation dialog, the picker cannot be cancelled by
                            // tapping outside it. It closes through the close icon or the add
                            // button.
                            dialog_stock.show();

                            img_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closing this way adds nothing to list_products.
                                    dialog_stock.dismiss();
                                }
                            });

                            btn_add_order_update.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Every product in every category with a nonzero total_qty
                                    // becomes a new row at the end of list_products, with its
                                    // minimum quantity and a quantity of "0". updateData runs
                                    // after each append. No check is made against existing rows,
                                    // so a product already in the order is added as another row.
                                    for (int i = 0; i < list_category_array.size(); i++) {
                                        for (int j = 0; j < list_category_array.get(i).getList_product().size(); j++) {
                                            if (list_category_array.get(i).getList_product().get(j).getTotal_qty() != 0) {
                                                list_products.add(new ViewOrderProductArray(list_category_array.get(i).getList_product().get(j).getProduct_id(), list_category_array.get(i).getList_product().get(j).getProduct_name(), list_category_array.get(i).getList_product().get(j).getTotal_qty(), list_category_array.get(i).getList_product().get(j).getUnit_name(), list_category_array.get(i).getList_product().get(j).getUnit_id()));
                                                list_products.get(list_products.size() - 1).setMinimum_order(list_category_array.get(i).getList_product().get(j).getMin_quantity());
                                                list_products.get(list_products.size() - 1).setQuantity("0");
                                                adapter.updateData(list_products);
                                            }
                                        }
                                    }
                                    // The picker closes whether or not any product had a quantity.
                                    // With nothing picked, list_products is unchanged.
                                    dialog_stock.dismiss();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only dismisses the progress dialog and logs the message. The
                // picker is not opened.
                pDialog.dismiss();
                Log.d("vbnhrieu", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The category request sends only the tag. No employee or order data is needed.
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "category_list");
                return params;
            }

        };
        postRequest.setShouldCache(false);
        queue.add(postRequest);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // GpsProvider.onGPS runs each time the activity returns to the foreground, not only on
        // first start.
        GpsProvider.onGPS(AnotherUpdateActivity.this);

    }
}
