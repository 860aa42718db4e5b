/*
 * Fetches the schemes attached to one order and shows them in a list. onCreate takes order_id and
 * pos from the Intent, and pendingScheme posts the id with tag order_wise_scheme to the endpoint
 * in R.string.url. Each row of data.ows becomes a PendingSchemeModel in list_pending_scheme. A
 * second pass builds list_pending_scheme1, in which categories 3 and 5 keep only the first row for
 * each scheme code. The adapter receives the filtered list, the full list, list_pending_scheme2
 * and the order id.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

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
import com.alrorio.demogeotracking.Adapter.PendingSchemeAdapter;
import com.alrorio.demogeotracking.Model.PendingSchemeModel;
import com.alrorio.demogeotracking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class PendingScheme extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    PendingSchemeAdapter adapter;
    /**
     * Every parsed row, in server order; it is handed to the adapter alongside the filtered list.
     */
    List<PendingSchemeModel> list_pending_scheme;
    /**
     * Rows actually displayed, rebuilt after parsing by the category filter.
     */
    List<PendingSchemeModel> list_pending_scheme1;
    /**
     * Filled in the parse loop, then cleared before the adapter is built, so the adapter receives
     * it empty.
     */
    List<PendingSchemeModel> list_pending_scheme2;
    String order_id, pos;
    GifImageView noDataFound;

    //Scheme
    ArrayList<String> scheme_codes = new ArrayList<>();
    ArrayList<String> sList1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_scheme);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pending Scheme");
        recyclerView = findViewById(R.id.recycler_view_pending_scheme);
        noDataFound = findViewById(R.id.nodatafound);
        list_pending_scheme = new ArrayList<>();
        list_pending_scheme1 = new ArrayList<>();
        list_pending_scheme2 = new ArrayList<>();
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Both extras must be present. If either is missing, order_id and pos are both set to "0",
        // and the request is sent with order id "0".
        if (getIntent().hasExtra("order_id") && getIntent().hasExtra("pos")){
            order_id = getIntent().getExtras().getString("order_id");
            pos = getIntent().getExtras().getString("pos");
        }else {
            order_id = "0";
            pos = "0";
        }

        Log.d("OrderId", "OrderId"+order_id);
        pendingScheme(order_id);
    }

    private void pendingScheme(String order_id) {
        // Not cancelable; each of the two listeners dismisses it as its first step.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a JSONException cannot leave the dialog showing.
                progressDialog.dismiss();
                Log.d("PendingSchemeRes", "PendingSchemeRes"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int success = jsonObject.getInt("success");
                    if (success == 200){
                        // Rows sit under data.ows, not at the top level. A missing data object or
                        // ows array throws JSONException, and no adapter is bound.
                        JSONObject object = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = object.getJSONArray("ows");
                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject json = jsonArray.getJSONObject(i);
                            // getString throws on any missing key. Because the adapter is built
                            // only after the loop, one incomplete row leaves the list unbound
                            // rather than partly shown.
                            String id = json.getString("id");
                            String allocate_scheme_id = json.getString("allocate_scheme_id");
                            String scheme_id = json.getString("scheme_id");
                            String win_prod_id = json.getString("win_prod_id");
                            String win_prod_name = json.getString("win_prod_name");
                            String target_prod_id = json.getString("target_prod_id");
                            String target_prod_name = json.getString("target_prod_name");
                            String target_unit_id = json.getString("target_unit_id");
                            String target_unit = json.getString("target_unit");
                            String win_unit_id = json.getString("win_unit_id");
                            String win_unit = json.getString("win_unit");
                            String scheme_category = json.getString("scheme_category");
                            String scheme_category_name = json.getString("scheme_category_name");
                            String scheme_type = json.getString("scheme_type");
                            String target_quantity = json.getString("target_quantity");
                            String win_quantity = json.getString("win_quantity");
                            String prize = json.getString("prize");
                            String target_type = json.getString("target_type");
                            String card_amount_rs = json.getString("card_amount_rs");
                            String from_date = json.getString("from_date");
                            String to_date = json.getString("to_date");
                            String status = json.getString("status");
                            String target_prod_img = json.getString("target_prod_img");
                            String win_prod_img = json.getString("win_prod_img");
                            String scheme_code = json.getString("scheme_code");
                            list_pending_scheme.add(new PendingSchemeModel(id, allocate_scheme_id, scheme_id, win_prod_id, win_prod_name, target_prod_id, target_prod_name, target_unit_id, target_unit, win_unit_id, win_unit, scheme_category, scheme_category_name, scheme_type, target_quantity, win_quantity, prize, target_type, card_amount_rs, from_date, to_date, status, target_prod_img, win_prod_img, scheme_code));
                            PendingSchemeModel pendingSchemeModel = new PendingSchemeModel(id, allocate_scheme_id, scheme_id, win_prod_id, win_prod_name, target_prod_id, target_prod_name, target_unit_id, target_unit, win_unit_id, win_unit, scheme_category, scheme_category_name, scheme_type, target_quantity, win_quantity, prize, target_type, card_amount_rs, from_date, to_date, status, target_prod_img, win_prod_img, scheme_code);
                            list_pending_scheme1.add(new PendingSchemeModel(id, allocate_scheme_id, scheme_id, win_prod_id, win_prod_name, target_prod_id, target_prod_name, target_unit_id, target_unit, win_unit_id, win_unit, scheme_category, scheme_category_name, scheme_type, target_quantity, win_quantity, prize, target_type, card_amount_rs, from_date, to_date, status, target_prod_img, win_prod_img, scheme_code));
                            list_pending_scheme2.add(new PendingSchemeModel(id, allocate_scheme_id, scheme_id, win_prod_id, win_prod_name, target_prod_id, target_prod_name, target_unit_id, target_unit, win_unit_id, win_unit, scheme_category, scheme_category_name, scheme_type, target_quantity, win_quantity, prize, target_type, card_amount_rs, from_date, to_date, status, target_prod_img, win_prod_img, scheme_code));
                        }
                        // The loop above also added each row to list_pending_scheme1, so it is
                        // emptied before the filtered rebuild. scheme_codes and sList1 are fields
                        // and are cleared as well, so codes left from an earlier response cannot
                        // suppress rows now.
                        list_pending_scheme1.clear();
                        scheme_codes.clear();
                        list_pending_scheme2.clear();
                        sList1.clear();

                        // Categories 3 and 5 are shown once per scheme code; others are shown as they are
                        for (PendingSchemeModel scheme : list_pending_scheme) {
                            // Categories are matched as exact strings with equals, so only the
                            // text "3" or "5" enters the deduplicating branches.
                            if (scheme.getScheme_category().equals("3")) {
                                Log.d("ggg", "g");
                                // scheme_codes is shared by categories 3 and 5, so a scheme code already
                                // taken in either category also skips a later row of the other.
                                // For example, rows (cat 3, A), (cat 3, A), (cat 5, B) and (cat 2,
                                // A) give three display rows: the first A, then B, then the
                                // category-2 row.
                                if (!scheme_codes.contains(scheme.getScheme_code())) {
                                    list_pending_scheme1.add(scheme);
                                    // Recording the code sends any later category-3 or category-5
                                    // row with the same code to the skip branch.
                                    scheme_codes.add(scheme.getScheme_code().toString());
                                    Log.d("Target_id", "sdfgdsg" + scheme_codes + " ---> " + list_pending_scheme1.size());
                                } else {
                                    Log.d("Else", "sggds");
                                }
                                Log.d("SchemeCat", "sgddg");
                            } else if (scheme.getScheme_category().equals("5")) {
                                Log.d("cvmgrytop", "g");
                                // The same check as category 3, against the same scheme_codes
                                // list.
                                if (!scheme_codes.contains(scheme.getScheme_code())) {
                                    list_pending_scheme1.add(scheme);
                                    scheme_codes.add(scheme.getScheme_code().toString());
                                    Log.d("crtyivm", "sdfgdsg" + scheme_codes + " ---> " + list_pending_scheme1.size());
                                } else {
                                    Log.d("eplmbvnt", "sggds");
                                }
                                Log.d("vuhaslg", "sgddg");
                            } else {
                                // Rows of every other category are kept even when their scheme
                                // code repeats, and they neither read nor add to scheme_codes.
                                list_pending_scheme1.add(scheme);
                            }
                        }
                        Log.d("cvbnmrttyorf", "dgfhjg: "+list_pending_scheme2.size()+" ---> "+list_pending_scheme1.size());
                        // Passes the filtered rows, the full row list, list_pending_scheme2 and
                        // order_id, in that order.
                        adapter = new PendingSchemeAdapter(PendingScheme.this, list_pending_scheme1, list_pending_scheme, list_pending_scheme2, order_id);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setAdapter(adapter);
                    }else {
                        // For any status other than 200, the no-data animation is shown and no
                        // adapter is attached.
                        noDataFound.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only close the dialog. Nothing is shown to the user,
                // and the list stays empty.
                progressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // order_id here is the method parameter, that is, the value chosen in onCreate,
                // which may be the "0" fallback.
                Map<String, String> params = new HashMap<>();
                params.put("tag", "order_wise_scheme");
                params.put("order_id", order_id);
                Log.d("OrderWiseScheme","OrderWiseScheme"+params);
                return params;
            }
        };
        // Keeps Volley from caching the response, so each visit posts a fresh request.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close the screen when the Up button is pressed
        int id = item.getItemId();

        // The Up arrow enabled in onCreate arrives as android.R.id.home; the event is still passed
        // to super.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
