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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Adapter.ViewOrderAdapter;
import com.alrorio.demogeotracking.DateUtils;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.CheckReModel;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewOrderArray;
import com.alrorio.demogeotracking.Model.ViewOrderModel;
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

/**
 * Lists the orders the logged-in user placed or must supply, and filters them by an inclusive
 * date range chosen with two pickers. Declared singleTask: opening it again brings this instance
 * to the front and onNewIntent reloads the list.
 */
public class ViewOrderActivity extends AppCompatActivity {

    LoginModel loginModel;
    String emp_id, status;
    /**
     * Every order of the last successful response.
     */
    public static List<ViewOrderArray> list_order_array = new ArrayList<>();
    /**
     * Exactly the list the adapter shows: a copy of all orders after a load, the matches after a
     * date filter. AnotherUpdateActivity reads it by the adapter position it gets as "pos".
     */
    public static List<ViewOrderArray> filtered_list = new ArrayList<>();
    ViewOrderAdapter adapter;
    RecyclerView my_recycler_order;
    LinearLayoutManager manager;
    GifImageView nodatafound;
    TextView tv_fromdate, tv_todate;
    CardView cvFromDate, cvToDate;
    LinearLayout lvGo;

    NewSessionManager session;
    /**
     * "1" (from the self-order screens) sends Back and Home to DistributorOrderActivity; anything
     * else just closes the screen.
     */
    String order;

