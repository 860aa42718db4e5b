/*
 * Shows the signed-in super stockist's allocated targets as a list and as a pie chart of achieved
 * against remaining quantity. onCreate reads the stored login JSON to get the employee id, finds
 * the views, then calls allocateTarget. allocateTarget posts that id to the configured URL, and
 * its listener fills the shared target list. The list feeds both the RecyclerView adapter and the
 * totals behind the chart. A non-cancelable progress dialog covers the screen until either the
 * response or the error callback closes it. GpsProvider.onGPS is invoked both on creation and on
 * every resume.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Adapter.SSAllocateTargetAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.SSAllocateTargetModel;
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

/**
 * list_ss_allocate_target is created once in onCreate and only appended to by the response
 * listener, so it holds the rows of the one request this activity sends.
 */
public class SSAllocateTarget extends AppCompatActivity {
    RecyclerView recyclerView;
    SSAllocateTargetAdapter adapter;
    LinearLayoutManager manager;
    LoginModel loginModel;
    NewSessionManager session;
    List<SSAllocateTargetModel> list_ss_allocate_target;
    String ss_id;
    CardView cardViewGraph;
    GifImageView noDataFound;
    PieChart pieChart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssallocate_target);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Super Stockist Allocate Target " );
        // This runs again in onResume, so a fresh launch calls it twice, first here and then when
        // the activity resumes.
        GpsProvider.onGPS(SSAllocateTarget.this);

        session = new NewSessionManager(SSAllocateTarget.this);
        final Gson gson = new Gson();
        // The session stores the user as a JSON string, and Gson maps it onto LoginModel; the
        // employee id taken from it is what the server receives as ss_id.
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        ss_id = loginModel.getEmployee_id();
        Log.d("SSID", "SSID"+ss_id);
        list_ss_allocate_target = new ArrayList<>();

        recyclerView = findViewById(R.id.recycler_view_allocate_target);
        noDataFound = findViewById(R.id.nodatafound);
        cardViewGraph = findViewById(R.id.cardViewGraph);
        pieChart = findViewById(R.id.pieChart_view);

        // The request is sent only after every view is looked up, because the response listener
        // writes to those fields.
        allocateTarget(ss_id);
    }
    private void allocateTarget(String ss_id) {

        // Both the success and error listeners dismiss this dialog; because it cannot be
        // cancelled, a callback that skipped the dismissal would leave the screen blocked.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        // The endpoint comes from a string resource, and the request body is built later by
        // getParams.
        String url = getResources().getString(R.string.url);
        // Request a string response from the provided URL.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("SSAllocate","SSAllocate"+response);
                        try {

                            // A body that is not a JSON object throws JSONException here, which
                            // jumps straight to the catch with no view changes.
                            JSONObject mainObject = new JSONObject(response);

                            int success = mainObject.getInt("success");
                            // Only the value 200 counts as data; any other code hides the chart
                            // card and shows the no-data animation, while the RecyclerView keeps
                            // its layout visibility.
                            if (success == 200) {
                                noDataFound.setVisibility(View.GONE);
                                cardViewGraph.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                JSONObject jsonObject = mainObject.getJSONObject("data");
                                JSONArray jsonArray = jsonObject.getJSONArray("target");
                                // getString throws when a key is missing, ending the loop early;
                                // rows already added stay in the list, but the adapter and chart
                                // below are then never set up.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String id = object.getString("id");
                                    String from_date = object.getString("from_date");
                                    String to_date = object.getString("to_date");
                                    String cat_id = object.getString("cat_id");
                                    String category_name = object.getString("category_name");
                                    String quantity = object.getString("quantity");
                                    String unit_id = object.getString("unit_id");
                                    String unit_name = object.getString("unit_name");
                                    String distributor_id = object.getString("distributor_id");
                                    String distributor_name = object.getString("distributor_name");
                                    String reward_type = object.getString("reward_type");
                                    String reward_amount = object.getString("reward_amount");
                                    String achive_target = object.getString("Achive_target");
                                    String remain_target = object.getString("Remain_target");

                                    list_ss_allocate_target.add(new SSAllocateTargetModel(id,
                                            from_date, to_date, cat_id,category_name, quantity, unit_id, unit_name, distributor_id, distributor_name, reward_type,reward_amount,achive_target, remain_target));
                                }
                                // The adapter is attached only after the whole array is parsed, so
                                // it receives the complete list in one step.
                                adapter = new SSAllocateTargetAdapter(SSAllocateTarget.this, list_ss_allocate_target);
                                manager = new LinearLayoutManager(SSAllocateTarget.this, RecyclerView.VERTICAL, false);
                                recyclerView.setLayoutManager(manager);
                                recyclerView.setAdapter(adapter);

                                // An empty target array leaves both totals at zero, and the chart
                                // is still drawn, with two zero-valued slices.
                                int totaltarget = 0, totalachieve = 0;
                                for (int i = 0; i < list_ss_allocate_target.size(); i++) {
                                    // Every quantity and Achive_target must be a plain integer
                                    // string. Integer.parseInt rejects anything else, and the
                                    // catch below then leaves the chart undrawn.
                                    totaltarget += Integer.parseInt(list_ss_allocate_target.get(i).getQuantity());
                                    totalachieve += Integer.parseInt(list_ss_allocate_target.get(i).getAchive_target());

                                }
                                Log.d("sdsdjdsgh", "sdhfds: "+totaltarget + "---->"+totalachieve);

                                // Pie values for a two-target example: quantities 100 and 50 with
                                // achieved 30 and 20 give totaltarget 150 (the sum of
                                // quantities, not of Remain_target), totalachieve 50, and remaining
                                // 100 left to reach.
                                int remaining = totaltarget - totalachieve;

                                ArrayList<PieEntry> pieEntries = new ArrayList<>();
                                Log.d("shfjksdhgjdg", "sdfhd: "+remaining);
                                // The labels are the map keys and the slice sizes are their
                                // values; remaining may be negative if the achieved sum exceeds
                                // the quantity sum.
                                Map<String, Integer> typeAmountMap = new HashMap<>();
                                typeAmountMap.put("Remain Target", remaining);
                                typeAmountMap.put("Achieve Target", totalachieve);
                                // Colors are applied to the entries by position, and the entries
                                // follow the HashMap's key order rather than the order of the put
                                // calls, so which label gets colorAccent and which gets blue1
                                // depends on that order.
                                ArrayList<Integer> colors = new ArrayList<>();
                                colors.add(ContextCompat.getColor(SSAllocateTarget.this, R.color.colorAccent));
                                colors.add(ContextCompat.getColor(SSAllocateTarget.this, R.color.blue1));
                                for (String type : typeAmountMap.keySet()) {
                                    pieEntries.add(new PieEntry(typeAmountMap.get(type), type));
                                }
                                // The empty label means no data set name is shown; the slice
                                // labels come from each PieEntry instead.
                                PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
                                pieDataSet.setValueTextSize(20);
                                pieDataSet.setColors(colors);
                                PieData pieData = new PieData(pieDataSet);
                                pieData.setDrawValues(true);
                                pieChart.getDescription().setEnabled(false);
                                pieChart.setRotationEnabled(true);
                                pieChart.setDragDecelerationFrictionCoef(10);
                                pieChart.setRotationAngle(0);
                                pieChart.setHighlightPerTapEnabled(true);
                                // The Y animation runs for 1400 ms with an ease-in-out curve. The
                                // data is set right after, and invalidate triggers the redraw.
                                pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                                pieChart.setData(pieData);
                                pieChart.invalidate();
                            } else {
                                cardViewGraph.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            // On a malformed body the dialog is already closed and the views stay
                            // as the layout set them, or as far as they were set.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the dialog, so the chart, list and no-data
                // views stay as the layout defines them.
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these pairs as the POST form body; the tag selects the server
                // action and ss_id is the parameter captured from allocateTarget.
                Map<String, String> params = new HashMap<String, String>();

                params.put("tag", "ss_allocate_target");
                params.put("ss_id", ss_id);
                Log.d("dvgtftyjff", "djghg: "+params);
                return params;
            }
        };

        // Add the request to the RequestQueue.
        stringRequest.setShouldCache(false);
        // Caching is turned off just above, so each time this screen opens it asks the server
        // again. Volley delivers both listeners on the main thread, which lets them touch views
        // directly.
        queue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen;
        // the super call still runs afterwards for every item.
        if (item.getItemId()==android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GpsProvider.onGPS(SSAllocateTarget.this);
    }
}
