/*
 * Shows the winning schemes whose ids arrive as a comma-separated "id" extra, and lets each one be
 * allocated against an order. onCreate reads those ids and the order's product ids, quantities and
 * units from the intent, pairs the product data into ResultModel entries, loads the employee from
 * the session, then calls getSchemes. getSchemes posts to the server, parses all schemes, keeps
 * the matching ones through getFilteredScheme and binds them to the recycler. allocate finds the
 * order's quantity and unit for a row's target product and calls allocate_win_scheme, which on
 * success opens the scratch card with the prize, drops the row and records the scheme id. finish
 * returns the recorded ids and their count to the caller.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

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
import com.anupkumarpanwar.scratchview.ScratchView;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Adapter.ScdAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.OnTheSpotModel;
import com.alrorio.demogeotracking.Model.ResultModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScratchDisplayActivity extends AppCompatActivity {

    List<String> list_ids;
    ScratchView scratch_view;
    TextView txt_amount;

    ScdAdapter adapter ;
    LinearLayoutManager manager;
    Button btn_claim_scratch;
    String ids;
    String amount1;
    RecyclerView recycler_scratch;

    /**
     * Count of schemes allocated on this screen, as text; it stays null until the first successful
     * allocation, and finish uses that null to decide whether to set a result.
     */
    public String scd;
    LoginModel lModel;
    NewSessionManager session;
    /**
     * Employee id and status taken from the session's LoginModel and sent with every allocation.
     */
    String emp_id, e_status;
    /**
     * Scratch fields overwritten for each item parsed in getSchemes, so after parsing they hold
     * the last item's values.
     */
    public String id, scheme_code, scheme_type_id, scheme_type_name, scheme_cat_id, scheme_cat_name, name, description, target_product, target_product_id, target_formation, new_target_formation, target_formation_id, win_product, win_product_id, win_formation, win_formation_id, target_type, target_quantity, target_amount, win_quantity, formation_id, from_date, to_date, prize, status, card_remain_quantity, target_product_img, win_product_img;
    /**
     * list_scd holds every parsed scheme and list_filter_scd collects matches across
     * getFilteredScheme calls. Once any id is filtered, list_final_scd refers to that same list,
     * so removing a row from it also removes it from list_filter_scd.
     */
    List<OnTheSpotModel> list_scd,list_filter_scd,list_final_scd;
    /**
     * Server result codes; only 200 is treated as success.
     */
    int error,alloc_error;


    /**
     * list_select_scheme collects, in order, the ids allocated here, and finish joins them into
     * "sch_id".
     */
    List<String> list_select_id,list_select_quantity,list_select_unit,list_select_unit_name,list_select_pname,list_select_scheme;

    String rid,pid,pqty,punit;
    List<String> list_id,list_pid,list_pqty,list_punit;
    /**
     * Each entry pairs one product id with its quantity and unit by position in the intent extras.
     */
    List<ResultModel> list_result;
    String result_scheme;
    GridView gridView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_display);
        GpsProvider.onGPS(ScratchDisplayActivity.this);
        // The extras must be present and hold "id"; a missing id makes the split below throw a
        // NullPointerException.
        ids = getIntent().getExtras().getString("id");
        Log.d("jfvhbdfj", "onCreate: "+ids);

        getSupportActionBar().setTitle("Display Winning Scheme");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list_ids = new ArrayList<>();
        list_scd = new ArrayList<>();
        list_filter_scd = new ArrayList<>();
        list_final_scd = new ArrayList<>();
        list_result = new ArrayList<>();

        list_select_id = new ArrayList<>();
        list_select_quantity = new ArrayList<>();
        list_select_unit = new ArrayList<>();
        list_select_unit_name = new ArrayList<>();
        list_select_pname = new ArrayList<>();
        list_select_scheme = new ArrayList<>();
        list_pid = new ArrayList<>();
        list_pqty = new ArrayList<>();
        list_punit = new ArrayList<>();

        // Arrays.asList gives a fixed-size list, so add or remove on list_ids or list_id
        // throws. split drops trailing empty entries, so "3,5," yields two ids.
        list_ids = Arrays.asList(ids.split(","));
        recycler_scratch = findViewById(R.id.recycler_scratch);
        rid = getIntent().getExtras().getString("rid");
        pid = getIntent().getExtras().getString("pid");
        pqty = getIntent().getExtras().getString("pqty");
        punit = getIntent().getExtras().getString("punit");
        // This is built from the same "id" extra as list_ids, so the two lists hold the same
        // entries.
        list_id = Arrays.asList(ids.split(","));
        list_pid = Arrays.asList(pid.split(","));
        list_pqty = Arrays.asList(pqty.split(","));
        list_punit = Arrays.asList(punit.split(","));
        // Entry i takes the i-th part of pid, pqty and punit. For example, pid "7,9", pqty "2,4"
        // and punit "1,1" give (7,2,1) and (9,4,1). pqty and punit need at least as many parts as
        // pid, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < list_pid.size(); i++) {
            list_result.add(new ResultModel(list_pid.get(i), list_pqty.get(i), list_punit.get(i)));
        }


        session = new NewSessionManager(ScratchDisplayActivity.this);
        Gson gson = new Gson();
        // The session stores the logged-in user as JSON; emp_id and e_status are read from it
        // here.
        lModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = lModel.getEmployee_id();
        e_status = lModel.getStatus();

        // getSchemes returns at once, and the list appears only when the server response arrives.
        getSchemes();
    }

    /**
     * Loads every scheme from the server, then keeps only those whose id appears in list_ids.
     * The kept schemes are shown in recycler_scratch.
     */
    public void getSchemes() {
        ProgressDialog pDialog = new ProgressDialog(ScratchDisplayActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        // Not cancelable, so the screen stays blocked until the response or error listener
        // dismisses the dialog.
        pDialog.show();

        // A new Volley queue is created on each call.
        RequestQueue queue = Volley.newRequestQueue(ScratchDisplayActivity.this);
        String url = getResources().getString(R.string.url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("nvbeuivb", "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException if "error" is missing, and the catch below only
                    // prints it.
                    error = jsonObject.getInt("error");
                    // With any other code nothing is shown and the recycler keeps no adapter.
                    if (error == 200) {
                        JSONObject jObj = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jObj.getJSONArray("items");
                        // A missing key in any item throws, leaving the loop before the list is
                        // bound, so no rows appear.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            id = object.getString("id");
                            scheme_code = object.getString("scheme_code");
                            scheme_type_id = object.getString("scheme_type_id");
                            scheme_type_name = object.getString("scheme_type_name");
                            scheme_cat_id = object.getString("scheme_cat_id");
                            scheme_cat_name = object.getString("scheme_cat_name");
                            name = object.getString("name");
                            description = object.getString("description");
                            target_product = object.getString("target_product");
                            target_product_id = object.getString("target_product_id");

                            target_formation_id = object.getString("target_formation_id");
                            // Both new_target_formation and target_formation read
                            // "target_formation"; the model receives new_target_formation.
                            new_target_formation = object.getString("target_formation");
                            win_product = object.getString("win_product");
                            win_product_id = object.getString("win_product_id");
                            win_formation_id = object.getString("win_formation_id");
                            win_formation = object.getString("win_formation");

                            target_type = object.getString("target_type");
                            target_quantity = object.getString("target_quantity");
                            win_quantity = object.getString("win_quantity");
                            formation_id = object.getString("formation_id");
                            target_formation = object.getString("target_formation");
                            from_date = object.getString("from_date");
                            to_date = object.getString("to_date");
                            prize = object.getString("prize");
                            status = object.getString("status");
                            card_remain_quantity = object.getString("card_remain_quantity");
                            target_product_img = object.getString("target_product_img");
                            win_product_img = object.getString("win_product_img");

                            list_scd.add(new OnTheSpotModel(id, scheme_code, scheme_type_id, scheme_type_name, scheme_cat_id, scheme_cat_name, name, description, target_product, target_product_id,new_target_formation,target_formation_id, win_product, win_product_id,win_formation_id,win_formation, target_type, target_quantity, win_quantity, formation_id, from_date, to_date, prize, status, card_remain_quantity, target_product_img, win_product_img));
                        }

                        // Clears the initial separate list; if list_ids is empty the loop never
                        // runs and this empty list is what gets shown.
                        list_final_scd.clear();
                        for(int k=0;k<list_ids.size();k++)
                        {
                            // Each call returns the same shared list_filter_scd, so matches pile
                            // up in list_ids order. For example, ids "3,5" give the scheme 3
                            // matches, then the scheme 5 matches. An id listed twice adds its
                            // schemes twice.
                            list_final_scd = getFilteredScheme(list_ids.get(k));
                        }


                        // The adapter receives list_final_scd, the list that allocate_win_scheme
                        // later removes rows from before it calls notifyDataSetChanged.
                        adapter = new ScdAdapter(ScratchDisplayActivity.this, list_final_scd);
                        manager = new LinearLayoutManager(ScratchDisplayActivity.this, LinearLayoutManager.VERTICAL, false);
                        recycler_scratch.setLayoutManager(manager);

                        recycler_scratch.setAdapter(adapter);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the list stays empty; the failure is only logged.
                pDialog.dismiss();
                Log.d("odikngfr", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The server picks the action from "tag", and this request sends no other
                // parameter.
                params.put("tag", "view_all_scheme");


                return params;
            }
        };
        // Volley neither stores nor serves this response from its cache, so each call reaches the
        // server.
        request.setShouldCache(false);
        queue.add(request);
    }

    // Appends every scheme whose id matches to the shared filter list and returns that list
    public List<OnTheSpotModel> getFilteredScheme(String id)
    {
        Log.d("kjfbhvd", "getFilteredScheme: "+id);
        for(OnTheSpotModel model:list_scd)
        {
            // Both ids are trimmed, so an intent id " 5" taken from "3, 5" still matches scheme
            // "5".
            if(model.getId().trim().equals(id.trim()))
            {
                Log.d("vbdfsib", "getFilteredScheme: "+model.getId()+" --- "+id);
                list_filter_scd.add(model);
            }
        }
        Log.d("u5r76uy", "getFilteredScheme: "+list_filter_scd.size());
        // Because the shared list is returned, the caller also sees every match from earlier
        // calls.
        return list_filter_scd;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen through finish, which passes the allocations back; super
        // still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * A tapped row allocates its scheme with the ordered quantity and unit of the scheme's target
     * product (empty when the order does not hold it).
     */
    public void allocate(int pos) {
        String p_id = "", p_qty = "", p_unit = "";
        // The loop does not stop at a match, so if the order lists the same product twice, the
        // last entry's quantity and unit are used. If nothing matches, empty strings are sent.
        for (ResultModel result : list_result) {
            if (list_final_scd.get(pos).getTarget_product_id().trim().equals(result.getP_id().trim())) {
                p_id = result.getP_id();
                p_qty = result.getP_quantity();
                p_unit = result.getP_unit();
            }
        }
        // Argument order maps p_qty to total_qty, p_unit to p_form_id and p_id to product_id, with
        // "1" and "0" sent as status and is_delete. pos travels along so the response can find the
        // row.
        allocate_win_scheme(list_final_scd.get(pos).getId(), p_qty, p_unit, p_id, rid, e_status, emp_id, "1", "0", pos);
    }

    /**
     * Going back hands the ids of the schemes allocated here and their count to the order screen
     * (request code 3).
     */
    @Override
    public void finish() {
        if (scd != null) {
            // For example, allocating schemes 3 and then 5 gives sch_id "3,5" and scd "2". With no
            // allocation no result is set, so the caller receives RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra("sch_id", TextUtils.join(",", list_select_scheme)).putExtra("scd", scd));
        }
        super.finish();
    }

    /**
     * Posts one allocation. The values are final so getParams can read them when Volley builds the
     * request body.
     */
    public void allocate_win_scheme(final String scheme_id, final String total_qty, final String p_form_id, final String product_id,final String rid,final String emp_di_status, final String emp_id, final String status, final String is_delete,int pos) {
        ProgressDialog pDialog = new ProgressDialog(ScratchDisplayActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(ScratchDisplayActivity.this);
        String url = getResources().getString(R.string.url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    Log.d("vudsrytge", "onResponse: "+response);
                    JSONObject jsonObject = new JSONObject(response);
                    alloc_error = jsonObject.getInt("error");
                    // Any other code, or a JSON error, leaves the row in place so it can be tapped
                    // again.
                    if (alloc_error == 200) {
                        Intent intent = new Intent(ScratchDisplayActivity.this, ViewScratchCard.class);
                        // Prize and id are read before remove(pos), since removal shifts every
                        // later row down one index.
                        intent.putExtra("amount", list_final_scd.get(pos).getPrize());
                        startActivity(intent);
                        list_select_scheme.add(list_final_scd.get(pos).getId());
                        list_final_scd.remove(pos);
                        adapter.notifyDataSetChanged();
                        // The count is taken after the add, so it includes this allocation.
                        scd =String.valueOf(list_select_scheme.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the row stays and neither the id list nor the count changes.
                pDialog.dismiss();
                Log.d("vrug9tu3", "onErrorResponse: "+error.getMessage());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("tag", "allocate_win_scheme");
                params.put("scheme_id", scheme_id);
                params.put("total_qty", total_qty);
                params.put("p_form_id", p_form_id);
                params.put("product_id", product_id);
                params.put("rid", rid);
                params.put("emp_di_status", emp_di_status);
                params.put("emp_id", emp_id);
                params.put("status", status);
                params.put("is_delete", is_delete);
                Log.d("dfbdfb", "getPostParams: " + params.toString());

                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The same GPS check as in onCreate runs again on every return to the screen.
        GpsProvider.onGPS(ScratchDisplayActivity.this);
    }
}