    /**
     * from_date and to_date are shown as yyyy-MM-dd. The filter_ pair holds the same days as
     * dd/MM/yyyy, the form filterDateData parses.
     */
    String from_date = "", to_date = "";
    String filter_from_date = "", filter_to_date = "", str_date;
    int current_date, current_month, current_year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_order);

        GpsProvider.onGPS(ViewOrderActivity.this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("View Order");

        order = getIntent().getStringExtra("order");

        nodatafound = findViewById(R.id.nodatafound);
        my_recycler_order = findViewById(R.id.my_recycler_order);

        session = new NewSessionManager(this);
        Gson gson = new Gson();
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();
        status = loginModel.getStatus();

        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        str_date = simple.format(new Date());
        tv_fromdate = findViewById(R.id.tv_fromdate);
        tv_todate = findViewById(R.id.tv_todate);
        cvFromDate = findViewById(R.id.cvFromDate);
        cvToDate = findViewById(R.id.cvToDate);
        lvGo = findViewById(R.id.lvGo);

        Calendar c = Calendar.getInstance();
        current_year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1 here.
        current_month = c.get(Calendar.MONTH) + 1;
        current_date = c.get(Calendar.DAY_OF_MONTH);

        String str_current_month;
        String str_current_date;

        // Pads to two digits, e.g. month 3 becomes "03", so both date strings keep fixed widths.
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

        // The default range runs from the first of the current month to today.
        from_date = DateUtils.formatDate("01", str_current_month, "" + current_year);
        to_date = DateUtils.formatDate(str_current_date, str_current_month, "" + current_year);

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
                // Always filters the full server list, not the last result, so narrowing twice
                // does not compound.
                if(adapter != null && list_order_array.size() > 0){
                    filterDateData(filter_from_date, filter_to_date, list_order_array);
                }else {
                    Toast.makeText(ViewOrderActivity.this, "No data present.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewOrder(emp_id, status);
    }

    /**
     * Reached instead of a second instance when the screen is opened again (e.g. after an edit):
     * takes the new "order" extra and reloads the orders.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        order = intent.getStringExtra("order");
        viewOrder(emp_id, status);
    }

    /**
     * Posts tag view_order1 with the employee id and status. On success it fills the lists,
     * records today's shop in the session and binds the adapter to filtered_list.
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
                ViewOrderModel orderResponse = gson.fromJson(response, ViewOrderModel.class);
                // The success code arrives in the error field; 200 means data is present.
                if (orderResponse.getError() == 200){

                    list_order_array = orderResponse.getData().getList_order();

                    // filtered_list starts as a copy of every order.
                    filtered_list.clear();
                    filtered_list.addAll(list_order_array);

                    // The session ends with the JSON of the last order dated today, or "" if none
                    // is; the order screens read it back.
                    String s = "";
                    for (ViewOrderArray model: list_order_array){
                        if (str_date.equals(model.getDate())) {
                            s = gson.toJson(new CheckReModel(model.getShop_name()));
                        }
                    }
                    session.setCheckRe(s);

                    adapter = new ViewOrderAdapter(ViewOrderActivity.this, filtered_list);
                    manager = new LinearLayoutManager(ViewOrderActivity.this, LinearLayoutManager.VERTICAL, false);
                    my_recycler_order.setAdapter(adapter);
                    my_recycler_order.setLayoutManager(manager);

                    if (filtered_list.size() > 0){
                        nodatafound.setVisibility(View.GONE);
                        my_recycler_order.setVisibility(View.VISIBLE);
                    }else {
                        nodatafound.setVisibility(View.VISIBLE);
                        my_recycler_order.setVisibility(View.GONE);
                    }

                }else {
                    nodatafound.setVisibility(View.VISIBLE);
                    my_recycler_order.setVisibility(View.GONE);
                    Toast.makeText(ViewOrderActivity.this, orderResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                nodatafound.setVisibility(View.VISIBLE);
                my_recycler_order.setVisibility(View.GONE);
                Log.d("nmvosirhg", "onErrorResponse: "+error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "view_order1");
                params.put("emp_id", emp_id);
                params.put("status", status);

                Log.d("vbnhieu", "getParams: "+params.toString());
                return params;
            }
        };
        // Caching is off so each visit fetches current orders.
        request.setShouldCache(false);
        queue.add(request);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; as in ReceiveOrder, only "1" opens DistributorOrderActivity before
        // closing, so leaving lands there and not on the previous screen.
        if ("1".equals(order)) {
            startActivity(new Intent(ViewOrderActivity.this, DistributorOrderActivity.class));
        }
        finish();
    }

    /**
     * type 1 sets the start of the range; any other value sets the end.
     */
    public void showDateDialog(final int type) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.date_time_layout);
        dialog.setTitle("Choose Date");

        final DatePicker dp = dialog.findViewById(R.id.datePicker1);
        Button btnDismissPicker = dialog.findViewById(R.id.btnDismissPicker);
        Button btnOkDismiss = dialog.findViewById(R.id.btnOkPicker);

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
                // DatePicker months are also zero-based.
                month = ""+(dp.getMonth() + 1);
                year = ""+dp.getYear();

                // Pads e.g. "7" to "07" so the filter string fits dd/MM/yyyy and the label matches
                // the default format.
                if (day.length() == 1){
                    day = "0"+day;
                }

                if (month.length() == 1){
                    month = "0"+month;
                }

                if(type == 1){
                    filter_from_date = filterFormatDate(day, month, year);
                    tv_fromdate.setText(DateUtils.formatDate(day, month, year));
                }else {
                    filter_to_date = filterFormatDate(day, month, year);
                    tv_todate.setText(DateUtils.formatDate(day, month, year));
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Keeps orders whose date falls from from_date to to_date, both ends included, in
     * filtered_list and shows that list. It then shows the empty-state image when nothing matches.
     */
    private void filterDateData(String from_date, String to_date, List<ViewOrderArray> list) {

        filtered_list.clear();
        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        Calendar from_cal = Calendar.getInstance();
        Calendar to_cal = Calendar.getInstance();
        Calendar comp_date = Calendar.getInstance();

        try {
            // If either bound fails to parse, its Calendar keeps the current instant from
            // getInstance.
            from_cal.setTime(spf.parse(from_date));
            to_cal.setTime(spf.parse(to_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < list.size(); i++){

            try {
                comp_date.setTime(spf.parse(getStringFormatted(list.get(i).getDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Every value is parsed from dd/MM/yyyy at midnight, so the two equals tests make both
            // ends inclusive.
            if (comp_date.equals(from_cal) || (comp_date.after(from_cal) && comp_date.before(to_cal)) || comp_date.equals(to_cal)){
                filtered_list.add(list.get(i));
            }

        }

        // adapter is non-null here: Go checks it before calling this.
        adapter.updateData(filtered_list);

        if (filtered_list.size() > 0){
            nodatafound.setVisibility(View.GONE);
            my_recycler_order.setVisibility(View.VISIBLE);
        }else {
            nodatafound.setVisibility(View.VISIBLE);
            my_recycler_order.setVisibility(View.GONE);
        }
    }

    /**
     * Filter form, e.g. ("07", "03", year) gives 07/03/year.
     */
    private String filterFormatDate(String day, String month, String year) {
        return day+"/"+month+"/"+year;
    }

    /**
     * Turns a server date such as year-03-07 into 07/03/year.
     */
    private String getStringFormatted(String dateString) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return sdf.format(new Date(dateString.replaceAll("-", "/")));
    }

    /**
     * Repeats the GPS check each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GpsProvider.onGPS(ViewOrderActivity.this);
    }
}
