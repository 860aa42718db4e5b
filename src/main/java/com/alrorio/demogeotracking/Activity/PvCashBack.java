/*
 * Shows the schemes picked on an earlier screen: its launching intent carries comma-separated
 * scheme ids plus product ids, quantities and units, which onCreate splits into index-aligned
 * lists. onCreate then calls getSchemes, which posts one request for every scheme, parses each
 * returned item into an OnTheSpotModel, and keeps only those whose id appears in the passed id
 * list. Filtering happens through a single accumulator list that getFilteredScheme appends to and
 * returns, and that list feeds the RecyclerView adapter. Activity fields hold both the split
 * intent data and the latest parsed item's values.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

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
import com.alrorio.demogeotracking.Adapter.PvCashBackAdapter;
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

import pl.droidsonroids.gif.GifImageView;

public class PvCashBack extends AppCompatActivity {
    RecyclerView recycler_pvp;
    LinearLayoutManager manager;
    /**
     * list_pvCashBack holds every scheme from the response, list_filter_pvCashBack accumulates id
     * matches, and list_final_pvCashBack ends up referring to that same accumulator.
     */
    List<OnTheSpotModel> list_pvCashBack, list_filter_pvCashBack, list_final_pvCashBack;
    List<String> list_id, list_select_pname, list_pid, list_pqty, list_punit;
    String ids, pid, pqty, punit, rid;
    List<String> list_select_id, list_select_quantity, list_select_scheme, list_select_unit, list_select_unit_name;
    /**
     * One ResultModel per product, built from the product id, quantity and unit lists at the same
     * index.
     */
    List<ResultModel> list_result;
    String e_status, name_result, id_result, qty_result, scheme_result, unit_result, unit_name_result, pvp;
    public String win_formation_id, win_formation, target_formation_id, new_target_formation;
    GifImageView nodatafound;
    public String id,scheme_code,scheme_type_id,scheme_type_name,scheme_cat_id,scheme_cat_name,name,description,target_product,target_product_id,target_formation;
    public String win_product,win_product_id,target_type,target_quantity,win_quantity,formation_id,from_date,to_date,status,target_amount,prize,card_remain_quantity;
    public String target_product_img, win_product_img;
    NewSessionManager session;
    LoginModel lModel;
    String emp_id;
    /**
     * error holds the numeric "error" field of the response; only 200 is treated as success.
     */
    int error, alloc_error;
    PvCashBackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pv_cash_back);
        GpsProvider.onGPS(PvCashBack.this);
        getSupportActionBar().setTitle("Product VS Cash Back");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list_pvCashBack = new ArrayList<>();
        list_filter_pvCashBack = new ArrayList<>();
        list_id = new ArrayList<>();
        list_filter_pvCashBack.clear();
        list_final_pvCashBack = new ArrayList<>();
        list_result = new ArrayList<>();

        list_select_id = new ArrayList<>();
        list_select_quantity = new ArrayList<>();
        list_select_scheme = new ArrayList<>();
        list_select_unit = new ArrayList<>();
        list_select_unit_name = new ArrayList<>();
        list_select_pname = new ArrayList<>();
        list_pid = new ArrayList<>();
        list_pqty = new ArrayList<>();
        list_punit = new ArrayList<>();

        nodatafound = findViewById(R.id.nodatafound);

        // These extras must be present: a missing extra leaves the string null, and the split
        // calls below would then throw.
        ids = getIntent().getExtras().getString("id");
        Log.d("ListIds12", "List" + ids);
        rid = getIntent().getExtras().getString("rid");

        pid = getIntent().getExtras().getString("pid");
        pqty = getIntent().getExtras().getString("pqty");
        punit = getIntent().getExtras().getString("punit");
        list_id.clear();
        Log.d("ListId", "List" + list_id.size());
        // Assigning Arrays.asList swaps the ArrayList created above for a fixed-size view of the
        // split array, so later add or remove calls on these lists would throw; "3,7" gives
        // ["3","7"].
        list_id = Arrays.asList(ids.split(","));
        Log.d("ListIdt", "List" + list_id.size());
        list_pid = Arrays.asList(pid.split(","));
        Log.d("Listpid", "List" + list_pid.size());
        list_pqty = Arrays.asList(pqty.split(","));
        Log.d("Listqty", "List" + list_pqty.size());
        list_punit = Arrays.asList(punit.split(","));

        Log.d("bnieut", "onCreate: " + list_pid.get(0) + " --- " + list_punit.get(0) + " ---- " + list_pqty.get(0));

        session = new NewSessionManager(PvCashBack.this);
        Gson gson = new Gson();
        lModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = lModel.getEmployee_id();
        e_status = lModel.getStatus();

        list_result.clear();
        // The loop runs over the product ids and reads quantity and unit at the same index, so
        // pqty and punit need at least as many comma-separated entries as pid; pid "5,9" with pqty
        // "2,4" and punit "1,1" gives (5,2,1) and (9,4,1).
        for (int i = 0; i < list_pid.size(); i++) {
            list_result.add(new ResultModel(list_pid.get(i), list_pqty.get(i), list_punit.get(i)));
        }

        Log.d("ivudfszhgi", "onCreate: " + list_id.size() + " --- " + list_id.get(0) +" ---- "+ ids);

        recycler_pvp = findViewById(R.id.recycler_pvp);
        // The manager is attached to the RecyclerView only after a successful response, so until
        // then the list has no layout manager or adapter.
        manager = new LinearLayoutManager(PvCashBack.this, LinearLayoutManager.VERTICAL, false);
        getSchemes();

    }

    private void getSchemes() {
        // All three lists are cleared up front so that a second call starts from empty instead of
        // appending to earlier results.
        list_pvCashBack.clear();
        list_final_pvCashBack.clear();
        list_filter_pvCashBack.clear();
        final ProgressDialog pDialog = new ProgressDialog(PvCashBack.this);
        pDialog.setMessage("Please Wait...");
        // The dialog can't be dismissed by the user; only the success or error callback closes it.
        pDialog.setCancelable(false);
        pDialog.show();
        // Each call builds its own request queue, which the callbacks stop once this single
        // request has finished.
        RequestQueue queue = Volley.newRequestQueue(PvCashBack.this);
        String url = getResources().getString(R.string.url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stopping the queue here is safe because this queue carries only this one
                        // request.
                        queue.stop();
                        pDialog.dismiss();
                        Log.d("nvbeuivb", "onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            error = jsonObject.getInt("error");
                            // Any other code leaves the lists empty and sets no adapter, so the
                            // screen stays blank.
                            if (error == 200) {
                                JSONObject mainObject = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = mainObject.getJSONArray("items");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    // Each item's values are written into activity fields first
                                    // and then passed positionally to the OnTheSpotModel
                                    // constructor, so the argument order must match that
                                    // constructor; after the loop the fields hold the last item's
                                    // values.
                                    id = obj.getString("id");
                                    scheme_code = obj.getString("scheme_code");
                                    scheme_type_id = obj.getString("scheme_type_id");
                                    scheme_type_name = obj.getString("scheme_type_name");
                                    scheme_cat_id = obj.getString("scheme_cat_id");
                                    scheme_cat_name = obj.getString("scheme_cat_name");
                                    name = obj.getString("name");
                                    description = obj.getString("description");
                                    target_product = obj.getString("target_product");
                                    target_product_id = obj.getString("target_product_id");
                                    target_formation_id = obj.getString("target_formation_id");
                                    new_target_formation = obj.getString("target_formation");
                                    win_product = obj.getString("win_product");
                                    win_product_id = obj.getString("win_product_id");
                                    win_formation_id = obj.getString("win_formation_id");
                                    win_formation = obj.getString("win_formation");
                                    target_type = obj.getString("target_type");
                                    target_quantity = obj.getString("target_quantity");
                                    win_quantity = obj.getString("win_quantity");
                                    formation_id = obj.getString("formation_id");
                                    prize = obj.getString("prize");
                                    from_date = obj.getString("from_date");
                                    to_date = obj.getString("to_date");
                                    status = obj.getString("status");
                                    card_remain_quantity = obj.getString("card_remain_quantity");
                                    target_product_img = obj.getString("target_product_img");
                                    win_product_img = obj.getString("win_product_img");
                                    list_pvCashBack.add(new OnTheSpotModel(id, scheme_code, scheme_type_id, scheme_type_name, scheme_cat_id, scheme_cat_name, name, description, target_product, target_product_id, new_target_formation, target_formation_id, win_product, win_product_id, win_formation_id, win_formation, target_type, target_quantity, win_quantity, formation_id, from_date, to_date, prize, status, card_remain_quantity, target_product_img, win_product_img));
                                }

                                list_final_pvCashBack.clear();
                                // getFilteredScheme returns the same shared list on every pass, so
                                // the assignment keeps one object that grows across iterations.
                                // With ids ["3","7"] and schemes 1, 3 and 7 loaded, the result is
                                // [3, 7] in id-list order; a repeated id adds that scheme twice.
                                for (int i = 0; i < list_id.size(); i++) {
                                    list_final_pvCashBack = getFilteredScheme(list_id.get(i));
                                }

                                adapter = new PvCashBackAdapter(PvCashBack.this, list_final_pvCashBack);
                                recycler_pvp.setLayoutManager(manager);
                                recycler_pvp.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only closes the dialog, leaving the list empty.
                        queue.stop();
                        pDialog.dismiss();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "view_all_scheme");
                return params;
            }
        };
        // Caching is off so that each visit fetches the current scheme data.
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }

    // Adds every loaded scheme whose id matches schemeId to the filtered list
    private List<OnTheSpotModel> getFilteredScheme(String schemeId) {
        // Both ids are trimmed before comparing, so " 3" matches "3". Matches are appended to the
        // field list, which is never cleared here, so results from earlier ids stay in it.
        for (OnTheSpotModel pvCashback : list_pvCashBack) {
            Log.d("kjfbhvd", "getFilteredScheme: " + schemeId + " --- " + pvCashback.getId());
            if (pvCashback.getId().trim().equals(schemeId.trim())) {
                Log.d("vbdfsib", "getFilteredScheme: " + pvCashback.getId() + " --- " + schemeId);
                list_filter_pvCashBack.add(pvCashback);
            }
        }
        Log.d("vsfrhvgj", "getFilteredScheme: " + list_filter_pvCashBack.size());
        // The caller receives the shared field, not a copy.
        return list_filter_pvCashBack;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The Up arrow enabled in onCreate arrives as the home item; it closes the activity,
            // and the super call still runs afterward.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
