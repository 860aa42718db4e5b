/*
 * Shows the schemes whose ids came in the launching intent, and lets the user confirm them one at
 * a time to allocate each scheme's win product against the product lines passed in the same
 * intent. onCreate reads the extras and the stored login, then getSchemes posts a view_all_scheme
 * request. Its response fills list_pva, narrows it through getFilteredScheme into list_final_pva
 * and binds that list to a PvaAdapter. Each confirm click finds the matching product line in
 * list_result and calls allocate_win_scheme, which removes the row on success and records the
 * scheme id that finish later returns.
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
import com.alrorio.demogeotracking.Adapter.PvaAdapter;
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

public class PvaActivity extends AppCompatActivity {

    /**
     * Scratch holders for the item being parsed in getSchemes: every loop pass overwrites them
     * before building an OnTheSpotModel, so once parsing ends they hold only the last item's
     * values.
     */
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
    public String target_formation;
    public String target_formation_id;
    public String target_type;
    public String target_quantity;
    public String target_amount;
    public String win_product;
    public String win_product_id;
    public String win_formation;
    public String win_quantity;
    public String win_formation_id;
    public String formation_id;
    public String prize;
    public String from_date;
    public String to_date;
    public String status;
    public String card_remain_quantity;
    public String target_product_img;
    public String win_product_img;

    /**
     * Receives the item's target_formation value, and it is this field, not target_formation, that
     * goes into the model.
     */
    public String new_target_formation;
    /**
     * Stays null until an allocation succeeds, then holds the size of list_select_id as text;
     * finish relies on the null to decide whether to set a result.
     */
    public String pva;
    /**
     * Every scheme returned by the server, in response order, before filtering by the intent ids.
     */
    List<OnTheSpotModel> list_pva;
    /**
     * The list shown by the adapter; after filtering it is the same object as list_filter_pva, so
     * removing from one removes from the other.
     */
    List<OnTheSpotModel> list_final_pva;
    /**
     * Accumulator filled by getFilteredScheme and never cleared, so matches from successive calls
     * pile up in it.
     */
    List<OnTheSpotModel> list_filter_pva;
    /**
     * One entry per product id from the intent, built by index from the pid, pqty and punit
     * extras.
     */
    List<ResultModel> list_result;
    Button btn_claim_pva;
    RecyclerView recycler_pva;
    LinearLayoutManager manager;
    /**
     * Status codes read from the two responses; only 200 is treated as success.
     */
    int error,alloc_error;
    PvaAdapter adapter;
    /**
     * Raw comma-separated extras from the launching intent.
     */
    String ids,rid,pid,pqty,punit;
    List<String> list_id;
    List<String> list_pid;
    List<String> list_pqty;
    List<String> list_punit;
    /**
     * Ids of schemes whose allocation the server accepted; finish joins them with commas.
     */
    List<String> list_select_scheme;
    /**
     * These five lists are parallel, gaining one entry per confirm click before the request is
     * sent, so they also count clicks whose allocation later fails.
     */
    List<String> list_select_id;
    List<String> list_select_pname;
    List<String> list_select_quantity;
    List<String> list_select_unit;
    List<String> list_select_unit_name;
    /**
     * emp_id and e_status come from the stored login and are sent with every allocation.
     */
    String result_scheme, e_status, emp_id;
    NewSessionManager session;
    LoginModel lModel;

    /**
     * getSchemes is started before rid, pid and the session are read; Volley delivers responses on
     * the main thread, so no response handler or click can run before onCreate has returned and
     * set them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pva);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Product VS Article");

        GpsProvider.onGPS(this);

        list_id=new ArrayList<>();
        // The intent must carry id, rid, pid, pqty and punit; a missing id, pid, pqty or punit
        // makes split throw. For example id "4,7" becomes the fixed-size list ["4","7"].
        ids=getIntent().getExtras().getString("id");
        list_id= Arrays.asList(ids.split(","));
        list_pva=new ArrayList<>();
        list_result=new ArrayList<>();
        list_filter_pva=new ArrayList<>();
        list_final_pva=new ArrayList<>();
        list_select_scheme=new ArrayList<>();
        list_select_id=new ArrayList<>();
        list_select_pname=new ArrayList<>();
        list_select_quantity=new ArrayList<>();
        list_select_unit=new ArrayList<>();
        list_select_unit_name=new ArrayList<>();
        recycler_pva=(RecyclerView)findViewById(R.id.recycler_pva);
        manager=new LinearLayoutManager(PvaActivity.this,LinearLayoutManager.VERTICAL,false);
        getSchemes();

        ids=getIntent().getExtras().getString("id");
        rid=getIntent().getExtras().getString("rid");
        pid=getIntent().getExtras().getString("pid");
        pqty=getIntent().getExtras().getString("pqty");
        punit=getIntent().getExtras().getString("punit");

        // pid, pqty and punit are matched by position: pid "10,12", pqty "5,3" and punit "2,2"
        // give ResultModel(10,5,2) and ResultModel(12,3,2). The loop runs over pid, so a shorter
        // pqty or punit throws IndexOutOfBoundsException.
        list_id= Arrays.asList(ids.split(","));
        list_pid= Arrays.asList(pid.split(","));
        list_pqty= Arrays.asList(pqty.split(","));
        list_punit= Arrays.asList(punit.split(","));
        for (int i=0;i<list_pid.size();i++){
            list_result.add(new ResultModel(list_pid.get(i),list_pqty.get(i),list_punit.get(i)));
        }

        session = new NewSessionManager(this);
        Gson gson = new Gson();
        // The session stores the login as JSON, parsed here into a LoginModel.
        lModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = lModel.getEmployee_id();
        e_status = lModel.getStatus();

    }

    /**
     * Fetches every scheme with one POST and, on success, builds the filtered list and wires the
     * confirm handler; nothing is shown until the response arrives.
     */
    public void getSchemes(){

        // Not cancelable, so the screen stays blocked until either listener dismisses the dialog.
        final ProgressDialog pDialog = new ProgressDialog(PvaActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue requestQueue= Volley.newRequestQueue(PvaActivity.this);
        // Both requests go to the same URL resource and differ only by the tag parameter.
        final String url= getResources().getString(R.string.url);
        StringRequest request=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("nvbeuivb", "onResponse: "+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    error=jsonObject.getInt("error");
                    // Any other code, or a response without "data" or "items", leaves the list
                    // empty and no adapter is ever set.
                    if (error==200){

                        JSONObject jsonObject1 =jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("items");
                        // getString throws if an item lacks any key, which aborts the loop and
                        // skips binding entirely, because the catch below only prints the trace.
                        for (int i=0;i<jsonArray.length();i++){

                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            id = jsonObject2.getString("id");
                            scheme_code = jsonObject2.getString("scheme_code");
                            scheme_type_id = jsonObject2.getString("scheme_type_id");
                            scheme_type_name = jsonObject2.getString("scheme_type_name");
                            scheme_cat_id = jsonObject2.getString("scheme_cat_id");
                            scheme_cat_name = jsonObject2.getString("scheme_cat_name");
                            name = jsonObject2.getString("name");
                            description = jsonObject2.getString("description");
                            target_product = jsonObject2.getString("target_product");
                            target_product_id = jsonObject2.getString("target_product_id");
                            target_formation_id = jsonObject2.getString("target_formation_id");
                            new_target_formation = jsonObject2.getString("target_formation");
                            win_product = jsonObject2.getString("win_product");
                            win_product_id = jsonObject2.getString("win_product_id");
                            win_formation_id = jsonObject2.getString("win_formation_id");
                            win_formation = jsonObject2.getString("win_formation");
                            target_type = jsonObject2.getString("target_type");
                            target_quantity = jsonObject2.getString("target_quantity");
                            win_quantity = jsonObject2.getString("win_quantity");
                            target_amount = jsonObject2.getString("target_quantity");
                            formation_id = jsonObject2.getString("formation_id");
                            prize = jsonObject2.getString("prize");
                            from_date = jsonObject2.getString("from_date");
                            to_date = jsonObject2.getString("to_date");
                            status = jsonObject2.getString("status");
                            card_remain_quantity = jsonObject2.getString("card_remain_quantity");
                            target_product_img = jsonObject2.getString("target_product_img");
                            win_product_img = jsonObject2.getString("win_product_img");


                            // The argument order differs from the parse order:
                            // new_target_formation precedes target_formation_id, and from_date and
                            // to_date precede prize.
                            OnTheSpotModel model=new OnTheSpotModel(id,scheme_code,scheme_type_id,scheme_type_name,scheme_cat_id,scheme_cat_name,name,
                                    description,target_product,target_product_id,new_target_formation,target_formation_id,win_product,
                                    win_product_id,win_formation_id,win_formation,target_type,target_quantity,win_quantity,formation_id,from_date,to_date,prize,status,
                                    card_remain_quantity,target_product_img,win_product_img);
                            list_pva.add(model);

                        }

                        // With ids "4,7", the first call appends scheme 4 to list_filter_pva and
                        // returns it, and the second appends scheme 7 to the same list.
                        // list_final_pva therefore ends holding both, in intent order; an unknown
                        // id adds nothing, and a repeated id adds its scheme twice.
                        list_final_pva.clear();
                        for (int k=0;k<list_id.size();k++) {
                            Log.d("vuier", "onResponse: "+list_id.size());
                            list_final_pva=getFilteredScheme(list_id.get(k));
                        }
                        // The adapter holds list_final_pva itself, so the removals in
                        // allocate_win_scheme change its rows directly.
                        adapter= new PvaAdapter(PvaActivity.this, list_final_pva);
                        recycler_pva.setLayoutManager(manager);
                        recycler_pva.setAdapter(adapter);
                        adapter.setOnItemClickListener(new PvaAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos, View v) {

                            }

                            @Override
                            public void onConfirmButtonClick(int pos) {

                                // If no product line matches, the quantity, unit and product id go
                                // out as empty strings; every allocation is sent with status "1"
                                // and is_delete "0".
                                String p_id="",p_quantity="",p_unit="",is_delete="0",allocate_status="1";

                                list_select_id.add(list_final_pva.get(pos).getWin_product_id());
                                list_select_pname.add(list_final_pva.get(pos).getWin_product());
                                list_select_quantity.add(list_final_pva.get(pos).getWin_quantity());
                                list_select_unit.add(list_final_pva.get(pos).getWin_formation_id());
                                list_select_unit_name.add(list_final_pva.get(pos).getWin_formation());

                            // There is no break, so if several product lines share the id, the
                            // last one's values are used; both sides are trimmed before comparing.
                            for(ResultModel result:list_result){

                                Log.d("ignu495uig", "onConfirmButtonClick: "+result.getP_id()+" --- "+result.getP_quantity()+" ---- "+result.getP_unit());
                                if(list_final_pva.get(pos).getTarget_product_id().trim().equals(result.getP_id().trim())){
                                    Log.d("ignu495uig", "Inside If: "+result.getP_id()+" --- "+result.getP_quantity()+" ---- "+result.getP_unit());
                                    p_id=result.getP_id();
                                    p_quantity=result.getP_quantity();
                                    p_unit=result.getP_unit();

                                }
                            }

                                // The product line's unit is sent as p_form_id, and pos identifies
                                // the row to remove on success.
                                allocate_win_scheme(list_final_pva.get(pos).getId(),p_quantity,p_unit,p_id,rid,e_status,emp_id,allocate_status,is_delete,pos);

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
                pDialog.dismiss();
                Log.d("odikngfr", "onErrorResponse: "+error.getLocalizedMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params= new HashMap<>();
                params.put("tag", "view_all_scheme");
                return  params;
            }
        };
        // Caching is off, so every call reaches the server.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Scans list_pva and appends every scheme whose trimmed id equals the trimmed argument to
     * list_filter_pva, returning that shared list rather than a new one, so each call's matches
     * are added to those of earlier calls.
     */
    public List<OnTheSpotModel> getFilteredScheme(String id){

        Log.d("kjfbhvd", "getFilteredScheme: "+id);
        for(OnTheSpotModel scheme:list_pva){
            Log.d("vndiefu", "getFilteredScheme: "+scheme.getId()+" ---- "+id);
            if(scheme.getId().trim().equals(id.trim())){
                Log.d("vbdfsib", "getFilteredScheme: "+scheme.getId()+" --- "+id);
                list_filter_pva.add(scheme);
            }
        }
        return list_filter_pva;
    }

    /**
     * Posts one allocation and, only when the server answers 200, removes the confirmed row and
     * updates the selection state; on any other answer or on error the row stays.
     */
    public void allocate_win_scheme(final String scheme_id,final String total_qty,final String p_form_id,final String product_id,final String rid,
                                    final String emp_di_status,final String emp_id,final String status,final String is_delete,final int position){

        final ProgressDialog pDialog = new ProgressDialog(PvaActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue requestQueue= Volley.newRequestQueue(PvaActivity.this);
        final String url= getResources().getString(R.string.url);
        StringRequest request=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    Log.d("vudsrytge", "onResponse: "+response);
                    JSONObject jsonObject=new JSONObject(response);
                    alloc_error=jsonObject.getInt("error");
                    if (alloc_error==200){
                        // The scheme id is read before removal, while position still points at the
                        // confirmed row.
                        list_select_scheme.add(list_final_pva.get(position).getId());
                        // After the removal the rows below shift up, and the range notification
                        // rebinds them with their new positions.
                        list_final_pva.remove(position);
                        adapter.notifyDataSetChanged();
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position,list_final_pva.size());
                        int pva_count=list_final_pva.size();
                        // This is the value finish returns as "pva".
                        pva= String.valueOf(list_select_id.size());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.d("vrug9tu3", "onErrorResponse: "+error.getMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params= new HashMap<String, String>();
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
                Log.d("dfbdfb", "getPostParams: "+params.toString());
                return  params;
            }
        };
        request.setShouldCache(false);
        requestQueue.add(request);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through finish, so leaving that way also returns the selected
        // schemes.
        int id=item.getItemId();
        switch (id){

            case android.R.id.home:

                finish();
                break;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Going back hands the ids of the schemes allocated here and their count to the order screen
     * (request code 2).
     */
    @Override
    public void finish() {
        // Without a successful allocation no result is set, and the caller receives the default
        // RESULT_CANCELED.
        if (pva != null) {
            setResult(RESULT_OK, new Intent().putExtra("sch_id", TextUtils.join(",", list_select_scheme)).putExtra("pva", pva));
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GpsProvider.onGPS(this);
    }
}
