/*
 * Lists sales orders fetched with the view_accept_order tag for the logged-in employee and lets
 * the user dispatch one of them. onCreate reads the employee id and status from the saved login
 * JSON and sets the date range to run from the first of the current month through today. It then
 * posts the list request, whose response fills the RecyclerView and keeps the full list in
 * list_order_array. The two date cards open a picker that writes a yyyy-MM-dd label string and a
 * dd/MM/yyyy filter string, and Go filters the loaded list locally by those filter strings. A
 * confirm tap in the adapter finds the order id in whichever list is showing and posts
 * dispatch_order, which opens ViewDispatchActivity on success.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alrorio.demogeotracking.Adapter.DispatchOrderAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.DispatchModel;
import com.alrorio.demogeotracking.Model.DispatchOrderArray;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class DispatchActivity extends AppCompatActivity {

    NewSessionManager sessionManager;
    LoginModel model;
    /**
     * from_date and to_date hold the yyyy-MM-dd label text, while filter_from_date and
     * filter_to_date hold the same days as dd/MM/yyyy, the form filterDateData parses; each pair
     * is set together in onCreate and in the picker's OK handler.
     */
    String status, emp_id, from_date ="", to_date = "", filter_from_date = "", filter_to_date = "" ;
    TextView tv_fromdate, tv_todate;
    DispatchModel dispatchModel;
    RecyclerView recycler_dispatch;
    DispatchOrderAdapter adapter;
    /**
     * Holds the status code from the last dispatch response.
     */
    int error;
    GifImageView nodatafound;
    /**
     * list_order_array is the full server list and backs the first adapter; filtered_list holds
     * the last Go result and is empty until a Go matches something; another_list_order is a
     * scratch copy rebuilt on each confirm tap.
     */
    List<DispatchOrderArray> another_list_order, list_order_array, filtered_list;
    CardView cvFromDate, cvToDate;
    LinearLayout lvGo;

    /**
     * current_month is stored 1-based once onCreate adds one.
     */
    int current_year, current_month, current_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);

        // Called here and again in onResume.
        GpsProvider.onGPS(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Dispatch Order");

        another_list_order = new ArrayList<>();
        list_order_array = new ArrayList<>();
        filtered_list = new ArrayList<>();
        cvFromDate = findViewById(R.id.cvFromDate);
        cvToDate = findViewById(R.id.cvToDate);
        lvGo = findViewById(R.id.lvGo);
        tv_fromdate = findViewById(R.id.tv_fromdate);
        tv_todate = findViewById(R.id.tv_todate);
        nodatafound = findViewById(R.id.nodatafound);

        final Calendar c = Calendar.getInstance();
        current_year = c.get(Calendar.YEAR);
        current_month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so the third month comes back as 2 and becomes 3 here.
        current_month = current_month + 1;
        current_date = c.get(Calendar.DAY_OF_MONTH);

        String str_current_month = "";
        String str_current_date = "";

        // Pads to two digits, e.g. 3 becomes "03", so these strings match the dd/MM/yyyy pattern
        // and the picker's output.
        if (current_month < 10){
            str_current_month = "0"+ String.valueOf(current_month);
        } else {
            str_current_month = String.valueOf(current_month);
        }

        if (current_date<10){
            str_current_date = "0" + String.valueOf(current_date);
        } else {
            str_current_date = String.valueOf(current_date);
        }

        // The default range is the first of this month through today; on the 7th of month 3 the
        // labels read year-03-01 and year-03-07.
        from_date = formatDate("01",str_current_month,current_year+"");
        to_date = formatDate(str_current_date, str_current_month, current_year+"");

        filter_from_date = filterFormatDate("01",str_current_month,current_year+"");
        filter_to_date = filterFormatDate(str_current_date, str_current_month, current_year+"");

        tv_fromdate.setText(from_date);
        tv_todate.setText(to_date);
        recycler_dispatch = findViewById(R.id.recycler_dispatch);

        sessionManager = new NewSessionManager(this);
        Gson gson = new Gson();

        // The session keeps the login response as JSON; the employee id and status taken from it
        // go with both the list and the dispatch requests.
        model = gson.fromJson(sessionManager.getUserDetails(), LoginModel.class);
        emp_id = model.getEmployee_id();
        status = model.getStatus();

        // The list is fetched once here; changing dates does not reload it, and Go only filters
        // what this request returned.
        getDispatchOrderList(emp_id, status);

        cvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1);
            }
        });

        cvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });

        lvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters by the dd/MM/yyyy strings, not by the label text.
                Log.d("bnitue", "onClick: "+filter_from_date+" --- "+filter_to_date);
                filterDateData(filter_from_date, filter_to_date, list_order_array);
            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog and posts the form to the app's single URL on a new
     * RequestQueue, stopping that queue in both callbacks. On success it replaces list_order_array
     * and builds a new adapter around it.
     */
    public void getDispatchOrderList(final String emp_id, final String status) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);

        String url = getResources().getString(R.string.url);

        StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                pDialog.dismiss();
                Log.d("lsikdfgh5t", "onResponse: "+response);

                Gson gson = new Gson();
                // An empty body gives null and one that is not JSON throws; both are shown as a
                // failure below.
                try {
                    dispatchModel = gson.fromJson(response, DispatchModel.class);
                } catch (JsonSyntaxException e) {
                    dispatchModel = null;
                }

                // Only error code 200 counts as success; a null model from the parse above falls
                // to the toast branch.
                if (dispatchModel != null && dispatchModel.getError() == 200){
                    nodatafound.setVisibility(View.GONE);
                    recycler_dispatch.setVisibility(View.VISIBLE);

                    // After this reassignment, filterDateData and the confirm handler read the
                    // server list rather than the empty list from onCreate.
                    list_order_array = dispatchModel.getData().getList_order();

                    RecyclerView.LayoutManager manager = new LinearLayoutManager(DispatchActivity.this, RecyclerView.VERTICAL, false);
                    adapter = new DispatchOrderAdapter(DispatchActivity.this, list_order_array);
                    recycler_dispatch.setLayoutManager(manager);
                    recycler_dispatch.setAdapter(adapter);

                    // An empty but successful response shows the no-data image instead of an empty
                    // list.
                    if (list_order_array.isEmpty()){
                        nodatafound.setVisibility(View.VISIBLE);
                        recycler_dispatch.setVisibility(View.GONE);
                    } else {
                        nodatafound.setVisibility(View.GONE);
                        recycler_dispatch.setVisibility(View.VISIBLE);
                    }

                    adapter.setOnItemClickListener(new DispatchOrderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos, View v) {

                        }

                        @Override
                        public void onConfirmButtonClick(int pos) {

                            // Rebuild the list that is currently shown so that pos matches it
                            another_list_order.clear();
                            // pos indexes whatever the adapter is showing, so the copy comes from
                            // filtered_list when it has entries and from the full list otherwise.
                            if (filtered_list.size()>0){
                                for (DispatchOrderArray orderArray : filtered_list){
                                    Log.d("nvksjfig", "onConfirmButtonClick: inside filtered");
                                    another_list_order.add(orderArray);
                                }
                            } else {
                                for (DispatchOrderArray orderArray : list_order_array){
                                    Log.d("nvksjfig", "onConfirmButtonClick: inside list order array");
                                    another_list_order.add(orderArray);
                                }
                            }

                            String order_id = another_list_order.get(pos).getSales_order_id();

                            // emp_id and status are the values captured from
                            // getDispatchOrderList's own parameters.
                            DispatchOrder(order_id, emp_id, status);

                            Log.d("nvbkodiufn", "onConfirmButtonClick: "+another_list_order.size());


                        }
                    });

                } else {
                    Toast.makeText(DispatchActivity.this, "Please try again after some time.", Toast.LENGTH_SHORT).show();
                    nodatafound.setVisibility(View.VISIBLE);
                    recycler_dispatch.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                pDialog.dismiss();
                // A network failure is only logged; the dialog closes and the views are left as
                // they were.
                Log.d("bnjieutbh", "onErrorResponse: "+error.getLocalizedMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String > params = new HashMap<>();
                params.put("tag", "view_accept_order");
                params.put("emp_id", emp_id);
                params.put("status", status);

                Log.d("nvikudsgh", "getParams: "+params.toString());

                return params;
            }
        };

        // Caching is off, so each opening of the screen requests the current list.
        request.setShouldCache(false);
        queue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes this activity and returns to the previous screen.
        if (item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts dispatch_order for one sales order. If the response's "error" is 200, it opens
     * ViewDispatchActivity and finishes this screen rather than refreshing the list. Any other
     * code shows a failure toast. A body that is not JSON, or has no "error" field, throws
     * JSONException, which is only printed.
     */
    public void DispatchOrder(final String order_id, final String emp_id, final String status){
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);

        String url = getResources().getString(R.string.url);

        StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    error = jsonObject.getInt("error");

                    if (error == 200){
                        startActivity(new Intent(DispatchActivity.this, ViewDispatchActivity.class));
                        finish();
                        Toast.makeText(DispatchActivity.this, "Order Dispatched Successfully!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DispatchActivity.this, "Error in dispatching Order.", Toast.LENGTH_SHORT).show();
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
                Log.d("bneoib", "onErrorResponse: "+error.getLocalizedMessage());
                // Unlike the list request, a failed dispatch request is shown to the user.
                Toast.makeText(DispatchActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "dispatch_order");
                params.put("sales_order_id", order_id);
                params.put("emp_id", emp_id);
                params.put("status", status);
                return params;
            }
        };

        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * type 1 edits the From date and any other value edits the To date. The picker opens at its
     * own starting date, not at the last chosen one, and nothing is stored until OK is pressed.
     */
    public void showDateDialog(final int type){

        final Dialog dialog = new Dialog(this);

        dialog.setContentView( R.layout.date_time_layout);
        dialog.setTitle("Choose Date");

        final DatePicker dp = dialog.findViewById(R.id.datePicker1);

        Button btnDismissPicker = dialog.findViewById(R.id.btnDismissPicker);
        Button btnOkDismiss = dialog.findViewById(R.id.btnOkPicker);

        dp.init(dp.getYear(), dp.getMonth(), dp.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }

        });

        btnDismissPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOkDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getMonth() is zero-based, hence the +1; single digits then get a leading zero,
                // so day 5 of month index 0 becomes "05" and "01".
                String day = "" + dp.getDayOfMonth();
                String month = "" + (dp.getMonth() + 1);
                String year = "" + dp.getYear();

                if (day.length() == 1) {
                    day = "0" + day;
                }

                if (month.length() == 1) {
                    month = "0" + month;
                }

                // The label and filter strings are set from the same values, so they always name
                // the same day.
                if (type == 1) {
                    String str  = formatDate(day,month,year);
                    filter_from_date = filterFormatDate(day,month,year);
                    Log.d("vnuieg", "onClick: "+str);
                    tv_fromdate.setText(str);
                } else {
                    String str  = formatDate(day,month,year);
                    filter_to_date = filterFormatDate(day,month,year);
                    Log.d("vnuieg", "onClick: "+str);
                    tv_todate.setText(str);
                }

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Builds yyyy-MM-dd for the labels, e.g. day "05" and month "01" give year-01-05.
     */
    private String formatDate(String day, String month, String year){

        return year + "-" + month + "-" + day;
    }

    /**
     * Builds dd/MM/yyyy, the pattern filterDateData parses with spf.
     */
    private String filterFormatDate(String day, String month, String year){

        return day + "/" + month + "/" + year;
    }

    /**
     * Turns an order's date text into dd/MM/yyyy by replacing '-' with '/', reading it with the
     * Date(String) constructor, and formatting the result. Text that constructor cannot read
     * throws IllegalArgumentException rather than ParseException.
     */
    private String getStringFormatted(String dateString){
        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Log.d("bnmoldsj", "getStringFormatted: "+spf.format(new Date(dateString.replaceAll("-", "/"))));
        return spf.format(new Date(dateString.replaceAll("-", "/")));
    }

    /**
     * Keeps the orders whose date falls from from_date through to_date, both ends included. Both
     * bounds and every order date are parsed from dd/MM/yyyy to midnight, so Calendar equality
     * compares whole days. The result is pushed to the adapter only when the server list is
     * non-empty.
     */
    private void filterDateData(String from_date, String to_date, List<DispatchOrderArray> list){

        filtered_list.clear();

        Log.d("bnvmksdjfh", "filterDateData: "+from_date+" ----- "+to_date);

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        Date compare_date = new Date();
        Date to_date_format = new Date();
        Date from_date_format = new Date();

        Calendar from_cal = Calendar.getInstance();
        Calendar to_cal = Calendar.getInstance();
        Calendar comp_date = Calendar.getInstance();

        try {
            from_date_format = spf.parse(from_date);
            from_cal.setTime(from_date_format);
            to_date_format = spf.parse(to_date);
            to_cal.setTime(to_date_format);

            Log.d("bhkznfb", "filterDateData: "+from_date_format+" --- "+to_date_format);

        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("nbeierh", "filterDateData: "+e.getLocalizedMessage());
        }

        for (int i =0 ;i<list.size();i++){

            try {
                compare_date = spf.parse(getStringFormatted(list.get(i).getDate()));
                comp_date.setTime(compare_date);

                Log.d("nvbdoeir89", "filterDateData: "+compare_date);

            } catch (ParseException e) {
                e.printStackTrace();
                Log.d("vbmryoh", "G: "+e.getLocalizedMessage());
            }

            // This is an inclusive range test: for 01/03 to 07/03, an order on 01/03 passes the
            // first equals, 04/03 passes after/before, and 07/03 passes the last equals, while
            // 08/03 fails all three.
            if (comp_date.equals(from_cal) || (comp_date.after(from_cal) && comp_date.before(to_cal)) || comp_date.equals(to_cal)){
                Log.d("nvkdirfh", "filterDateData: "+from_date_format+" --- "+to_date_format);
                filtered_list.add(list_order_array.get(i));
            }

        }

        // A non-empty list_order_array means the success branch ran, and that branch created
        // adapter.
        if (!list_order_array.isEmpty()){

            adapter.updateData(filtered_list);
        }

        // Only the no-data image is toggled here; the RecyclerView's visibility is unchanged.
        if (filtered_list.size()>0){
            nodatafound.setVisibility(View.GONE);
        } else {
            nodatafound.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The GPS check runs each time the screen returns to the foreground, as well as in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GpsProvider.onGPS(this);
    }
}
