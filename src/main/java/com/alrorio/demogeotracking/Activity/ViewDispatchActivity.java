/*
 * Shows the signed-in employee's dispatch orders and lets the user narrow them to a date range.
 * onCreate reads the employee id and status from the session, sets the range to the first of the
 * current month through today, and calls viewOrder, which posts to the server and binds the full
 * order list to the RecyclerView. The date cards open showDateDialog, which rewrites the shown and
 * filter dates. The Go button runs filterDateData over the full list, and the adapter then shows
 * only the matching orders. list_order_array and filtered_list are static fields shared with the
 * request callback and the filter.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Adapter.ViewDispatcherOrderAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.CheckReModel;
import com.alrorio.demogeotracking.Model.CurrentStockModel;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewDispatchOrderArray;
import com.alrorio.demogeotracking.Model.ViewDispatchOrderModel;
import com.alrorio.demogeotracking.Model.ViewOrderModel;
import com.alrorio.demogeotracking.Model.ViewOrderProductArray;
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

import pl.droidsonroids.gif.GifImageView;

public class ViewDispatchActivity extends AppCompatActivity {

    /**
     * Parsed from the session's stored user details; its employee id and status are sent as
     * request parameters and the status is also passed to the adapter.
     */
    LoginModel loginModel;
    String emp_id, status;
    /**
     * Full order list from the last successful response; it stays empty until the success branch
     * of viewOrder replaces it.
     */
    public static List<ViewDispatchOrderArray> list_order_array;
    List<ViewOrderModel> list_view_order;
    /**
     * Orders currently matching the date range; it is seeded with every order on load and cleared
     * and refilled by filterDateData.
     */
    public static  List<ViewDispatchOrderArray> filtered_list;
    List<ViewOrderProductArray> list_product_array;
    ViewDispatcherOrderAdapter adapter;
    RecyclerView my_recycler_order;
    LinearLayoutManager manager;
    GifImageView nodatafound;
    TextView tv_fromdate, tv_todate;
    CardView cvFromDate, cvToDate;
    LinearLayout lvGo;

    NewSessionManager session;
    CurrentStockModel model;

    /**
     * Display strings in year-month-day form, shown in the two date text views.
     */
    String from_date = "", to_date = "";
    /**
     * Day/month/year strings parsed by filterDateData; str_date is today as yyyy-MM-dd and is
     * compared with each order's date string.
     */
    String filter_from_date = "", filter_to_date = "", str_date;
    int current_date, current_month, current_year;

    CheckReModel checkRe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_dispatch);

        GpsProvider.onGPS(ViewDispatchActivity.this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("View Dispatch Order");

        list_view_order = new ArrayList<>();
        list_order_array = new ArrayList<>();
        filtered_list = new ArrayList<>();
        list_product_array = new ArrayList<>();

        nodatafound = findViewById(R.id.nodatafound);
        my_recycler_order = findViewById(R.id.my_recycler_order);

        session = new NewSessionManager(this);
        Gson gson = new Gson();
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();
        status = loginModel.getStatus();

        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        str_date = simple.format(new Date());
        Log.d("dggjggdkl", "D: "+str_date);
        tv_fromdate = findViewById(R.id.tv_fromdate);
        tv_todate = findViewById(R.id.tv_todate);
        cvFromDate = findViewById(R.id.cvFromDate);
        cvToDate = findViewById(R.id.cvToDate);
        lvGo = findViewById(R.id.lvGo);

        Calendar c = Calendar.getInstance();
        current_year = c.get(Calendar.YEAR);
        current_month = c.get(Calendar.MONTH);
        // Calendar.MONTH counts from zero, so one is added to get the calendar month number used
        // in the date strings.
        current_month = current_month + 1;
        current_date = c.get(Calendar.DAY_OF_MONTH);

        String str_current_month;
        String str_current_date;

        // Pads single digits so that, for example, month 3 becomes "03" and the strings match the
        // two-digit fields the parsers expect.
        if (current_month < 10) {
            str_current_month = "0" + String.valueOf(current_month);
        } else {
            str_current_month = String.valueOf(current_month);
        }

        if (current_date < 10) {
            str_current_date = "0" + String.valueOf(current_date);
        } else {
            str_current_date = String.valueOf(current_date);
        }

        // The default range runs from day "01" of the current month through today, in both display
        // and filter form.
        from_date = formatDate("01", str_current_month, "" + current_year);
        to_date = formatDate(str_current_date, str_current_month, "" + current_year);

        filter_from_date = filterFormatDate("01", str_current_month, ""+current_year);
        filter_to_date = filterFormatDate(str_current_date, str_current_month, ""+current_year);

        tv_fromdate.setText(from_date);
        tv_todate.setText(to_date);

        cvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(1);
            }
        });

        cvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(2);
            }
        });

        lvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("bnitue", "onClick: "+filter_from_date+" --- "+filter_to_date);
                // The adapter is created only in the success branch of viewOrder, which is also
                // the only place here that makes this list non-empty, so this check keeps
                // filterDateData from using an unset adapter.
                if(list_order_array.size() > 0){
                    filterDateData(filter_from_date, filter_to_date, list_order_array);
                }else {
                    Toast.makeText(ViewDispatchActivity.this, "No data present.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewOrder(emp_id, status);
    }

    /**
     * Posts the view_dispatch_order tag with the employee id and status, shows a non-cancelable
     * progress dialog until either listener dismisses it, and fills the list and adapter from the
     * Gson-parsed reply.
     */
    public void viewOrder(String emp_id, String status) {

        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pDialog.dismiss();

                Log.d("hjkghj", "onResponse: "+response);

                Gson gson = new Gson();
                ViewDispatchOrderModel dispatchResponse = gson.fromJson(response, ViewDispatchOrderModel.class);
                // The reply's error field carries 200 on success; any other value shows the
                // empty-state image and a toast.
                if (dispatchResponse.getError() == 200){

                    list_order_array = dispatchResponse.getData().getList_order();

                    // Seeds the filtered list with every order, so it mirrors the full list until
                    // the first filter run.
                    for (ViewDispatchOrderArray model: list_order_array){
                        filtered_list.add(model);
                    }

                    String s = "";
                    // For each order, stores the shop name as CheckReModel JSON in the session
                    // when the order date equals today. Non-matching orders store s again, which
                    // holds the JSON from the last matching order before them, or an empty string
                    // if there was none.
                    for (ViewDispatchOrderArray model: list_order_array){
                            if (model.getDate().equals(str_date))
                            {

                                Gson gson1 = new Gson();

                                checkRe = new CheckReModel(model.getShop_name());

                                s = gson1.toJson(checkRe);
                                Log.d("dgjbgjg", "gjg: "+s);
                                    session.setCheckRe(s);
                                Log.d("eggvkvfjfjgjg", "fgj: " + checkRe.toString());

                            }
                            else
                            {
                                session.setCheckRe(s);
                                Log.d("wervbmboip", "WP: ");
                            }
                            Log.d("dgjkhjhjb", "gghhj: " + checkRe);
                    }

                    // The adapter starts with the full list; filterDateData later hands it the
                    // filtered list through updateData.
                    adapter = new ViewDispatcherOrderAdapter(ViewDispatchActivity.this, list_order_array, status);
                    manager = new LinearLayoutManager(ViewDispatchActivity.this, LinearLayoutManager.VERTICAL, false);
                    my_recycler_order.setAdapter(adapter);
                    my_recycler_order.setLayoutManager(manager);

                }else {
                    nodatafound.setVisibility(View.VISIBLE);
                    Toast.makeText(ViewDispatchActivity.this, "Error occurred while retrieving data.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                nodatafound.setVisibility(View.VISIBLE);
                Log.d("nmvosirhg", "onErrorResponse: "+error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "view_dispatch_order");
                params.put("emp_id", emp_id);
                params.put("status", status);

                Log.d("vbnhieu", "getParams: "+params.toString());
                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a dialog with a DatePicker. On OK, type 1 updates the from date, and any other value
     * updates the to date, in both display and filter form. Cancel closes the dialog without
     * changing either date.
     */
    public void showDateDialog(final int type) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.date_time_layout);
        dialog.setTitle("Choose Date");

        final DatePicker dp = dialog.findViewById(R.id.datePicker1);
        Button btnDismissPicker = dialog.findViewById(R.id.btnDismissPicker);
        Button btnOkDismiss = dialog.findViewById(R.id.btnOkPicker);

        // The picker starts at its own current values, and the change listener does nothing, so
        // the chosen date is read only when OK is pressed.
        dp.init(dp.getYear(), dp.getMonth(), dp.getDayOfMonth(),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear,
                                              int dayOfMonth) {
                    }
                });

        btnDismissPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnOkDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String day, month, year;
                day = ""+dp.getDayOfMonth();
                // DatePicker months count from zero, so one is added before padding.
                month = ""+(dp.getMonth() + 1);
                year = ""+dp.getYear();

                if (day.length() == 1){
                    day = "0"+day;
                }

                if (month.length() == 1){
                    month = "0"+month;
                }

                if(type == 1){
                    String str = formatDate(day, month, year);
                    filter_from_date = filterFormatDate(day, month, year);
                    Log.d("vnuieg", "onClick: "+str);
                    tv_fromdate.setText(str);

                }else {
                    String str = formatDate(day, month, year);
                    filter_to_date = filterFormatDate(day, month, year);
                    Log.d("vnuieg", "onClick: "+str);
                    tv_todate.setText(str);

                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the year-month-day display string from already padded parts.
     */
    private String formatDate(String day, String month, String year) {
        return year+"-"+month+"-"+day;
    }

    /**
     * Parses both bounds and every order date as dd/MM/yyyy and keeps the orders whose day falls
     * within the range, bounds included. It then pushes the result to the adapter and switches
     * between the list and the empty-state image.
     */
    private void filterDateData(String from_date, String to_date, List<ViewDispatchOrderArray> list) {

        filtered_list.clear();
        Log.d("bnvmksdjfh", "filterDateData: "+from_date+" ----- "+to_date);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // These start at the current moment and keep that value if a bound fails to parse.
        Date from_date_format = new Date();
        Date to_date_format = new Date();
        Date compare_date_format = new Date();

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

        for (int i = 0; i < list.size(); i++){

            try {
                // Order dates arrive as year-month-day, so they are first converted to the
                // dd/MM/yyyy form the bounds use.
                compare_date_format = spf.parse(getStringFormatted(list.get(i).getDate()));
                comp_date.setTime(compare_date_format);

                Log.d("nvbdoeir89", "filterDateData: "+compare_date_format);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // All three calendars hold midnight of a parsed day. equals therefore matches a day
            // that equals either bound, and the after/before test covers the days strictly
            // between, which makes both ends inclusive.
            if (comp_date.equals(from_cal) || (comp_date.after(from_cal) && comp_date.before(to_cal)) || comp_date.equals(to_cal)){
                Log.d("hmgmg", "filterDateData: "+from_date_format+" --- "+to_date_format);
                filtered_list.add(list.get(i));
            }

        }

        adapter.updateData(filtered_list);

        if (filtered_list.size() > 0){
            Log.d("nvforik", "filterDateData: ");
            nodatafound.setVisibility(View.GONE);
            my_recycler_order.setVisibility(View.VISIBLE);
        }else {
            nodatafound.setVisibility(View.VISIBLE);
            my_recycler_order.setVisibility(View.GONE);
        }
    }

    private String filterFormatDate(String day, String month, String year) {
        return day+"/"+month+"/"+year;
    }

    /**
     * Swaps dashes for slashes so the string can be parsed by the legacy Date(String) constructor,
     * then reformats the result as dd/MM/yyyy.
     */
    private String getStringFormatted(String dateString) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Log.d("bnmoldsj", "getStringFormatted: "+sdf.format(new Date(dateString.replaceAll("-", "/"))));
        return sdf.format(new Date(dateString.replaceAll("-", "/")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls GpsProvider.onGPS again each time the screen returns to the foreground, as well as
        // in onCreate.
        GpsProvider.onGPS(ViewDispatchActivity.this);
    }
}
