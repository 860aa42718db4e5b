/*
 * Shows the service complaints on record for the signed-in employee, filtered by the employee's
 * status and a radio choice. Status "2" uses an existing/new-client radio group, and status "1"
 * uses a self/retailer group. Each group's listener rewrites the shared insert_by and
 * customer_type fields and reloads the list. Each load posts the employee id and insert_by, then
 * rebuilds the shared list from the reply's scomplain_search array. For status "2" only, rows are
 * also filtered on the device by matching each row's customer_type against the chosen label.
 */
package com.alrorio.demogeotracking.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.alrorio.demogeotracking.Adapter.ViewServiceComplainAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewServiceComplainModel;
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

public class ViewServiceComplainFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    ViewServiceComplainAdapter adapter;
    RecyclerView recyclerView;
    List<ViewServiceComplainModel> list_service_complain;
    LinearLayoutManager manager;
    GifImageView nodatafound;
    NewSessionManager session;
    /**
     * insert_by and customer_type hold the current filter and are overwritten by the status branch
     * and both radio listeners. str_customer_type holds the customer_type of the row most recently
     * parsed.
     */
    String emp_id,status,insert_by,customer_type,str_customer_type;
    RadioButton radio_existing_customer,radio_to_be_client,radio_self,radio_retailer;
    RadioGroup radioGroup,radioGroup_self;
    LinearLayout radio_container,radio_container_self;
    LoginModel loginModel;

    public static ViewServiceComplainFragment newInstance(String param1, String param2) {
        ViewServiceComplainFragment fragment = new ViewServiceComplainFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_view_service_complain, container, false);
        GpsProvider.onGPS(getContext());
        session = new NewSessionManager(getContext());
        Gson gson = new Gson();
        // The saved user details are a JSON string mapped onto LoginModel. Its employee id and
        // status decide which radio group is shown and what every request sends.
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();
        status = loginModel.getStatus();
        Log.d("sdlkgjdsljlrjfg", "dsfjhs: "+status);
        list_service_complain = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recycler_view_service);
        nodatafound = view.findViewById(R.id.nodatafound);
        radio_container = view.findViewById(R.id.radio_container);
        radio_container_self = view.findViewById(R.id.radio_container_self);
        radioGroup = view.findViewById(R.id.radio_grp);
        radioGroup_self = view.findViewById(R.id.radio_grp_self);
        radio_existing_customer = view.findViewById(R.id.radio_existing_customer);
        radio_to_be_client = view.findViewById(R.id.radio_to_be_client);
        radio_self = view.findViewById(R.id.radio_self);
        radio_retailer = view.findViewById(R.id.radio_retailer);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Status "0" hides the existing/new group. Status "1" shows the self/retailer group and
        // hides the existing/new one. Status "2" leaves both containers as the layout defines
        // them.
        if (status.equals("0")) { radio_container.setVisibility(View.GONE); }
        else if (status.equals("1")) { radio_container_self.setVisibility(View.VISIBLE);
            radio_container.setVisibility(View.GONE);
        }
        else if (status.equals("2")) {

        }
        // For status "2", both radio choices send insert_by "1". Only the customer_type label
        // differs ("Existing" or "New"), and the reply handler uses that label to filter rows. No
        // load starts unless one of these radios is checked at inflation.
        if (status.equals("2")) {
            if (radio_existing_customer.isChecked()){
                insert_by = "1";
                customer_type = "Existing";
                Log.d("cgjthredfjhfdg", "INSERT: "+insert_by);
                viewServiceComplain(emp_id,insert_by,customer_type); }
            else if (radio_to_be_client.isChecked()){
                insert_by = "1";
                customer_type = "New";
                Log.d("VNMGFDUYTUTHFDDF", "INSERT: "+insert_by);
                viewServiceComplain(emp_id,insert_by,customer_type); }
        }else if (status.equals("1")){
            // Status "1" works as in the product screen: Self sends "3" and Retailer sends "2".
            // Nothing loads until one of them is checked.
            if (radio_self.isChecked()) {
                insert_by = "3";
                customer_type = "Self";
                Log.d("CVBNMHKYILFH", "INSERT: "+insert_by);
                viewServiceComplain(emp_id,insert_by,customer_type);
            } else if (radio_retailer.isChecked()) {
                insert_by = "2";
                customer_type = "Retailer";
                Log.d("CBCBVMHFFIHDFKHFDKHFD", "INSERT: "+insert_by);
                viewServiceComplain(emp_id,insert_by,customer_type);
            }
        }else if (status.equals("0")) {
            insert_by = "4";
            viewServiceComplain(emp_id, "4", customer_type);
        }

        // Both listeners are attached after the first load, so only later selection changes
        // trigger them. The existing/new group sets the label used for filtering on the device,
        // while insert_by stays "1".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.radio_existing_customer) {
                    insert_by = "1";
                    customer_type = "Existing";
                    Log.d("sddghdhgdg", "EXIT: "+insert_by);
                    viewServiceComplain(emp_id,insert_by,customer_type);
                } else if (checkedId == R.id.radio_to_be_client) {
                    insert_by = "1";
                    customer_type = "New";
                    Log.d("dshgdhsghdg", "CLIENT: "+insert_by);
                    viewServiceComplain(emp_id,insert_by,customer_type);
                }
            }
        });

        radioGroup_self.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_self) {
                    insert_by = "3";
                    customer_type = "Self";
                    viewServiceComplain(emp_id,insert_by,customer_type);
                } else if (checkedId == R.id.radio_retailer) {
                    insert_by = "2";
                    customer_type = "Retailer";
                    viewServiceComplain(emp_id,insert_by,customer_type);
                }
            }
        });

        return view;
    }

    /**
     * Posts a service_complaint_view request and fills the list from the reply. Each call opens
     * its own RequestQueue, stopped once the request is answered, and a non-cancelable dialog.
     * Both listeners dismiss the dialog, so it does not stay up after a reply or a network error.
     */
    private void viewServiceComplain(final String emp_id, final String insert_by,final String customer_type){
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue;

        queue = Volley.newRequestQueue(getContext());
        String url = getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                pDialog.dismiss();
                Log.d("ViewService" , "ViewService"+response);
                // The shared list is emptied before parsing, so switching filters replaces the
                // earlier rows instead of adding to them.
                list_service_complain.clear();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // The server marks success with "error" equal to 200. Any other value shows
                    // the no-data image in place of the list.
                    if (jsonObject.getInt("error") == 200) {
                        list_service_complain.clear();
                        nodatafound.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        JSONObject jsondata = jsonObject.getJSONObject("data");
                        // Every row field is read with getString, customer_type included. A row
                        // missing any of them throws JSONException, which stops the loop and skips
                        // installing the adapter.
                        JSONArray jsonArray = jsondata.getJSONArray("scomplain_search");
                        for (int i=0;i<jsonArray.length();i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.getString("id");
                            // These locals carry the row's own values and shadow the method
                            // parameters of the same names inside this loop.
                            String emp_id = object.getString("emp_id");
                            String retailer_id = object.getString("retailer_id");
                            String details = object.getString("complaint_details");
                            String solved_status = object.getString("solved_status");
                            String solved_by = object.getString("solved_by");
                            String insert_by = object.getString("insert_by");
                            str_customer_type = object.getString("customer_type");
                            // The label filter applies only to status "2". For example, with "New"
                            // chosen, a row whose customer_type is "Existing" is skipped and a row
                            // with "New" is added. Other statuses add every row.
                            if (status.equals("2")) {
                                Log.d("sdghshgdhgdf", "sghd: "+customer_type);
                                if (customer_type.equals(str_customer_type)){
                                    list_service_complain.add(new ViewServiceComplainModel(id,
                                            emp_id, retailer_id,details, solved_status, solved_by, insert_by));
                                }else if (customer_type.equals(str_customer_type)){
                                    list_service_complain.add(new ViewServiceComplainModel(id,
                                            emp_id, retailer_id,details, solved_status, solved_by, insert_by));
                                }
                            } else {
                                list_service_complain.add(new ViewServiceComplainModel(id,
                                        emp_id, retailer_id,details, solved_status, solved_by, insert_by));
                            }
                        }
                        // A new adapter is installed after each successful reply. It gets the list
                        // first, then the activity and the chosen customer_type, an argument order
                        // unlike the product adapter's.
                        adapter = new ViewServiceComplainAdapter(list_service_complain, getActivity(),customer_type);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setAdapter(adapter);
                    }
                    else{
                        // A non-200 reply shows the no-data image over an already empty list.
                        nodatafound.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged, and the progress dialog was already
                    // dismissed before parsing began.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error reply leaves the current list and visibility unchanged, and the dialog
                // is released.
                queue.stop();
                pDialog.dismiss();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // customer_type is not among the posted fields. For status "2", the server
                // receives the same insert_by "1" for both radio choices, and the split between
                // them happens only in the reply handler.
                Map<String, String> params = new HashMap<>();
                params.put("tag", "service_complaint_view");
                params.put("emp_id", emp_id);
                params.put("insert_by",insert_by);
                Log.d("sdgjsldjggjsjgjdgds", "sdfhds: "+params);
                return params;
            }
        };
        // Caching is disabled, so each radio change triggers a fresh server request even when the
        // same filter is chosen again.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

}
