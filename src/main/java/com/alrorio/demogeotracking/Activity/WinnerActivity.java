/*
 * Lists the claimed schemes for the logged-in employee and lets each row be marked as delivered.
 * onCreate reads the employee id and status from the session JSON and passes them to
 * getWinnersList. That method POSTs the tag retailer_claimed_scheme, turns each JSON entry into a
 * WinnerModel and hands the list to a WinnerAdapter. The adapter's confirm-button callback calls
 * deliver_item, which POSTs the tag deliver_item. On success it sets that entry's status to "4"
 * locally. Both requests go to the same URL resource, and both treat an "error" value of 200 as
 * success.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Adapter.WinnerAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.WinnerModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class WinnerActivity extends AppCompatActivity {
    RecyclerView recycler_winner;
    LinearLayoutManager manager;
    WinnerAdapter adapter;
    LoginModel model;
    NewSessionManager session;

    List<WinnerModel> list_winners;

    /**
     * Holds the "error" code from the last list response. deli_error holds the code from the last
     * deliver response.
     */
    int error;

    GifImageView nodatafound;

    /**
     * Scratch fields for the parsing loop. They are overwritten for every array entry before each
     * WinnerModel is built.
     */
    String id, scheme_id, retailer_owner_name, retailer_shop_name, scheme_name, status,
            scheme_desc, scheme_cat, scheme_cat_id, scheme_type, target_product, target_qty,
            target_unit, win_product, win_qty, win_unit, prize, from_date, to_date;

    List<WinnerModel> filter_list_winners;
    int deli_error;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner);
        GpsProvider.onGPS(WinnerActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Claimed Schemes");

        recycler_winner = (RecyclerView) findViewById(R.id.recycler_winner);
        nodatafound = (GifImageView) findViewById(R.id.nodatafound);
        manager = new LinearLayoutManager(WinnerActivity.this, RecyclerView.VERTICAL, false);
        recycler_winner.setLayoutManager(manager);

        list_winners = new ArrayList<>();
        filter_list_winners = new ArrayList<>();

        session = new NewSessionManager(WinnerActivity.this);
        Gson gson = new Gson();
        // The session stores the login as a JSON string. It is parsed into LoginModel to get the
        // employee id and status sent with the request.
        model = gson.fromJson(session.getUserDetails(), LoginModel.class);

        String emp_id = model.getEmployee_id();
        String estatus = model.getStatus();

        getWinnersList(emp_id, estatus);


    }

    public void getWinnersList(final String emp_id, final String estatus) {

        // The dialog cannot be cancelled by the user. It is dismissed in both the success and
        // error listeners, so the screen stays blocked until the request ends.
        final ProgressDialog pDialog = new ProgressDialog(WinnerActivity.this);

        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Each call creates its own RequestQueue instead of sharing one.
        RequestQueue queue = Volley.newRequestQueue(WinnerActivity.this);

        String url = getResources().getString(R.string.url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("vnbdiuk", "onResponse: " + response);

                try {
                    // The body must be a JSON object. A parse failure lands in the catch block,
                    // where it is only printed; the dialog is already gone and the views keep
                    // their previous visibility.
                    JSONObject jsonObject = new JSONObject(response);
                    error = jsonObject.getInt("error");

                    // Any code other than 200 shows a toast and the no-data image instead of the
                    // list.
                    if (error == 200) {
                        nodatafound.setVisibility(View.GONE);
                        recycler_winner.setVisibility(View.VISIBLE);

                        // Expected shape: {"error":200,"data":{"scheme":[{...}]}}. getString
                        // throws on a missing key, which stops the loop. Entries added before that
                        // point stay in list_winners, but no adapter is attached.
                        JSONObject object = jsonObject.getJSONObject("data");

                        JSONArray array = object.getJSONArray("scheme");

                        // The entries are appended to list_winners without clearing it. The list
                        // fills only from this response, since onCreate is the only caller.
                        for (int u = 0; u < array.length(); u++) {
                            JSONObject object1 = array.getJSONObject(u);

                            id = object1.getString("id");
                            scheme_id = object1.getString("scheme_id");
                            retailer_owner_name = object1.getString("retailer_owner_name");
                            retailer_shop_name = object1.getString("retailer_shop_name");
                            scheme_name = object1.getString("scheme_name");
                            status = object1.getString("status");
                            scheme_desc = object1.getString("scheme_desc");
                            scheme_cat = object1.getString("scheme_cat");
                            scheme_cat_id = object1.getString("scheme_cat_id");
                            scheme_type = object1.getString("scheme_type");
                            target_product = object1.getString("target_product");
                            target_qty = object1.getString("target_qty");
                            target_unit = object1.getString("target_unit");
                            win_product = object1.getString("win_product");
                            win_qty = object1.getString("win_qty");
                            win_unit = object1.getString("win_unit");
                            prize = object1.getString("prize");
                            from_date = object1.getString("from_date");
                            to_date = object1.getString("to_date");

                            // The arguments must follow the order of WinnerModel's constructor,
                            // because all of them are Strings and a swap would not be caught by
                            // the compiler.
                            WinnerModel winnerModel = new WinnerModel(id, scheme_id, retailer_owner_name,
                                    retailer_shop_name, scheme_name, status, scheme_desc, scheme_cat,
                                    scheme_cat_id, scheme_type, target_product, target_qty, target_unit,
                                    win_product, win_qty, win_unit, prize, from_date, to_date);
                            list_winners.add(winnerModel);

                        }

                        // The adapter is attached only after the whole array is parsed. An empty
                        // "scheme" array still hides the no-data image and shows an empty list.
                        adapter = new WinnerAdapter(WinnerActivity.this, list_winners);
                        recycler_winner.setAdapter(adapter);

                        adapter.setOnItemClickListener(new WinnerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos, View v) {

                            }

                            @Override
                            public void onConfirmButtonClick(int pos, Button btn) {
                                // Passes the row's server id, its position and the pressed button,
                                // so deliver_item can update that exact row on success.
                                deliver_item(list_winners.get(pos).getId(), pos, btn);

                            }
                        });
                    } else {
                        Toast.makeText(WinnerActivity.this, "Please try again after some time.", Toast.LENGTH_SHORT).show();
                        nodatafound.setVisibility(View.VISIBLE);
                        recycler_winner.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // A network or HTTP failure shows the no-data image; only the message is logged.
                nodatafound.setVisibility(View.VISIBLE);
                recycler_winner.setVisibility(View.GONE);
                Log.d("nvsufrg", "onErrorResponse: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("tag", "retailer_claimed_scheme");
                params.put("emp_id", emp_id);
                params.put("emp_status", estatus);

                Log.d("nbdkfjnb", "getParams: " + params.toString());

                return params;
            }
        };

        request.setShouldCache(false);
        queue.add(request);
    }

    private void filterData(String nextText) {
        filter_list_winners.clear();
        adapter.filterData(filter_list_winners);

        if (filter_list_winners.isEmpty()) {
            nodatafound.setVisibility(View.VISIBLE);
            recycler_winner.setVisibility(View.GONE);
        } else {
            nodatafound.setVisibility(View.GONE);
            recycler_winner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks one claimed item as delivered. It POSTs the tag deliver_item with the row id, then
     * updates the local row, the button and the adapter only when the reply's error is 200.
     */
    public void deliver_item(final String id, final int pos, final Button btn) {
        final ProgressDialog pDialog = new ProgressDialog(WinnerActivity.this);

        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(WinnerActivity.this);

        String url = getResources().getString(R.string.url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping the queue ends the dispatcher threads of the queue created for this one
                // call, once its reply has arrived.
                queue.stop();
                pDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);

                    deli_error = object.getInt("error");

                    // A non-200 code changes nothing on screen besides dismissing the dialog.
                    if (deli_error == 200) {
                        Toast.makeText(WinnerActivity.this, "Delivered Item Successfully!", Toast.LENGTH_SHORT).show();
                        // The status is changed only in the local model rather than re-fetched, so
                        // the adapter shows the new state on the next bind.
                        list_winners.get(pos).setStatus("4");

                        // The button is hidden directly as well, since it belongs to a row that is
                        // already bound.
                        btn.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        adapter.notifyItemChanged(pos);
                        adapter.notifyItemRangeChanged(pos, list_winners.size());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the queue is stopped and the dialog closed; the row and its button
                // stay as they were.
                queue.stop();
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("tag", "deliver_item");
                params.put("id", id);

                return params;
            }
        };

        request.setShouldCache(false);
        queue.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GpsProvider.onGPS(WinnerActivity.this);
    }
}
