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
import com.google.gson.reflect.TypeToken;
import com.alrorio.demogeotracking.Adapter.StockSurveyDistributorViewAdapter;
import com.alrorio.demogeotracking.Adapter.StockSurveyRetailerViewAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.StockSurveyDistViewChildModel;
import com.alrorio.demogeotracking.Model.StockSurveyDistributorViewModel;
import com.alrorio.demogeotracking.Model.StockSurveyRetViewChildModel;
import com.alrorio.demogeotracking.Model.StockSurveyRetailerViewModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Lists the logged-in employee's submitted stock surveys, fetched with tag stock_survey_view: one
 * card per distributor and one per retailer, each opening a dialog with its survey lines.
 */
public class StockSurveyView extends AppCompatActivity {

    GifImageView nodatafound;
    NewSessionManager session;
    LoginModel loginModel;
    String emp_id;

    RecyclerView recycler_dist, recycler_ret;
    StockSurveyDistributorViewAdapter dist_adapter;
    StockSurveyRetailerViewAdapter ret_adapter;

    List<StockSurveyDistributorViewModel> list_dist_view;
    List<StockSurveyDistViewChildModel> list_dist;
    List<StockSurveyRetailerViewModel> list_ret_survey;
    List<StockSurveyRetViewChildModel> list_ret;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_survey_view);
        GpsProvider.onGPS(StockSurveyView.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Stock Survey");

        session = new NewSessionManager(this);
        Gson gson = new Gson();
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();

        nodatafound = findViewById(R.id.nodatafound);
        recycler_dist = findViewById(R.id.recycler_view_dist_survey);
        recycler_ret = findViewById(R.id.recycler_view_ret_survey);

        viewStockSurvey(emp_id);
    }

    /**
     * On error 200, data holds four lists: distributor cards, their lines (matched by
     * distributor_id), retailer cards and their lines (matched by retailer_id). Any other code
     * shows the no-data image. A network failure only dismisses the dialog.
     */
    private void viewStockSurvey(final String emp_id) {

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
                Log.d("StockSurveyViewResp", response);

                try {
                    JSONObject jObject = new JSONObject(response);

                    if (jObject.getInt("error") == 200) {

                        JSONObject jobjectdata = jObject.getJSONObject("data");

                        // The four lists are read with Gson by field name. The child lines are
                        // matched to their card by party id in the adapters' dialogs.
                        Gson gson = new Gson();
                        list_dist_view = gson.fromJson(jobjectdata.getJSONArray("distributor").toString(),
                                new TypeToken<List<StockSurveyDistributorViewModel>>() {}.getType());
                        list_dist = gson.fromJson(jobjectdata.getJSONArray("distributor_child").toString(),
                                new TypeToken<List<StockSurveyDistViewChildModel>>() {}.getType());
                        list_ret_survey = gson.fromJson(jobjectdata.getJSONArray("retailer").toString(),
                                new TypeToken<List<StockSurveyRetailerViewModel>>() {}.getType());
                        list_ret = gson.fromJson(jobjectdata.getJSONArray("retailer_child").toString(),
                                new TypeToken<List<StockSurveyRetViewChildModel>>() {}.getType());

                        if (list_dist_view.isEmpty() && list_ret_survey.isEmpty()) {
                            nodatafound.setVisibility(View.VISIBLE);
                        } else {
                            nodatafound.setVisibility(View.GONE);
                        }

                        dist_adapter = new StockSurveyDistributorViewAdapter(StockSurveyView.this, list_dist_view, list_dist);
                        recycler_dist.setLayoutManager(new LinearLayoutManager(StockSurveyView.this, LinearLayoutManager.VERTICAL, false));
                        recycler_dist.setAdapter(dist_adapter);

                        ret_adapter = new StockSurveyRetailerViewAdapter(StockSurveyView.this, list_ret_survey, list_ret);
                        recycler_ret.setLayoutManager(new LinearLayoutManager(StockSurveyView.this, LinearLayoutManager.VERTICAL, false));
                        recycler_ret.setAdapter(ret_adapter);
                    } else {
                        nodatafound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("tag", "stock_survey_view");
                params.put("emp_id", emp_id);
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
        GpsProvider.onGPS(StockSurveyView.this);
    }
}
