/*
 * Fetches every scheme from the server, keeps only those whose ids were passed in the
 * comma-separated "id" extra, and shows them in a vertical RecyclerView through
 * ScratchCardAdapter. onCreate reads the intent extras and the logged-in user from
 * NewSessionManager, then calls getSchemes. The Volley success callback parses each item into
 * list_scd, runs getFilteredScheme once per requested id, and binds the adapter. getFilteredScheme
 * depends on list_scd already being filled and appends its matches to the shared list_filter_scd.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;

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
import com.alrorio.demogeotracking.Adapter.ScratchCardAdapter;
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

public class ScratchCardActivity extends AppCompatActivity {

    Button btn_claim_scratch;
    int error;
    /**
     * These fields are overwritten for every item in the response loop, so after parsing they hold
     * the values of the last item only.
     */
    public String id,scheme_code,scheme_type_id,scheme_type_name,scheme_cat_id,scheme_cat_name,name,description,
            target_product_id,target_formation_id,scd,target_amount,win_product_id,win_formation_id,target_product,
            new_target_formation,win_product,win_formation,target_type,target_quantity,win_quantity,formation_id,prize,
            from_date,to_date,status,card_remain_quantity,target_product_img,win_product_img,target_formation;

    LinearLayoutManager manager;
    GridView gridView;
    RecyclerView recycler_scratch;
    ScratchCardAdapter adapter;
    /**
     * list_scd holds every parsed scheme and list_filter_scd collects the matches from all
     * getFilteredScheme calls. After filtering, list_final_scd refers to that same list_filter_scd
     * object.
     */
    List<OnTheSpotModel> list_scd,list_final_scd,list_filter_scd;
    List<ResultModel> list_result;
    NewSessionManager session;
    String emp_id,e_status,ids,rid,result_scheme;
    List<String> list_ids;
    LoginModel lModel;

    List<String> list_select_id,list_select_quantity,list_select_unit,list_select_unit_name,list_select_pname,list_select_scheme;
    List<String> list_id,list_pid,list_pqty,list_punit;
    String pid,pqty,punit;
    int alloc_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);

        GpsProvider.onGPS(ScratchCardActivity.this);

        // The activity must be started with extras holding a non-null "id", because the split
        // below would otherwise throw a NullPointerException.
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

        // The "id" extra is a comma-separated list of scheme ids. Arrays.asList gives a fixed-size
        // list, so list_ids must not be added to or removed from.
        list_ids = Arrays.asList(ids.split(","));

        recycler_scratch = findViewById(R.id.recycler_scratch);

        // "pid", "pqty" and "punit" must also be present and non-null, since each one is split on
        // commas below.
        rid = getIntent().getExtras().getString("rid");
        pid = getIntent().getExtras().getString("pid");
        pqty = getIntent().getExtras().getString("pqty");
        punit = getIntent().getExtras().getString("punit");

        // String.split drops trailing empty strings, so "5,7," gives ["5","7"] while "5,,7" keeps
        // an empty middle entry.
        list_id = Arrays.asList(ids.split(","));
        list_pid = Arrays.asList(pid.split(","));
        list_pqty = Arrays.asList(pqty.split(","));
        list_punit = Arrays.asList(punit.split(","));


        session = new NewSessionManager(ScratchCardActivity.this);
        Gson gson = new Gson();
        // Assumes a logged-in session. If getUserDetails yields null, Gson returns null and the
        // getEmployee_id call throws.
        lModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = lModel.getEmployee_id();
        e_status = lModel.getStatus();

       // Called last so that every list the response callback writes into already exists.
       getSchemes();
    }

    private void getSchemes() {

        // The dialog cannot be cancelled by the user, so both the success and the error callbacks
        // dismiss it to unblock the screen.
        final ProgressDialog pDialog = new ProgressDialog(ScratchCardActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // A new queue is created for each call, and each callback stops it once this single
        // request has finished.
        RequestQueue queue = Volley.newRequestQueue(ScratchCardActivity.this);
        String url = getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                pDialog.dismiss();
                Log.d("nvbeuivb", "onResponse: "+response);
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    // getInt throws JSONException if "error" is absent, and the catch below
                    // handles it. Only the value 200 counts as success; any other value leaves the
                    // screen without an adapter.
                    error = jsonObj.getInt("error");
                    if (error == 200) {
                        JSONObject jsonObject =jsonObj.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        for (int i = 0; i <jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                // getString throws on any missing key, which aborts the whole
                                // loop. Items parsed before that point stay in list_scd, but no
                                // adapter is ever bound.
                                id = jsonObject1.getString("id");
                                scheme_code = jsonObject1.getString("scheme_code");
                                scheme_type_id = jsonObject1.getString("scheme_type_id");
                                scheme_type_name = jsonObject1.getString("scheme_type_name");
                                scheme_cat_id = jsonObject1.getString("scheme_cat_id");
                                scheme_cat_name = jsonObject1.getString("scheme_cat_name");
                                name  = jsonObject1.getString("name");
                                description = jsonObject1.getString("description");
                                target_product = jsonObject1.getString("target_product");
                                target_product_id = jsonObject1.getString("target_product_id");
                                target_formation_id = jsonObject1.getString("target_formation_id");
                                new_target_formation = jsonObject1.getString("target_formation");
                                win_product = jsonObject1.getString("win_product");
                                win_product_id = jsonObject1.getString("win_product_id");
                                win_formation_id = jsonObject1.getString("win_formation_id");
                                win_formation = jsonObject1.getString("win_formation");
                                target_type = jsonObject1.getString("target_type");
                                target_quantity = jsonObject1.getString("target_quantity");
                                win_quantity = jsonObject1.getString("win_quantity");
                                formation_id = jsonObject1.getString("formation_id");
                                target_formation = jsonObject1.getString("target_formation");
                                prize  = jsonObject1.getString("prize");
                                from_date  = jsonObject1.getString("from_date");
                                to_date = jsonObject1.getString("to_date");
                                status = jsonObject1.getString("status");
                                card_remain_quantity = jsonObject1.getString("card_remain_quantity");
                                target_product_img = jsonObject1.getString("target_product_img");
                                win_product_img = jsonObject1.getString("win_product_img");

                            // The argument order differs from the order the fields are read in
                            // (target_product comes before target_product_id, and the dates come
                            // before prize), so it must follow the OnTheSpotModel constructor. Of
                            // the two fields read from "target_formation", only
                            // new_target_formation is passed.
                            list_scd.add(new OnTheSpotModel(id,scheme_code,scheme_type_id,scheme_type_name,scheme_cat_id,
                                    scheme_cat_name,name,description,target_product, target_product_id,new_target_formation,
                                    target_formation_id,win_product,win_product_id,win_formation_id,
                                    win_formation,target_type,target_quantity,win_quantity,formation_id,from_date,to_date,
                                    prize, status, card_remain_quantity,target_product_img,win_product_img));
                        }

                        list_final_scd.clear();
                        // Each call appends the matches for one id and returns the same list, so
                        // the result keeps the order of list_ids. For example, ids "3,1" against
                        // schemes 1, 2 and 3 give [3, 1]. A repeated id adds its scheme twice.
                        for(int i =0; i<list_ids.size(); i++) {
                                list_final_scd = getFilteredScheme(list_ids.get(i));
                        }

                        // The adapter is created only after the filtering has finished, so it
                        // receives the complete filtered list.
                        adapter = new ScratchCardAdapter(ScratchCardActivity.this,list_final_scd);
                        manager = new LinearLayoutManager(ScratchCardActivity.this,LinearLayoutManager.VERTICAL, false);
                        recycler_scratch.setLayoutManager(manager);
                        recycler_scratch.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the user sees an empty list.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the request is only logged, and nothing is shown.
                queue.stop();
                pDialog.dismiss();
                Log.d("odikngfr", "onErrorResponse: "+error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("tag", "view_all_scheme");
                return params;
            }
        };
        // Caching is disabled, so each opening of the screen requests fresh data.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Scans list_scd and compares trimmed ids, so " 3" matches "3". list_filter_scd is never
     * cleared here, so matches accumulate across calls. The shared list itself is returned, not a
     * copy.
     */
    public List<OnTheSpotModel> getFilteredScheme(String schemeId) {
        Log.d("kjfbhvd", "getFilteredScheme: "+schemeId);
        for (final OnTheSpotModel scm : list_scd) {
            if (scm.getId().trim().equals(schemeId.trim())) {
                Log.d("vbdfsib", "getFilteredScheme: "+scm.getId()+" --- "+schemeId);
                list_filter_scd.add(scm);
            }
        }
        Log.d("u5r76uy", "getFilteredScheme: "+list_filter_scd.size());
        return list_filter_scd;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
