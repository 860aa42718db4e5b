/*
 * Shows the signed-in employee's received orders, fetched from the server, and lets the user
 * narrow them to a date range and accept one. onCreateView parses the stored login JSON, sets a
 * default range from the first of the current month to today, and calls viewOrder, which posts to
 * the configured URL and fills list_order_array with the orders whose status is "1". The Go button
 * runs filterDateData over that list into filtered_list and passes the result to the adapter. The
 * confirm callback reads from whichever list is on screen and calls acceptOrder, which opens
 * DispatchActivity when the server reports success.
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
import com.alrorio.demogeotracking.Adapter.ReceiveOrderAdapter;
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

public class ReceivedOrderFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    RecyclerView recycler_receive_order;
    List<ReceivedOrderModel> list_receive_order;
    List<ReceiveOrderArray> list_order_another_array;
    List<ReceiveOrderArray> list_order_array;
    /**
     * Holds the result of the last filter; while it is empty, confirm clicks index into
     * list_order_array instead.
     */
    List<ReceiveOrderArray> filtered_list;
    ReceiveOrderAdapter adapter;
    GifImageView nodatafound;
    NewSessionManager sessionManager;
    LinearLayoutManager manager;
    LoginModel model;
    String emp_id, status;
    CardView cvFromDate, cvToDate;
    LinearLayout lvGo;
    int current_month, current_date, current_year;
    /**
     * Label text in year-month-day order, kept in step with filter_from_date and filter_to_date by
     * onCreateView and showDateDialog.
     */
    String from_date = "", to_date = "";
    /**
     * Day/month/year strings that filterDateData parses with the dd/MM/yyyy pattern.
     */
    String filter_from_date = "", filter_to_date="";
    TextView tv_fromdate, tv_todate;
    /**
     * Code parsed from the last accept_order response, where 200 means success.
     */
    int error;

    /**
     * The two strings go into the arguments bundle, so onCreate can read them back when the
     * framework recreates the fragment.
     */
    public static ReceivedOrderFragment newInstance(String param1, String param2) {
        ReceivedOrderFragment fragment = new ReceivedOrderFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_received_order, container, false);
        // The lists are created anew with each view, so viewOrder appends to empty lists after a
        // view is recreated.
        list_receive_order = new ArrayList<>();
        list_order_array = new ArrayList<>();
        list_order_another_array = new ArrayList<>();
        filtered_list = new ArrayList<>();
        recycler_receive_order = view.findViewById(R.id.recycler_receive_order);
        nodatafound = view.findViewById(R.id.nodatafound);
        cvFromDate = view.findViewById(R.id.cvFromDate);
        cvToDate = view.findViewById(R.id.cvToDate);
        lvGo = view.findViewById(R.id.lvGo);
        tv_fromdate = view.findViewById(R.id.tv_fromdate);
        tv_todate = view.findViewById(R.id.tv_todate);
        sessionManager = new NewSessionManager(getActivity());
        Gson gson = new Gson();
        // The login details are stored as JSON; the employee id and status sent with every request
        // are read from this parsed model.
        model = gson.fromJson(sessionManager.getUserDetails(), LoginModel.class);
        Calendar c = Calendar.getInstance();
        current_year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: index 2 becomes 3, which is later padded
        // to "03".
        current_month = (c.get(Calendar.MONTH));
        current_month = current_month + 1;
        current_date = c.get(Calendar.DATE);
        String str_current_month = "", str_current_date = "";
        // Padding to two digits makes these strings match the dd/MM/yyyy pattern and the picker's
        // padded output.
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

        // The default range runs from day "01" of the current month to today, stored in both
        // formats.
        from_date = formatDate("01", str_current_month, current_year + "");
        to_date = formatDate(str_current_date, str_current_month, current_year + "");
        filter_from_date = filterFormatDate("01", str_current_month, current_year + "");
        filter_to_date = filterFormatDate(str_current_date, str_current_month, current_year + "");
        tv_fromdate.setText(from_date);
        tv_todate.setText(to_date);
        emp_id = model.getEmployee_id();
        status = model.getStatus();
        // Orders are fetched once per view. The labels show the default range, but no filter runs
        // until Go is pressed, so every status-"1" order is listed at first.
        viewOrder(emp_id, status);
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
                // The filter always runs over the full loaded list and not the previous result, so
                // successive filters do not narrow each other.
                filterDateData(filter_from_date, filter_to_date, list_order_array);
            }
        });
        return view;
    }

    /**
     * A non-cancelable progress dialog blocks the screen until either callback dismisses it.
     */
    public void viewOrder(final String emp_id, final String status) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // A new request queue is built on every call.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getResources().getString(R.string.url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("bjneiub", "onResponse: " + response);
                Gson gson = new Gson();
                // An error code of 200 means success; any other code shows the server's error_msg
                // in a toast and the empty-state image.
                ReceivedOrderModel orderResponse = gson.fromJson(response, ReceivedOrderModel.class);
                if (orderResponse.getError() == 200) {
                    if (nodatafound.getVisibility() == View.VISIBLE) {
                        nodatafound.setVisibility(View.GONE);
                    }

                    // Only orders with status "1" are kept, appended to list_order_array. For
                    // example, server statuses 1, 0, 1, 2, 1 give three rows.
                    list_order_another_array = orderResponse.getData().getList_order();
                    for(ReceiveOrderArray order : list_order_another_array) {
                        if(order.getStatus().equals("1")) {
                            list_order_array.add(order);
                        }
                    }
                    Log.d("nvksuigh", "onResponse: "+filtered_list.size());
                    // The adapter is built over list_order_array itself; filterDateData later
                    // switches it to filtered_list through updateData.
                    adapter = new ReceiveOrderAdapter(getActivity(), list_order_array, status);
                    manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recycler_receive_order.setAdapter(adapter);
                    recycler_receive_order.setLayoutManager(manager);
                    // The empty-state image appears when no order had status "1".
                    if (list_order_array.size() > 0) {
                        if (nodatafound.getVisibility() == View.VISIBLE) {
                            nodatafound.setVisibility(View.GONE);
                        }
                    } else {
                        nodatafound.setVisibility(View.VISIBLE);
                    }
                    adapter.setOnItemClickListener(new ReceiveOrderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos, View v) {
                        }

                        @Override
                        public void onConfirmButtonClick(int pos) {
                            // After a filter has matched something, adapter positions refer to
                            // filtered_list. The order is then read from it so that pos picks the
                            // order the user tapped, and list_order_array keeps every order.
                            List<ReceiveOrderArray> shown_list = list_order_array;
                            if(filtered_list.size() > 0) {
                                shown_list = filtered_list;
                            }
                            String order_id = shown_list.get(pos).getSales_order_id();
                            Log.d("bjnieh", "onConfirmButtonClick: " + pos + " --- " + order_id);
                            // The order is accepted with the same employee id and status used to
                            // load the list.
                            acceptOrder(order_id, emp_id, status);
                        }
                    });
                } else {
                    nodatafound.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), orderResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // On a network failure only the empty-state image is shown, with no toast.
                nodatafound.setVisibility(View.VISIBLE);
                Log.d("nmvosirhg", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The form fields are posted; the tag value selects the server action.
                params.put("tag", "view_order1");
                params.put("emp_id", emp_id);
                params.put("status", status);
                Log.d("vbnhieu", "getParams: " + params.toString());
                return params;
            }
        };
        // Caching is turned off so each call reaches the server.
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Posts the accept_order action for one order and behaves like viewOrder for the progress
     * dialog and request queue.
     */
    public void acceptOrder(final String order_id, final String emp_id, final String status) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getResources().getString(R.string.url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("bntnmtguh", "onResponse: " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // getInt throws JSONException when the field is missing or not a number; it is
                    // caught and printed, and no message is shown.
                    error = object.getInt("error");
                    if (error == 200) {
                        // On success the hosting activity is finished after DispatchActivity
                        // starts, so Back does not return to this list.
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
                Log.d("bknritohj", "onErrorResponse: " + error.getLocalizedMessage());
                Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "accept_order");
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
     * Type 1 sets the start of the range and any other value sets the end; the picked date is read
     * only when OK is pressed.
     */
    public void showDateDialog(final int type) {
        // Create custom dialog object
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_layout);
        // Set dialog title
        dialog.setTitle("Choose Date");

        final DatePicker dp = (DatePicker) dialog
                .findViewById(R.id.datePicker1);
        Button btnDismissPicker = (Button) dialog
                .findViewById(R.id.btnDismissPicker);
        final Button btnOkDismiss = (Button) dialog.findViewById(R.id.btnOkPicker);

        // The picker is initialised with its own current values, so it keeps its starting date;
        // the change listener does nothing.
        dp.init(dp.getYear(), dp.getMonth(), dp.getDayOfMonth(),
                new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                    }
                });
        btnDismissPicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // dismiss the dialog
                dialog.dismiss();
            }
        });
        btnOkDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String day = "" + dp.getDayOfMonth();
                // DatePicker months are zero-based, so one is added, as in onCreateView.
                String month = "" + (dp.getMonth() + 1);
                String year = "" + dp.getYear();


                // Padding gives two digits: day 7 and month 3 become "07" and "03", yielding
                // "Y-03-07" for the label and "07/03/Y" for filtering.
                if (day.length() == 1)
                    day = "0" + day;
                if (month.length() == 1)
                    month = "0" + month;

                // Only the chosen end of the range changes; the list is not filtered again until
                // Go is pressed.
                if (type == 1) {
                    String str = formatDate(day, month, year);
                    filter_from_date = filterFormatDate(day, month, year);
                    Log.d("vnuieg", "onClick: " + str);
                    tv_fromdate.setText(str);
                } else {
                    String str = formatDate(day, month, year);
                    filter_to_date = filterFormatDate(day, month, year);
                    Log.d("vnuieg", "onClick: " + str);
                    tv_todate.setText(str);
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the label text, with hyphens, in year-month-day order.
     */
    private String formatDate(String day,
                              String month, String year) {

        return year + "-" + month + "-" + day;
    }

    /**
     * Keeps the orders in list whose date lies inclusively between the two dd/MM/yyyy bounds,
     * shows them through the adapter, and toggles the empty-state image.
     */
    private void filterDateData(String from_date, String to_date, List<ReceiveOrderArray> list) {
        filtered_list.clear();
        Log.d("bnvmksdjfh", "filterDateData: "+from_date+" ----- "+to_date);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        // This pattern matches the strings from filterFormatDate and getStringFormatted, so bounds
        // and order dates parse the same way to midnight.
        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        // If a bound fails to parse, its Calendar keeps the current instant from getInstance.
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

        for(int i = 0; i < list.size(); i++) {
            try {
                // Each order date is normalised to dd/MM/yyyy by getStringFormatted and then
                // parsed to midnight.
                String format_date = getStringFormatted(list.get(i).getDate());
                compare_date_format = spf.parse(format_date);
                comp_date.setTime(compare_date_format);
                Log.d("nvbdoeir89", "filterDateData: "+compare_date_format);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // All three values are midnights from the same pattern, so equals catches orders on
            // the first or last day and after/before covers the days between. For example, a range
            // from the 5th to the 10th keeps the 5th, 7th and 10th and drops the 11th.
            if(comp_date.equals(from_cal) || (comp_date.after(from_cal) && comp_date.before(to_cal)) || comp_date.equals(to_cal)) {
                Log.d("nvkdirfh", "filterDateData: "+from_date_format+" --- "+to_date_format);
                // Index i lines up with list_order_array because the Go button passes that same
                // list.
                filtered_list.add(list_order_array.get(i));
            }
        }

        Log.d("cbvbrtyi", "G: "+filtered_list.size());

        // list_order_array is only filled in viewOrder's success branch, which also creates the
        // adapter, so this guard ensures the adapter exists.
        if(!list_order_array.isEmpty()) {
            adapter.updateData(filtered_list);
        }

        // When nothing matches, filtered_list stays empty, so confirm clicks fall back to
        // list_order_array.
        if(filtered_list.size() > 0) {
            nodatafound.setVisibility(View.GONE);
        } else {
            nodatafound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the day/month/year string that filterDateData parses.
     */
    private String filterFormatDate(String day,
                                    String month, String year) {

        return day + "/" + month + "/" + year;
    }

    /**
     * Hyphens are replaced with slashes before the legacy Date(String) constructor parses the
     * text, and the result is reformatted to dd/MM/yyyy. Unparseable text makes that constructor
     * throw IllegalArgumentException, which the ParseException handler in filterDateData does not
     * catch.
     */
    private String getStringFormatted(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Log.d("bnmoldsj", "getStringFormatted: "+format.format(new Date(dateString.replaceAll("-", "/"))));
        return format.format(new Date(dateString.replaceAll("-", "/")));
    }
}
