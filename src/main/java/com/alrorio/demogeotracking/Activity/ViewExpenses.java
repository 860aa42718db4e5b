/*
 * Loads the signed-in employee's expense records from the server and lists them in a RecyclerView.
 * onCreate takes the employee id from the session JSON and calls viewExpenses. That method posts a
 * view_expence request and parses the JSON reply by hand into ViewExpensesModel objects. It then
 * binds those objects to the adapter, or shows the empty-state image when the reply is not a
 * success or holds no entries.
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
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Adapter.ViewExpensesAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewExpensesModel;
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

public class ViewExpenses extends AppCompatActivity {

    GifImageView noDataFound;
    NewSessionManager session;
    LoginModel loginModel;
    String emp_id,status;

    ViewExpensesAdapter adapter;
    List<ViewExpensesModel> list_expenses;

    LinearLayoutManager manager;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_expenses);
        GpsProvider.onGPS(ViewExpenses.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("View Expenses");

        session = new NewSessionManager(this);
        Gson gson = new Gson();
        // The session holds the user details as JSON; only the employee id is used here, as the
        // request parameter.
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();

        list_expenses = new ArrayList<>();

        recyclerView = findViewById(R.id.recycler_view_expenses);
        noDataFound = findViewById(R.id.nodatafound);
        // The layout manager is created before the request, so the response callback can attach it
        // when it binds the adapter.
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        viewExpenses(emp_id);

    }

    /**
     * Shows a non-cancelable progress dialog that each listener dismisses, posts the tag and
     * employee id, and builds the list from data.expense in the reply.
     */
    private void viewExpenses(final String emp_id) {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pDialog.dismiss();
                Log.d("ViewExpensesResp", response);

                try {
                    JSONObject jObject = new JSONObject(response);

                    // A success field of 200 means the reply carries data.expense; any other
                    // value, or a missing key that raises JSONException, leaves the list unbound.
                    if(jObject.getInt("success")==200){

                        if(list_expenses!=null){

                            noDataFound.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            JSONObject jobjectdata = jObject.getJSONObject("data");
                            JSONArray jArray = jobjectdata.getJSONArray("expense");

                            // Each getString throws JSONException when a key is missing. That
                            // exception ends the whole parse, so the entries already added stay in
                            // the list but no adapter is bound.
                            for(int i =0;i<jArray.length();i++){
                                JSONObject object = jArray.getJSONObject(i);

                                String e_id = object.getString("e_id");
                                String emp_id = object.getString("emp_id");
                                String e_date = object.getString("e_date");
                                String e_from = object.getString("e_from");
                                String e_to = object.getString("e_to");
                                String hotel_stay = object.getString("hotel_stay");
                                String t_id = object.getString("t_id");
                                String distance = object.getString("distance");
                                String toll_charge = object.getString("toll_charge");
                                String breakfast_charge = object.getString("breakfast_charge");
                                String lunch_charge = object.getString("lunch_charge");
                                String dinner_charge = object.getString("dinner_charge");
                                String da = object.getString("da");
                                // The server key for the miscellaneous charge is mis_charge, not
                                // misc_charge.
                                String misc_charge = object.getString("mis_charge");
                                String remarks = object.getString("remarks");
                                String bill = object.getString("bill");

                                // The constructor takes t_id before e_from and e_to, which is not
                                // the order the fields are read in, so the argument order must
                                // match the constructor's parameter order.
                                list_expenses.add(new ViewExpensesModel(e_id, emp_id, e_date, t_id,
                                        e_from, e_to, distance, hotel_stay, toll_charge, breakfast_charge, lunch_charge,
                                        dinner_charge, da, misc_charge, remarks, bill));

                            }

                        }

                        // Bound even when the array is empty. The empty-state image is shown
                        // again in that case.
                        adapter = new ViewExpensesAdapter(ViewExpenses.this, list_expenses);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setAdapter(adapter);
                        if (list_expenses.isEmpty()) {
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }else{
                        noDataFound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A malformed reply is only printed, and the screen keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network or server failure only closes the progress dialog, and nothing else
            // changes on screen.
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();

            }
        }) {
            // Volley sends these as form fields in the POST body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("tag", "view_expence");
                params.put("emp_id", emp_id);
                Log.d("ViewExpe", "ViewExpe"+params);
                return params;
            }
        };
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls GpsProvider.onGPS again on each return to the foreground, as well as in onCreate.
        GpsProvider.onGPS(ViewExpenses.this);
    }
}
