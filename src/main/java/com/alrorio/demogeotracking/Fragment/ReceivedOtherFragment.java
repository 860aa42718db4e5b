/*
 * Loads the signed-in employee's orders from the server, keeps only those whose status is "2", and
 * lists them with a date-range filter and a confirm action on each row. onCreateView sets a
 * default range from the first of the current month to today, reads the user from the session and
 * calls viewOrder, which fills another_list_order and wires the adapter's confirm callback. The
 * date dialogs overwrite filter_from_date and filter_to_date, and the Go button passes them to
 * filterDateData, which refills filtered_list and hands it to the adapter. A confirm tap resolves
 * the tapped row against whichever list is shown and calls acceptOrder, which opens
 * DispatchActivity on success.
 */
package com.alrorio.demogeotracking.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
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
import com.alrorio.demogeotracking.Activity.DispatchActivity;
import com.alrorio.demogeotracking.Adapter.AnotherReceiveAdapter;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ReceiveOrderArray;
import com.alrorio.demogeotracking.Model.ReceivedOrderModel;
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

/**
 * Holds all list, date and view state as fields; the lists are created in onCreateView, so
 * viewOrder, filterDateData and the confirm callback rely on that having run first.
 */
public class ReceivedOtherFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    List<ReceivedOrderModel> list_receive_order;
    /**
     * Raw order list from the last successful response, holding orders of every status.
     */
    List<ReceiveOrderArray> list_order_array;
    /**
     * User record parsed from the session JSON; it supplies emp_id and status for both server
     * requests.
     */
    LoginModel model;
    String emp_id;
    String status;
    RecyclerView recycler_receive_order;
    LinearLayoutManager manager;
    AnotherReceiveAdapter adapter;
    CardView cvFromDate, cvToDate;
    LinearLayout lvGo;
    TextView tv_fromdate, tv_todate;
    NewSessionManager sessionManager;
    private String mParam1;
    private String mParam2;

    /**
     * Error code from the last accept_order response; 200 is treated as success.
     */
    int error;
    GifImageView nodatafound;

    /**
     * Display form yyyy-MM-dd, shown in the two date text views.
     */
    String from_date = "";
    String to_date = "";

    /**
     * Filter form dd/MM/yyyy, the pattern filterDateData parses; these strings, not the text view
     * contents, drive filtering.
     */
    String filter_from_date = "";
    String filter_to_date = "";

    /**
     * Status-"2" orders kept from the server response; the unfiltered source for both the adapter
     * and the date filter.
     */
    List<ReceiveOrderArray> another_list_order;
    /**
     * Scratch copy rebuilt on each confirm tap so the tapped position can be mapped to an order.
     */
    List<ReceiveOrderArray> adapter_list;
    /**
     * Result of the last date filter; when it is non-empty it is taken as the list the adapter is
     * showing.
     */
    List<ReceiveOrderArray> filtered_list;
    /**
     * Today's year, 1-based month and day, used to build the default range.
     */
    int current_year, current_month, current_date;

    public ReceivedOtherFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both parameters in the argument bundle so they survive fragment recreation; onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static ReceivedOtherFragment newInstance(String param1, String param2) {
        ReceivedOtherFragment fragment = new ReceivedOtherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the lists and views, sets the default range, starts the order request and attaches
     * the click handlers; the request is asynchronous, so the view is returned before any orders
     * arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_received_other, container, false);

        list_receive_order = new ArrayList<>();
        list_order_array = new ArrayList<>();
        another_list_order = new ArrayList<>();
        adapter_list = new ArrayList<>();
        filtered_list = new ArrayList<>();
        recycler_receive_order = (RecyclerView) view.findViewById(R.id.recycler_receive_order);
        cvFromDate = (CardView) view.findViewById(R.id.cvFromDate);
        cvToDate = (CardView) view.findViewById(R.id.cvToDate);
        lvGo = (LinearLayout) view.findViewById(R.id.lvGo);
        tv_fromdate = (TextView) view.findViewById(R.id.tv_fromdate);
        tv_todate = (TextView) view.findViewById(R.id.tv_todate);
        nodatafound = (GifImageView)view.findViewById(R.id.nodatafound);

        Calendar c = Calendar.getInstance();
        current_year = c.get(Calendar.YEAR);
        current_month = c.get(Calendar.MONTH);
        // Calendar months are zero-based, so the increment gives the 1-based month the date
        // strings need.
        current_month++;
        current_date = c.get(Calendar.DAY_OF_MONTH);

        String str_current_month, str_current_date;
        // Pads to two digits so the strings match the MM and dd patterns; month 3 becomes "03",
        // while month 11 stays "11".
        if (current_month<10){
            str_current_month = "0"+String.valueOf(current_month);
        } else {
            str_current_month = String.valueOf(current_month);
        }
        if (current_date<10){
            str_current_date = "0"+String.valueOf(current_date);
        } else {
            str_current_date = String.valueOf(current_date);
        }

        // The default range starts on day "01" of the current month and ends today; with today as
        // day 9 of month 3 the filter strings are "01/03/" and "09/03/", each followed by the
        // year.
        from_date = formatDate("01",str_current_month,current_year+"");
        to_date = formatDate(str_current_date,str_current_month,current_year+"");

        filter_from_date = filterFormatDate("01",str_current_month,current_year+"");
        filter_to_date = filterFormatDate(str_current_date,str_current_month,current_year+"");

        tv_fromdate.setText(from_date);
        tv_todate.setText(to_date);


        sessionManager =new NewSessionManager(getActivity());
        Gson gson=new Gson();
        // The session holds the logged-in user as JSON; Gson maps it to LoginModel, whose employee
        // id and status are sent with both requests.
        model = gson.fromJson(sessionManager.getUserDetails(),LoginModel.class);
        emp_id = model.getEmployee_id();
        status = model.getStatus();
        viewOrder(emp_id,status);

        // In showDateDialog, type 1 selects the start date and any other type selects the end
        // date.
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
                Log.d("bnitue", "onClick: "+filter_from_date+" --- "+filter_to_date);
                // Filters this tab's status-"2" orders, using the most recently picked filter
                // dates.
                filterDateData(filter_from_date,filter_to_date,another_list_order);
            }
        });

        return view;
    }

    /**
     * Posts the view_order1 request and, on success, builds the status-"2" list and the adapter; a
     * non-cancelable progress dialog stays up until one of the two listeners dismisses it.
     */
    public void viewOrder(final String emp_id, final String status) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getResources().getString(R.string.url);
        // Volley delivers both listeners on the main thread, so they may touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                Log.d("frdstgdf", "onResponse: " + response);
                Gson gson = new Gson();
                ReceivedOrderModel orderResponse = gson.fromJson(response, ReceivedOrderModel.class);

                // The body's error field serves as a status code; only 200 is taken as success,
                // and anything else shows the server's error_msg.
                if (orderResponse.getError() == 200) {
                    list_order_array = orderResponse.getData().getList_order();

                    // Copies each order whose status is exactly "2" into a new object; orders of
                    // other statuses remain only in list_order_array.
                    for (int i = 0; i < list_order_array.size(); i++){
                        if (list_order_array.get(i).getStatus().equals("2")){
                            another_list_order.add(new ReceiveOrderArray(
                                    list_order_array.get(i).getSales_order_id(),
                                    list_order_array.get(i).getDate(),
                                    list_order_array.get(i).getStatus(),
                                    list_order_array.get(i).getApproval_status(),
                                    list_order_array.get(i).getShop_name(),
                                    list_order_array.get(i).getSales_person(),
                                    list_order_array.get(i).getList_product_array()
                            ));
                        }

                    }

                    // The adapter is created here, after the data arrives, so filtering and the
                    // confirm callback depend on this response having succeeded.
                    adapter = new AnotherReceiveAdapter(getActivity(), another_list_order);
                    manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recycler_receive_order.setAdapter(adapter);
                    recycler_receive_order.setLayoutManager(manager);

                    // The no-data image shows when no order passed the status check, even if the
                    // server returned orders of other statuses.
                    if (another_list_order.size()==0){
                        nodatafound.setVisibility(View.VISIBLE);
                    } else {
                        nodatafound.setVisibility(View.GONE);
                    }

                    adapter.setOnItemClickListener(new AnotherReceiveAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos, View v) {

                        }

                        @Override
                        public void onConfirmButtonClick(int pos) {
                            Log.d("bjnieh", "onConfirmButtonClick: "+pos);

                            // pos is a position in the adapter's current list, which after a
                            // filter with results is filtered_list and otherwise
                            // another_list_order, so adapter_list copies whichever one is shown
                            // before the lookup.
                            adapter_list.clear();
                            if (filtered_list.size()>0){
                                for (ReceiveOrderArray model : filtered_list) {
                                    adapter_list.add(model);
                                }
                            }
                            else {
                                for (ReceiveOrderArray model : another_list_order) {
                                    adapter_list.add(model);
                                }
                            }

                            // Only the tapped order's id comes from the list; emp_id and status
                            // are the values captured by the enclosing viewOrder call.
                            String order_id = adapter_list.get(pos).getSales_order_id();
                            Log.d("vbsjhdv", "onConfirmButtonClick: "+adapter_list.size());
                            acceptOrder(order_id, emp_id, status);
                        }
                    });

                } else {
                    nodatafound.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), orderResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            // A network or HTTP failure leaves the list empty and shows the no-data image without
            // any message.
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                nodatafound.setVisibility(View.VISIBLE);
                Log.d("nmvosirhg", "onErrorResponse: "+error.getLocalizedMessage());
            }
        }) {
            // Volley sends this map form-encoded as the POST body; the tag value tells the single
            // endpoint which action to run.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "view_order1");
                params.put("emp_id", emp_id);
                params.put("status", status);

                Log.d("vdcv", "getParams: "+params.toString());
                return params;
            }
        };
        // Caching is off so each call fetches the current order state.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Posts accept_order for one sales order; on a 200 reply it opens DispatchActivity and
     * finishes the host activity, so the user does not return to this list.
     */
    public void acceptOrder(final String order_id, final String emp_id, final String status){
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getResources().getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("bntnmtguh", "onResponse: "+response);
                try {
                    // The reply is read as raw JSON rather than through Gson; a missing or
                    // non-integer error field throws JSONException, which is only logged, so the
                    // dialog closes and no message is shown.
                    JSONObject object = new JSONObject(response);
                    error = object.getInt("error");
                    if (error == 200){
                        Intent intent = new Intent(getActivity(), DispatchActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "Error Occurred in accepting order.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.d("bknritohj", "onErrorResponse: "+error.getLocalizedMessage());
                // Unlike viewOrder, a network failure here is reported to the user with the
                // exception text.
                Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "accept_order");
                params.put("sales_order_id", order_id);
                params.put("emp_id", emp_id);
                params.put("status", status);
                
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Opens a date picker dialog; OK writes both string forms of the chosen date, type 1 targeting
     * the start date and any other value the end date, while Cancel changes nothing.
     */
    public void showDateDialog(final int type){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_layout);
        dialog.setTitle("Choose Date");
        final DatePicker dp = (DatePicker) dialog.findViewById(R.id.datePicker1);
        Button btnDismissPicker=(Button)dialog.findViewById(R.id.btnDismissPicker);
        Button btnOkDismiss=(Button)dialog.findViewById(R.id.btnOkPicker);
        // Initialises the picker to its own current values, which default to today; the change
        // listener is empty, so the date is read only when OK is pressed.
        dp.init(dp.getYear(), dp.getMonth(), dp.getDayOfMonth(),
                new DatePicker.OnDateChangedListener() {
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
                String day = ""+dp.getDayOfMonth();
                // getMonth is zero-based, hence the +1.
                String month = ""+(dp.getMonth() + 1);
                String year = ""+ dp.getYear();

                // Single-digit parts get a leading zero, so day 5 becomes "05" and both strings
                // keep fixed-width fields.
                if (day.length()==1){
                    day = "0"+day;
                }
                if (month.length()==1){
                    month = "0"+month;
                }

                // Only the filter string and the label change here; no filtering runs until Go is
                // pressed.
                if (type==1){
                    String str = formatDate(day,month,year);
                    filter_from_date = filterFormatDate(day,month, year);
                    Log.d("vnuieg", "onClick: "+str);
                    tv_fromdate.setText(str);
                } else {
                    String str = formatDate(day,month,year);
                    filter_to_date = filterFormatDate(day,month, year);
                    Log.d("vnuieg", "onClick: "+str);
                    tv_todate.setText(str);
                }

                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Builds the yyyy-MM-dd label text from already-padded parts; day "05", month "11" and a year
     * Y give "Y-11-05".
     */
    private String formatDate(String day, String month, String year){
        return year + "-" + month + "-" + day;
    }

    /**
     * Keeps the orders of list whose date falls within from_date to to_date, both given as
     * dd/MM/yyyy and both ends inclusive, then shows the result through the adapter and toggles
     * the no-data image.
     */
    private void filterDateData(String from_date, String to_date, List<ReceiveOrderArray> list){
        filtered_list.clear();
        Log.d("bnvmksdjfh", "filterDateData: " + from_date + " ----- " + to_date);

        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        // All three dates are parsed with this one pattern, so each lands at local midnight and
        // the same calendar day compares equal.
        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date from_date_format = new Date();
        Date to_date_format = new Date();
        Date compare_date_format = new Date();
        Calendar from_cal = Calendar.getInstance();
        Calendar to_cal = Calendar.getInstance();
        Calendar comp_date = Calendar.getInstance();
        // If either bound fails to parse, its Calendar keeps the current time set by getInstance
        // and the error is only logged.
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

        for (int i = 0; i < list.size(); i++) {
            try {
                // Each order date is first normalised to dd/MM/yyyy by getStringFormatted, so it
                // parses with the same pattern as the bounds.
                String format_date = getStringFormatted(list.get(i).getDate());
                compare_date_format = spf.parse(format_date);
                comp_date.setTime(compare_date_format);
                Log.d("nvbdoeir89", "filterDateData: "+compare_date_format);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Calendar.equals also compares calendar settings, which match here because all three
            // come from getInstance; the three tests together give an inclusive range, so bounds
            // on day 1 and day 9 keep days 1 through 9.
            if (comp_date.equals(from_cal) || (comp_date.after(from_cal) && comp_date.before(to_cal)) || comp_date.equals(to_cal)) {
                Log.d("nvkdirfh", "filterDateData: "+from_date_format+" --- "+to_date_format);
                filtered_list.add(list.get(i));
            }
        }
        // filtered_list is cleared and refilled in place on each call, and the confirm callback
        // reads it to map positions.
        adapter.updateData(filtered_list);

        if (filtered_list.size()>0){
            nodatafound.setVisibility(View.GONE);
        } else {
            nodatafound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the dd/MM/yyyy form that filterDateData's parser expects; day "09" and month "03"
     * give "09/03/" followed by the year.
     */
    private String filterFormatDate(String day, String month, String year){
        return day + "/" + month + "/" + year;
    }

    /**
     * Turns every dash in an order date into a slash, parses the result with the legacy
     * Date(String) constructor and prints it again as dd/MM/yyyy, the pattern filterDateData
     * compares with.
     */
    private String getStringFormatted(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Log.d("bnmoldsj", "getStringFormatted: " + format.format(new Date(dateString.replaceAll("-", "/"))));
        return format.format(new Date(dateString.replaceAll("-", "/")));
    }
}
