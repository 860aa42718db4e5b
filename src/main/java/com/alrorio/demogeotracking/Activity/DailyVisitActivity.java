/*
 * Shows the logged-in employee's retailer visits for a chosen date range and totals their call
 * counts. onCreate reads the employee id from the session's stored JSON and sets the default range
 * from the first of the current month to today. It then posts one request, and the response fills
 * list_dailyVisit and builds the adapter. Nothing is listed until Go is pressed: filterDateData
 * then copies records dated inside the inclusive range into filter_list, attaches the adapter and
 * recomputes the totals. The date dialogs only change the stored range strings, so each new range
 * needs another Go.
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
import com.alrorio.demogeotracking.Adapter.DailyVisitAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.DailyVisitModel;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class DailyVisitActivity extends AppCompatActivity {

    GifImageView nodatafound;
    RecyclerView my_recycler_order;
    /**
     * Every visit from the last successful response; Go filters this list locally and never
     * refetches.
     */
    List<DailyVisitModel> list_dailyVisit;
    /**
     * Subset of list_dailyVisit inside the chosen range, rebuilt on each filterDateData call.
     */
    List<DailyVisitModel> filter_list;
    LinearLayoutManager manager;
    DailyVisitAdapter adapter;
    String str_date;
    NewSessionManager session;
    /**
     * Apart from emp_id, which holds the logged-in employee, these are scratch fields overwritten
     * for each visit while the response is parsed.
     */
    String emp_id,emp_name, retailer_id, retailer_name, date, type, reason, pc, vc, nvc, total_calls, status;
    TextView tv_fromdate, tv_todate, txt_npc, txt_nvc, txt_pc, txt_tvc, txt_tc;
    CardView cvFromDate, cvToDate;
    LinearLayout lvGo;
    String str_emp_id;
    int int_npc;
    int current_year, current_month, current_date;
    String npc;
    /**
     * Counts shown in the summary TextViews; reset before every parse and every filter run.
     */
    int  total_npc = 0,total_pc = 0, total_tvc = 0, total_tc = 0, total_nvc = 0;
    LoginModel loginModel;

    /**
     * Range in yyyy-MM-dd form, the form shown in the date TextViews.
     */
    String from_date = "", to_date = "";
    /**
     * Same range in dd/MM/yyyy, the pattern filterDateData parses; the date dialog updates the
     * TextView and this field together.
     */
    String filter_from_date="", filter_to_date="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_visit);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Daily Visit");

        GpsProvider.onGPS(this);

        nodatafound = (GifImageView) findViewById(R.id.nodatafound);
        my_recycler_order = (RecyclerView) findViewById(R.id.my_recycler_order);
        txt_npc=(TextView)findViewById(R.id.npc);
        txt_pc=(TextView)findViewById(R.id.txt_pc);
        txt_tvc=(TextView)findViewById(R.id.txt_tvc);
        txt_tc=(TextView)findViewById(R.id.txt_tc);
        txt_nvc=(TextView)findViewById(R.id.txt_nvc);


        list_dailyVisit = new ArrayList<>();
        filter_list = new ArrayList<>();

        manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        session = new NewSessionManager(this);

        Gson gson = new Gson();
        // The session keeps the user as a JSON string; the employee id taken from it is what the
        // request sends.
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);

        emp_id = loginModel.getEmployee_id();
        status = loginModel.getStatus();

        Log.d("bgvhj5", "onCreate: "+emp_id+"status:---->"+status);

        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");

        str_date = simple.format(new Date());

        Log.d("dggjggdkl", "D: "+str_date);

        tv_fromdate = (TextView) findViewById(R.id.tv_fromdate);
        tv_todate = (TextView) findViewById(R.id.tv_todate);

        cvFromDate = (CardView) findViewById(R.id.cvFromDate);
        cvToDate = (CardView) findViewById(R.id.cvToDate);
        lvGo = (LinearLayout) findViewById(R.id.lvGo);

        final Calendar c = Calendar.getInstance();

        current_year = c.get(Calendar.YEAR);
        current_month = c.get(Calendar.MONTH);

        // Calendar.MONTH is zero-based, so March reads 2 and becomes 3 here.
        current_month = current_month + 1;
        current_date = c.get(Calendar.DATE);

        String str_current_month = "";
        // Zero-pad to two digits, so month 3 becomes "03" and the strings follow the yyyy-MM-dd
        // and dd/MM/yyyy layouts.
        if (current_month < 10) {
            str_current_month = "0" + String.valueOf(current_month);
        } else {
            str_current_month = String.valueOf(current_month);
        }

        String str_current_date = "";
        if (current_date < 10) {
            str_current_date = "0" + String.valueOf(current_date);
        } else {
            str_current_date = String.valueOf(current_date);
        }

        // Default range runs from day 01 of the current month through today, kept in both formats.
        from_date = formatDate("01", str_current_month, current_year + "");
        to_date = formatDate(str_current_date, str_current_month, current_year + "");

        filter_from_date=filterFormatDate("01",str_current_month,current_year + "");
        filter_to_date=filterFormatDate(str_current_date, str_current_month, current_year + "");


        // Sends an empty date; the range is applied locally afterwards by filterDateData.
        getDailyVisit(emp_id,"");
        Log.d("sdkgjdslkgjdsjgds", "sdlkdsjf: "+filter_to_date);

        tv_fromdate.setText(from_date);
        tv_todate.setText(to_date);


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
                Log.d("bnitue", "onClick: "+filter_from_date +" --- "+filter_to_date);
                // Filtering needs data from the earlier request. An empty list shows a toast
                // instead; that covers a request not yet answered, a failed request and a reply
                // with no visits.
                if (list_dailyVisit.size()>0){
                    filterDateData(filter_from_date,filter_to_date,list_dailyVisit);
                }else {
                    Toast.makeText(DailyVisitActivity.this, "No data present.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Keeps records dated from fromDate to toDate inclusive, shows them and recomputes the summary
     * counts. Both bounds must be dd/MM/yyyy strings.
     */
    private void filterDateData(String fromDate, String toDate, List<DailyVisitModel> daily_list) {
        filter_list.clear();

        // totals are recounted for each filter run
        total_npc = 0;
        total_pc = 0;
        total_tc = 0;
        total_nvc = 0;

        Log.d("bnvmksdjfh", "filterDateData: "+fromDate +" ----- "+toDate);

        SimpleDateFormat spf = new SimpleDateFormat("dd MMM yyyy");
        // Only this dd/MM/yyyy pattern is used. Bounds and converted record dates therefore all
        // parse to local midnight of their day and compare by day.
        spf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        Date from_date_format = new Date();
        Date to_date_format = new Date();
        Date compare_date_format = new Date();
        Calendar calendar_from = Calendar.getInstance();
        Calendar calendar_to = Calendar.getInstance();
        Calendar calendar_compare = Calendar.getInstance();
        // If a bound can't be parsed, its Calendar keeps the current moment set by getInstance.
        try {
            from_date_format = spf.parse(fromDate);
            calendar_from.setTime(from_date_format);

            to_date_format = spf.parse(toDate);
            calendar_to.setTime(to_date_format);
            Log.d("bhkznfb", "filterDateData: " + from_date_format +" --- "+to_date_format);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("nbeierh", "filterDateData: "+e.getLocalizedMessage());
        }

        for (int i = 0; i < daily_list.size(); i++) {
            try {

                // Each record date is turned from yyyy-MM-dd into dd/MM/yyyy and parsed back, so
                // it lines up with the bounds.
                compare_date_format = spf.parse(getStringFormatted(daily_list.get(i).getDate()));
                calendar_compare.setTime(compare_date_format);
                Log.d("nvbdoeir89", "filterDateData: " + compare_date_format);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // This is an inclusive range check. For example, with a range of day 01 to day 15, a
            // record on day 15 fails before() but matches equals(calendar_to). Calendar.equals
            // also compares zone and calendar settings, which agree here because all three come
            // from getInstance.
            if (calendar_compare.equals(calendar_from) || (calendar_compare.after(calendar_from) && calendar_compare.before(calendar_to)) || calendar_compare.equals(calendar_to)) {

                Log.d("hmgmg", "filterDateData: " + from_date_format +" --- "+to_date_format);
                filter_list.add(daily_list.get(i));
            }

        }
        // The adapter built in the response handler is first attached to the RecyclerView here;
        // filter_list is then handed to it through updateData.
        my_recycler_order.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.updateData(filter_list);
            if (filter_list.size() > 0) {
                Log.d("nvforik", "filterDateData: ");
                nodatafound.setVisibility(View.GONE);
                my_recycler_order.setVisibility(View.VISIBLE);

                for (int i = 0; i < filter_list.size() ; i++) {

                     // Total visits is simply the number of matching records.
                     txt_tvc.setText(String.valueOf(filter_list.size()));

                    // Types other than "NPC" and "PC" add to neither count but still count toward
                    // total visits. For example, types NPC, PC, PC give npc 1, pc 2 and tvc 3.
                    if (filter_list.get(i).getType().equals("NPC")){
                        total_npc++;

                        Log.d("sdgjsdgdsjdjsg", "dsghdsg: "+total_npc);
                        txt_npc.setText(String.valueOf(total_npc));

                    }else {
                        txt_npc.setText(String.valueOf(total_npc));
                    }

                    if (filter_list.get(i).getType().equals("PC")){
                        total_pc++;
                        txt_pc.setText(String.valueOf(total_pc));

                    }else {
                        txt_pc.setText(String.valueOf(total_pc));
                    }

                    // nvc and total_calls arrive as strings and are summed. Integer.parseInt
                    // throws NumberFormatException for a non-integer value such as "".
                    total_nvc+=Integer.parseInt(filter_list.get(i).getNvc());
                    Log.d("RTMFHFKHFHLKF", "dsghdsg: "+total_nvc);
                    txt_nvc.setText(String.valueOf(total_nvc));

                    total_tc+=Integer.parseInt(filter_list.get(i).getTotal_calls());
                    Log.d("CVVMBFJGHTYUO", "dsghdsg: "+total_tc);
                    txt_tc.setText(String.valueOf(total_tc));

                }

            } else {

                // With no matches, every counter is zeroed and the empty-state view replaces the
                // list.
                txt_tvc.setText(String.valueOf(0));
                txt_npc.setText(String.valueOf(0));
                txt_pc.setText(String.valueOf(0));
                txt_tc.setText(String.valueOf(0));
                txt_nvc.setText(String.valueOf(0));

                nodatafound.setVisibility(View.VISIBLE);
                my_recycler_order.setVisibility(View.GONE);
            }

    }


    /**
     * Turns a yyyy-MM-dd string into dd/MM/yyyy. Dashes become slashes so the deprecated
     * Date(String) constructor reads it as year/month/day. That constructor throws
     * IllegalArgumentException on text it can't read, and the ParseException handler in
     * filterDateData does not catch it.
     */
    private String getStringFormatted(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Log.d("bnmoldsj", "getStringFormatted: " + sdf.format(new Date(timestamp.replaceAll("-", "/"))));
        return sdf.format(new Date(timestamp.replaceAll("-", "/")));
    }

    /**
     * Posts tag, employee id and date to the url string resource and rebuilds list_dailyVisit from
     * the JSON reply. A blocking dialog is shown while the request runs.
     */
    private void getDailyVisit(final String emp_id, final String filter_to_date) {

        // The dialog can't be cancelled. Both listeners dismiss it, and the success path does so
        // before parsing, so a JSONException doesn't leave it showing.
        final ProgressDialog pDialog = new ProgressDialog(DailyVisitActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // A new Volley queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(DailyVisitActivity.this);
        String url = getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();

                        Log.d("CBCVMFDGJ", "sdhds: "+response);

                        // Clearing first means each reply replaces earlier data rather than adding
                        // to it.
                        list_dailyVisit.clear();
                        filter_list.clear();

                        total_npc = 0;
                        total_pc = 0;
                        total_tvc = 0;
                        total_tc = 0;
                        total_nvc = 0;

                        try {
                            JSONObject object = new JSONObject(response);
                            // The "error" field carries the status: 200 means success, and any
                            // other value is handled as no data.
                            int code = object.getInt("error");
                            if (code == 200) {
                                filter_list.clear();
                                // The empty-state view stays visible after a successful load,
                                // because the list only appears once Go runs filterDateData.
                                nodatafound.setVisibility(View.VISIBLE);

                                JSONObject obj = null;
                                // The expected shape is data.visits as an array. A missing key
                                // throws JSONException, caught below, and any visits already added
                                // stay in list_dailyVisit.
                                JSONArray jsonArray = object.getJSONObject("data").getJSONArray("visits");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    obj = jsonArray.getJSONObject(i);

                                    str_emp_id =  obj.getString("emp_id");
                                    emp_name = obj.getString("emp_name");
                                    retailer_id = obj.getString("retailer_id");
                                    retailer_name = obj.getString("retailer_name");
                                    date =  obj.getString("date");
                                    type =  obj.getString("type");
                                    reason =  obj.getString("reason");
                                    // npc is the only field converted to int here. A non-numeric
                                    // value throws NumberFormatException, which the JSONException
                                    // handler doesn't catch.
                                    int_npc =Integer.parseInt(obj.getString("npc"));
                                    pc = obj.getString("pc");
                                    vc = obj.getString("vc");
                                    nvc = obj.getString("nvc");
                                    total_calls = obj.getString("total_calls");

                                    DailyVisitModel model = new DailyVisitModel(str_emp_id,emp_name, retailer_id,retailer_name, date, type, reason, int_npc, pc, vc, nvc, total_calls);
                                    list_dailyVisit.add(model);

                                }

                                // filter_list starts as a full copy, while the adapter is given
                                // list_dailyVisit itself.
                                for (DailyVisitModel model : list_dailyVisit) {
                                    filter_list.add(model);
                                }

                                Log.d("sdhsdfhdsfsd", "sdfh: "+filter_list.size());

                                // create adapter; it is attached to the list when filtering
                                adapter = new DailyVisitAdapter(DailyVisitActivity.this, list_dailyVisit);
                                my_recycler_order.setLayoutManager(manager);

                            }else {

                                list_dailyVisit.clear();
                                filter_list.clear();

                                txt_tvc.setText(String.valueOf(0));
                                txt_npc.setText(String.valueOf(0));
                                txt_pc.setText(String.valueOf(0));
                                txt_tc.setText(String.valueOf(0));
                                txt_nvc.setText(String.valueOf(0));

                                nodatafound.setVisibility(View.VISIBLE);
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "daily_visit");
                params.put("emp_id", emp_id);
                // The method argument shadows the filter_to_date field, so this sends whatever the
                // caller passed; onCreate passes an empty string.
                params.put("date", filter_to_date);
                Log.d("ERTTYIP", "PARAM: "+params);
                return params;
            }
        };
        // Caching is turned off so each call reaches the server.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

    /**
     * Arguments come day first but the output is year first: ("05", "03", y) gives "y-03-05".
     */
    private String formatDate(String date, String month, String year) {
        return year + "-" + month + "-" + date;
    }
    /**
     * Builds dd/MM/yyyy, the pattern filterDateData parses; ("05", "03", y) gives "05/03/y".
     */
    private String filterFormatDate(String date, String month, String year) {
        return date+ "/" + month+ "/" + year;
    }

    /**
     * type 1 sets the start of the range and any other value sets the end. The dialog only stores
     * the choice; nothing is refetched or filtered until Go. Start and end aren't checked against
     * each other, and a reversed range matches no record.
     */
    public void showDateDialog(final int type) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.date_time_layout);

        dialog.setTitle("Choose Date");

        final DatePicker dp = (DatePicker) dialog.findViewById(R.id.datePicker1);

        Button btnDismissPicker = (Button) dialog.findViewById(R.id.btnDismissPicker);
        Button btnOkDismiss = (Button) dialog.findViewById(R.id.btnOkPicker);

        // The change listener does nothing; the picker's values are read only when OK is pressed.
        dp.init(dp.getYear(), dp.getMonth(), dp.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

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

                String date = "" + dp.getDayOfMonth();
                // DatePicker months are zero-based, so one is added, as in onCreate.
                String month = "" + (dp.getMonth() + 1);
                String year = "" + dp.getYear();

                if (date.length() == 1) {
                    date = "0" + date;
                }

                if (month.length() == 1) {
                    month = "0" + month;
                }


                if (type == 1) {
                    String str = formatDate(date, month, year);
                    filter_from_date=filterFormatDate(date, month, year);
                    Log.d("vnuieg", "onClick: "+str);
                    tv_fromdate.setText(str);
                } else {
                    String str = formatDate(date, month, year);
                    filter_to_date=filterFormatDate(date, month, year);
                    Log.d("vnuieg", "onClick: "+str);
                    tv_todate.setText(str);
                }

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GpsProvider.onGPS runs again on every resume, as well as in onCreate.
        GpsProvider.onGPS(this);
    }
}
