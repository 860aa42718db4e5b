/*
 * Lists the product-versus-product schemes whose ids arrive in the launching intent, lets the user
 * confirm one at a time, and returns the win products of confirmed schemes. onCreate splits the
 * comma-separated id, pid, pqty and punit extras and pairs the product lists into ResultModel
 * rows, then getSchemes posts view_all_scheme, keeps the matching schemes and binds them to
 * PvpAdapter. A confirm click looks up the quantity and unit for the row's target product and
 * calls allocate_win_scheme, which on success records the win product and removes the row. finish
 * then packs the recorded lists into the result intent.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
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
import com.alrorio.demogeotracking.Adapter.PvpAdapter;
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

public class PvpActivity extends AppCompatActivity {

    RecyclerView recycler_pvp;
    LinearLayoutManager manager;
    PvpAdapter adapter;
    /**
     * Every scheme parsed from the last view_all_scheme response, in server order; getSchemes
     * clears and refills it.
     */
    List<OnTheSpotModel> list_pvp;
    /**
     * Accumulates schemes whose id matches an entry of list_id; getFilteredScheme returns this
     * same object, so list_final_pvp ends up pointing at it.
     */
    List<OnTheSpotModel> list_filter_pvp;
    List<OnTheSpotModel> list_final_pvp;
    /**
     * Scheme ids from the "id" extra, e.g. "4,9" gives ["4","9"].
     */
    List<String> list_id;
    String ids,name_result,qty_result,id_result,scheme_result,unit_result,unit_name_result;

    public String id;
    public String scheme_code;
    public String scheme_type_id;
    public String scheme_type_name;
    public String scheme_cat_id;
    public String scheme_cat_name;
    public String name;
    public String description;
    public String target_product;
    public String target_product_id;
    public String target_formation_id;
    public String target_formation;
    public String new_target_formation;
    public String win_product;
    public String win_product_id;
    public String win_formation_id;
    public String win_formation;
    public String target_type;
    public String target_quantity;
    public String win_quantity;
    public String formation_id;
    public String from_date;
    public String to_date;
    public String prize;
    public String status;
    public String card_remain_quantity;
    public String target_product_img;
    public String win_product_img;
    public String target_amount;
    /**
     * Hold the "error" field of the last scheme and allocation responses; 200 is the only value
     * acted on.
     */
    int error,alloc_error;

    NewSessionManager session;
    LoginModel lModel;
    String emp_id;
    String e_status;
    /**
     * Null until the first successful allocation, then the count of allocated schemes as a string;
     * finish sends a result only when it is set.
     */
    String pvp;

    /**
     * Index-aligned: each successful allocation appends one entry to all six lists, so index i
     * describes the same scheme in each.
     */
    List<String> list_select_id;
    List<String> list_select_quantity;
    List<String> list_select_scheme;
    List<String> list_select_unit;
    List<String> list_select_unit_name;
    List<String> list_select_pname;
    Button btn_claim_pvp;

    /**
     * One entry per product from the pid, pqty and punit extras, used to find the quantity and
     * unit to send for a scheme's target product.
     */
    List<ResultModel> list_result;
    List<String> list_pid;
    List<String> list_pqty;
    List<String> list_punit;

    /**
     * Raw comma-separated extras; rid is sent unchanged with every allocation.
     */
    String pid,pqty,punit,rid;
    GifImageView nodatafound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pvp);
        GpsProvider.onGPS(PvpActivity.this);

        list_pvp = new ArrayList<>();
        list_filter_pvp = new ArrayList<>();
        list_id = new ArrayList<>();
        list_filter_pvp.clear();
        list_final_pvp = new ArrayList<>();
        list_result = new ArrayList<>();


        list_select_id = new ArrayList<>();
        list_select_quantity = new ArrayList<>();
        list_select_scheme = new ArrayList<>();
        list_select_unit = new ArrayList<>();
        list_select_unit_name = new ArrayList<>();
        list_select_pname = new ArrayList<>();

        list_pid= new ArrayList<>();
        list_pqty= new ArrayList<>();
        list_punit= new ArrayList<>();


        nodatafound = findViewById(R.id.nodatafound);

        getSupportActionBar().setTitle("Product VS Product");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() and the "id", "pid", "pqty" and "punit" extras must be present, or the
        // splits below throw NullPointerException.
        ids = getIntent().getExtras().getString("id");
        Log.d("ListIds12","List"+ids);
        rid = getIntent().getExtras().getString("rid");
        pid = getIntent().getExtras().getString("pid");
        pqty = getIntent().getExtras().getString("pqty");
        punit = getIntent().getExtras().getString("punit");
        list_id.clear();
        Log.d("ListId","List"+list_id.size());
        // Arrays.asList gives a fixed-size view that replaces the ArrayList made above;
        // String.split drops trailing empty strings, so "4,9," yields two ids.
        list_id = Arrays.asList(ids.split(","));
        Log.d("ListIdt","List"+list_id.size());

        list_pid =  Arrays.asList(pid.split(","));
        Log.d("Listpid","List"+list_pid.size());

        list_pqty =  Arrays.asList(pqty.split(","));
        Log.d("Listqty","List"+list_pqty.size());

        list_punit =  Arrays.asList(punit.split(","));
        Log.d("bnieut","onCreate: "+list_pid.get(0)+" --- " +list_punit.get(0)+" ---- "+list_pqty.get(0));

        session = new NewSessionManager(PvpActivity.this);
        Gson gson = new Gson();

        // User details are stored as JSON in the session; the employee id and status read here go
        // into every allocation request.
        lModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id= lModel.getEmployee_id();
        e_status= lModel.getStatus();

        list_result.clear();
        // Pairs the three product lists by index, e.g. pid "7,8", pqty "10,5", punit "2,3" gives
        // (7,10,2) and (8,5,3); pqty and punit need at least as many entries as pid or get(i)
        // throws.
        for (int i=0;i<list_pid.size();i++){
            list_result.add(new ResultModel(
                    list_pid.get(i),
                    list_pqty.get(i),
                    list_punit.get(i))
            );
        }
        Log.d("ivudfszhgi","onCreate: "+list_id.size()+" --- " +list_id.get(0)+" ---- "+ids);
         recycler_pvp = findViewById(R.id.recycler_pvp);
         // The manager is attached to the recycler only in getSchemes, once a response has been
         // parsed.
         manager = new LinearLayoutManager(PvpActivity.this,LinearLayoutManager.VERTICAL,false);


        getSchemes();
    }

    /**
     * Runs asynchronously: the recycler has no adapter until a response with error 200 is parsed,
     * and confirm clicks exist only after that.
     */
    public void getSchemes() {

        // Clearing the lists first keeps a repeated call from showing schemes twice.
        list_pvp.clear();
        list_final_pvp.clear();
        list_filter_pvp.clear();

        final ProgressDialog pDialog = new ProgressDialog(PvpActivity.this);
        pDialog.setMessage("Please Wait...");
        // The dialog cannot be dismissed by the user, so the screen stays blocked until one of the
        // listeners dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
        // Each call builds its own queue; both listeners stop it once its single request has
        // finished.
        RequestQueue queue = Volley.newRequestQueue(PvpActivity.this);
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();

                pDialog.dismiss();
                Log.d("nvbeuivb","onResponse: "+response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    // json success tag
                    error = jObj.getInt("error");
                    // Any other value leaves the screen without a list and shows no message.
                    if (error == 200) {
                        // Each item must carry every key read below; getString throws
                        // JSONException on a missing key, which ends parsing and skips the adapter
                        // setup through the catch.
                        JSONArray itemsArray = jObj.getJSONObject("data").getJSONArray("items");
                        for (int i = 0; i < itemsArray.length(); i++) {
                            JSONObject jObject = itemsArray.getJSONObject(i);

                            id = jObject.getString("id");
                            scheme_code = jObject.getString("scheme_code");
                            scheme_type_id = jObject.getString("scheme_type_id");
                            scheme_type_name = jObject.getString("scheme_type_name");
                            scheme_cat_id = jObject.getString("scheme_cat_id");
                            scheme_cat_name = jObject.getString("scheme_cat_name");
                            name = jObject.getString("name");
                            description = jObject.getString("description");
                            target_product = jObject.getString("target_product");
                            target_product_id = jObject.getString("target_product_id");
                            target_formation_id = jObject.getString("target_formation_id");
                            new_target_formation = jObject.getString("target_formation");
                            win_product = jObject.getString("win_product");
                            win_product_id = jObject.getString("win_product_id");
                            win_formation_id = jObject.getString("win_formation_id");
                            win_formation = jObject.getString("win_formation");
                            target_type = jObject.getString("target_type");
                            target_quantity = jObject.getString("target_quantity");
                            win_quantity = jObject.getString("win_quantity");
                            formation_id = jObject.getString("formation_id");
                            prize = jObject.getString("prize");
                            from_date = jObject.getString("from_date");
                            to_date = jObject.getString("to_date");
                            status = jObject.getString("status");
                            card_remain_quantity = jObject.getString("card_remain_quantity");
                            target_product_img= jObject.getString("target_product_img");
                            win_product_img = jObject.getString("win_product_img");
                            OnTheSpotModel model = new OnTheSpotModel(
                                    id,
                                    scheme_code,
                                    scheme_type_id,
                                    scheme_type_name,
                                    scheme_cat_id,
                                    scheme_cat_name,
                                    name,
                                    description,
                                    target_product,
                                    target_product_id,
                                    new_target_formation,
                                    target_formation_id,
                                    win_product,
                                    win_product_id,
                                    win_formation_id,
                                    win_formation,
                                    target_type,
                                    target_quantity,
                                    win_quantity,
                                    formation_id,
                                    from_date,
                                    to_date,
                                    prize,
                                    status,
                                    card_remain_quantity,
                                    target_product_img,
                                    win_product_img
                            );

                            list_pvp.add(model);

                        }

                        list_final_pvp.clear();

                        // Each call appends the matches for one id and returns the shared list, so
                        // afterwards list_final_pvp holds matches for all ids in list_id order;
                        // e.g. ids 4 then 9 put scheme 4 before scheme 9, and an id with no scheme
                        // adds nothing.
                        for (int k=0;k<list_id.size();k++)
                        {
                            list_final_pvp = getFilteredScheme(list_id.get(k));
                        }
                          // The adapter shares list_final_pvp, so removals made in
                          // allocate_win_scheme show up after its notify calls; it also receives
                          // the raw quantity list.
                          adapter = new PvpAdapter(PvpActivity.this,list_final_pvp,list_pqty);
                        recycler_pvp.setLayoutManager(manager);
                        recycler_pvp.setAdapter(adapter);

                        adapter.setOnItemClickListener(new PvpAdapter.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(int position, View v) {

                            }

                            @Override
                            public void onConfirmButtonClick(int position) {

                                String pid = "";
                                String pqty="";
                                String punit="";

                                // Sent as the allocation's status and is_delete values.
                                String allocate_status = "1";
                                String is_delete = "0";

                                // Scans every product and keeps the last one whose trimmed id
                                // equals the row's trimmed target product id; with no match, pid,
                                // pqty and punit stay empty strings and are sent that way.
                                for (ResultModel result: list_result) {
                                    Log.d("ignu495uig", "onConfirmButtonClick: "+result.getP_id()+" --- "+result.getP_quantity()+" ---- "+result.getP_unit());
                                    if (list_final_pvp.get(position).getTarget_product_id().trim().equals(result.getP_id().trim()))
                                    {
                                        Log.d("ignu495uig", "Inside If: "+result.getP_id()+" --- "+result.getP_quantity()+" ---- "+result.getP_unit());
                                        pid = result.getP_id();
                                        pqty = result.getP_quantity();
                                        punit = result.getP_unit();
                                    }
                                }
                                // Argument order maps pqty to total_qty, punit to p_form_id and
                                // pid to product_id. allocate_status goes out as status.
                                allocate_win_scheme(list_final_pvp.get(position).getId(),pqty, punit,pid,rid, e_status, emp_id,allocate_status,is_delete,position);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                pDialog.dismiss();
                Log.d("odikngfr","onErrorResponse: "+error.getLocalizedMessage());
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "view_all_scheme");
                return params;
            }
        };

        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Appends each scheme in list_pvp whose trimmed id equals the trimmed argument to
     * list_filter_pvp and returns that shared list rather than a new one, so successive calls
     * accumulate until getSchemes clears it.
     */
    public List<OnTheSpotModel> getFilteredScheme(String id)
    {
        for (OnTheSpotModel model : list_pvp)
        {
            Log.d("kjfbhvd","getFilteredScheme: "+id+" --- "+model.getId());
            if (model.getId().trim().equals(id.trim()))
            {
                Log.d("vbdfsib","getFilteredScheme: "+model.getId()+" --- "+id);
                list_filter_pvp.add(model);
            }
        }

        Log.d("vsfrhvgj","getFilteredScheme: "+list_filter_pvp.size());
        return list_filter_pvp;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId())
        {
            // Goes through the overridden finish, so allocations made here are still returned.
            case android.R.id.home:
            {
                finish();
                break;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts tag allocate_win_scheme with the given values; on error 200 records the row's win
     * product and removes the row. position must still index the same row of list_final_pvp when
     * the response arrives.
     */
    public void allocate_win_scheme(String scheme_id,String total_qty,String p_form_id,String product_id,String rid ,String emp_di_status, String emp_id, String status, String is_delete, int position) {
        final ProgressDialog mLoading = new ProgressDialog(PvpActivity.this);
        mLoading.setMessage("Please Wait...");
        mLoading.setCancelable(false);
        mLoading.show();
        RequestQueue queue = Volley.newRequestQueue(PvpActivity.this);
        String mURL = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST, mURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                mLoading.dismiss();

                try {

                    Log.d("vudsrytge","onResponse: "+response);
                    JSONObject jObj = new JSONObject(response);
                    // A non-200 reply leaves the row in place and records nothing.
                    alloc_error = jObj.getInt("error");
                    if(alloc_error ==200)
                    {
                        // The win fields are read before the row is removed below, because remove
                        // shifts later rows down into position.
                        list_select_id.add(list_final_pvp.get(position).getWin_product_id());
                        list_select_pname.add(list_final_pvp.get(position).getWin_product());
                        list_select_quantity.add(list_final_pvp.get(position).getWin_quantity());
                        list_select_unit.add(list_final_pvp.get(position).getWin_formation_id());
                        list_select_unit_name.add(list_final_pvp.get(position).getWin_formation());
                        list_select_scheme.add(list_final_pvp.get(position).getId());

                        // list_final_pvp is the same object as list_filter_pvp, so the row leaves
                        // both.
                        list_final_pvp.remove(position);
                        adapter.notifyDataSetChanged();
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, list_final_pvp.size());
                        // Becomes non-null here, which lets finish return the recorded lists.
                        pvp = String.valueOf(list_select_id.size());


                        // Once every scheme has been allocated, the GIF replaces the empty list.
                        if(list_final_pvp.size() == 0)
                        {
                            recycler_pvp.setVisibility(View.GONE);
                            nodatafound.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            recycler_pvp.setVisibility(View.VISIBLE);
                            nodatafound.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                mLoading.dismiss();
                Log.d("vrug9tu3","onErrorResponse: "+error.getMessage());
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag","allocate_win_scheme");
                params.put("scheme_id", scheme_id);
                params.put("total_qty", total_qty);
                params.put("p_form_id", p_form_id);
                params.put("product_id", product_id);
                params.put("rid",rid );
                params.put("emp_di_status",emp_di_status );
                params.put("emp_id", emp_id);
                params.put("status",status );
                params.put("is_delete",is_delete);


                Log.d("dfbdfb","getPostParams: "+params.toString() );
                return params;
            }

        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Going back hands the win products of the schemes allocated here to the order screen
     * (request code 1), as index-aligned comma lists, with their count in "pvp".
     */
    @Override
    public void finish() {
        // Without a successful allocation no result is set, so the caller gets the default
        // RESULT_CANCELED.
        if (pvp != null) {
            setResult(RESULT_OK, new Intent().putExtra("ids", TextUtils.join(",", list_select_id))
                    .putExtra("qtys", TextUtils.join(",", list_select_quantity))
                    .putExtra("units", TextUtils.join(",", list_select_unit))
                    .putExtra("name", TextUtils.join(",", list_select_pname))
                    .putExtra("unit_name", TextUtils.join(",", list_select_unit_name))
                    .putExtra("scheme_id", TextUtils.join(",", list_select_scheme))
                    .putExtra("pvp", pvp));
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the GPS call from onCreate each time the screen returns to the foreground.
        GpsProvider.onGPS(PvpActivity.this);
    }
}
