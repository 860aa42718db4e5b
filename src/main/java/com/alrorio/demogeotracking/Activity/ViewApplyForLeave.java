/*
 * Shows the logged-in employee's leave applications. onCreate parses the stored session JSON into
 * a LoginModel to get the employee id, then posts a leave_view request with it. On error code 200,
 * each entry of data.leave becomes a ViewApplyForLeaveModel appended to list_apply_leave, which a
 * ViewApplyForLeaveAdapter shows in a vertical RecyclerView. Any other code shows the no-data
 * image and a toast.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.alrorio.demogeotracking.Adapter.ViewApplyForLeaveAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewApplyForLeaveModel;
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

public class ViewApplyForLeave extends AppCompatActivity {
    NewSessionManager session;
    LoginModel loginModel;
    String emp_id;
    RecyclerView recyclerView;
    ViewApplyForLeaveAdapter adapter;
    LinearLayoutManager manager;
    List<ViewApplyForLeaveModel> list_apply_leave;
    /**
     * After each leave entry is added, the whole list's text is appended. After three entries it
     * holds three strings, the i-th describing the first i models.
     */
    List<String> list_all;
    String status;
    /**
     * Image shown in place of the list when the server reports no data.
     */
    GifImageView nodatafound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_apply_for_leave);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("View Apply For Leave");
        GpsProvider.onGPS(ViewApplyForLeave.this);
        session = new NewSessionManager(ViewApplyForLeave.this);
        Gson gson = new Gson();
        // The session stores the user as JSON, so Gson turns it back into a LoginModel for its
        // employee id.
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();
        recyclerView = findViewById(R.id.recycler_view_apply);
        nodatafound = findViewById(R.id.nodatafound);
        list_apply_leave = new ArrayList<>();
        list_all = new ArrayList<>();
        // Called once from onCreate, so the list is not reloaded when the screen resumes.
        viewApplyForLeave(emp_id);

    }

    private void viewApplyForLeave(String emp_id) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // A new Volley queue is created for this request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST
                , url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("ViewApplyRes", response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // If "error" is missing or not a number, a JSONException jumps to the catch
                    // below. The dialog is already dismissed and nothing is shown.
                    int error = jsonObject.getInt("error");
                    if (error == 200) {
                        // list_apply_leave is created in onCreate before the request, so this
                        // check passes on every success reply.
                        if (list_apply_leave != null) {
                            nodatafound.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // On success the image is hidden and the list shown before parsing. An
                            // empty "leave" array therefore shows an empty list, not the image.
                            JSONObject objectData = jsonObject.getJSONObject("data");
                            JSONArray array = objectData.getJSONArray("leave");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);
                                // Every field is required. A missing key throws, stops the loop
                                // and skips the adapter setup below, even though earlier entries
                                // were already added.
                                String id = jsonObject1.getString("id");
                                String emp_id = jsonObject1.getString("emp_id");
                                String company_id = jsonObject1.getString("company_id");
                                // The server's "i_reason" key fills the model's leave reason.
                                String leave_reason = jsonObject1.getString("i_reason");
                                String from_date = jsonObject1.getString("from_date");
                                String to_date = jsonObject1.getString("to_date");
                                String leave_days = jsonObject1.getString("leave_days");
                                String reporting_to = jsonObject1.getString("reporting_to");
                                String status = jsonObject1.getString("status");

                                // These local emp_id and status values shadow the fields of the
                                // same name.
                                ViewApplyForLeaveModel viewApplyForLeaveModel = new ViewApplyForLeaveModel(id, emp_id, company_id, leave_reason, from_date, to_date, leave_days, reporting_to, status);

                                list_apply_leave.add(viewApplyForLeaveModel);
                                list_all.add(list_apply_leave.toString());

                            }
                        }
                        // A new adapter and layout manager are set on each success, over whatever
                        // list was in place.
                        adapter = new ViewApplyForLeaveAdapter(ViewApplyForLeave.this, list_apply_leave);
                        manager = new LinearLayoutManager(ViewApplyForLeave.this, RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Only the image is made visible. The list keeps the visibility it has
                        // from the layout.
                        nodatafound.setVisibility(View.VISIBLE);
                        Toast.makeText(ViewApplyForLeave.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only close the dialog, with no message to the user.
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "leave_view");
                params.put("emp_id", emp_id);
                return params;
            }
        };
        // Caching is off so the latest leave status is always fetched.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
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
        GpsProvider.onGPS(ViewApplyForLeave.this);
    }
}
