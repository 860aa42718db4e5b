/*
 * Loads notification rows for the signed-in user from the server and shows them in a RecyclerView.
 * onCreate parses the stored session JSON into a LoginModel and passes its employee id and status
 * to getNotificationList. getNotificationList posts them as form parameters to the endpoint in
 * R.string.url. The response listener turns each element of the "items" array into a
 * ModelNotification, appends it to noti_list and binds that list through NotificationAdapter,
 * while a blocking progress dialog covers the request. GpsProvider.onGPS runs in onCreate and
 * again on every onResume.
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
import com.alrorio.demogeotracking.Adapter.NotificationAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ModelNotification;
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

public class NotificationActivity extends AppCompatActivity {
    RecyclerView rvNotification;
    NotificationAdapter notificationAdapter;
    LoginModel loginModel;
    List<ModelNotification> noti_list;
    LinearLayoutManager manager;
    /**
     * sdate and the String fields below receive one notification's values on each pass of the
     * parsing loop, so after a response they hold only the last item's values; the full set lives
     * in noti_list.
     */
    String sdate;
    String emp_id;
    GifImageView nodatafound;
    String time;
    String description;
    String id;
    String dstatus;
    String sales_order_id;
    String order_for;
    String order_for_id;
    String for_shop_name;
    String order_by_owner;
    String by_shop_name;
    String order_by;
    String order_by_id;
    String so_number;
    String message;
    String date;
    NewSessionManager newSessionManager;

    /**
     * Holds the status code of the latest response; only 200 is treated as data present.
     */
    int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        GpsProvider.onGPS(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        noti_list = new ArrayList<>();
        newSessionManager = new NewSessionManager(this);
        Gson gson = new Gson();
        // The session stores the user as JSON; the employee id and status read from it are sent as
        // order_by_id and order_by.
        loginModel = gson.fromJson(newSessionManager.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();
        String eStatus = loginModel.getStatus();
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvNotification = findViewById(R.id.rvNotification);
        nodatafound = findViewById(R.id.nodatafound);
        getNotificationList(emp_id, eStatus);
        Log.d("TAGiiid", "onCreate: "+emp_id);
    }

    private void getNotificationList(final String emp_id, final String status) {
        // Not cancelable, so the screen stays blocked until one of the two listeners calls
        // dismiss; both the success and the error path do.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a JSONException below cannot leave it
                // on screen.
                pDialog.dismiss();
                Log.d("dufijbgh", "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    success = jsonObject.getInt("success");
                    // Any code other than 200 only shows a toast and leaves view visibility as the
                    // layout set it. With 200 and an empty items array, the list is made visible
                    // but no adapter is attached, so it stays blank.
                    if (success == 200){
                        nodatafound.setVisibility(View.GONE);
                        rvNotification.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // getString throws when a key is absent. The catch then ends the loop, and
                        // rows added before that point stay visible because the adapter is
                        // attached on every pass.
                        id = object.getString("id");
                        sales_order_id = object.getString("sales_order_id");
                        order_for = object.getString("order_for");
                        order_for_id = object.getString("order_for_id");
                        for_shop_name = object.getString("for_shop_name");
                        order_by_owner = object.getString("order_by_owner");
                        by_shop_name = object.getString("by_shop_name");
                        order_by = object.getString("order_by");
                        order_by_id = object.getString("order_by_id");
                        sdate = object.getString("date");
                        time = object.getString("time");
                        description = object.getString("description");
                        dstatus = object.getString("status");
                        noti_list.add(new ModelNotification(id, sales_order_id, order_for, order_for_id, for_shop_name, order_by_owner, by_shop_name, order_by, order_by_id, sdate, time, description, dstatus));
                        notificationAdapter = new NotificationAdapter(NotificationActivity.this, null, noti_list);
                        rvNotification.setLayoutManager(manager);
                        rvNotification.setAdapter(notificationAdapter);
                    }
                }else {
                        Toast.makeText(NotificationActivity.this, "No Data Available", Toast.LENGTH_SHORT).show();
                    } } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.d("dd", "onErrorResponse: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "notification");
                // The tag value tells this request apart from others sent to the same R.string.url
                // endpoint.
                params.put("order_by_id", emp_id);
                params.put("order_by", status);
                Log.d("nvisug", "getParams: " + params.toString());
                return params;
            }
        };
        // Turns off Volley caching for this response, so each opening of the screen posts a fresh
        // request.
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

    @Override
    protected void onResume() {
        super.onResume();
        //register gps
        GpsProvider.onGPS(this);
    }
}
