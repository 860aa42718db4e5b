/*
 * Shows the product complaints on record for the signed-in employee in a scrolling list. The
 * employee id and status come from the saved user details, and the status picks an insert_by code
 * and a customer_type label. For status "1", a self/retailer radio group is shown, and changing
 * its selection loads the list again. Each load posts the employee id and insert_by to the app's
 * URL resource, clears the shared list, refills it from the reply's scomplain_search array and
 * installs a new adapter. A non-200 reply shows a no-data image instead.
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
import com.alrorio.demogeotracking.Adapter.ViewProductComplainAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewProductComplainModel;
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

public class ViewProductComplainFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    ViewProductComplainAdapter adapter;
    RecyclerView recyclerView;
    List<ViewProductComplainModel> list_product_complain;
    LinearLayoutManager manager;
    GifImageView nodatafound;
    NewSessionManager session;
    String emp_id,status,insert_by,customer_type;
    RadioGroup radioGroup_self;
    RadioButton radio_self,radio_retailer;
    LoginModel loginModel;
    LinearLayout radio_container_self;


    /**
     * The two strings go into the fragment's argument bundle, so onCreate can read them back after
     * the system recreates the fragment.
     */
    public static ViewProductComplainFragment newInstance(String param1, String param2) {
        ViewProductComplainFragment fragment = new ViewProductComplainFragment();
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
        View view = inflater.inflate(R.layout.fragment_view_product_complain, container, false);
        GpsProvider.onGPS(getContext());
        session = new NewSessionManager(getContext());
        Gson gson = new Gson();
        // The session keeps the user details as a JSON string, and Gson maps it onto LoginModel.
        // The employee id and status read from it drive every request this fragment makes.
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();
        status = loginModel.getStatus();
        list_product_complain = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recycler_view_complain);
        nodatafound= view.findViewById(R.id.nodatafound);
        radio_container_self = view.findViewById(R.id.radio_container_self);
        radioGroup_self = view.findViewById(R.id.radio_grp_self);
        radio_self = view.findViewById(R.id.radio_self);
        radio_retailer = view.findViewById(R.id.radio_retailer);

        // One layout manager is created here and reused each time a new adapter is installed after
        // a successful reply.
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // Only status "1" makes the self/retailer container visible. Status "0" and any other
        // value leave it as the layout sets it.
        if (!status.equals("0")){
            if (status.equals("1")){
                radio_container_self.setVisibility(View.VISIBLE);
            }

        }

        // Status picks the filter for the first load: "2" sends insert_by "1" with label
        // "Existing", and "1" sends "3" (Self) or "2" (Retailer). "0" sends "4" and passes
        // customer_type as the field currently holds it.
        if (status.equals("2")){
            insert_by = "1";
            customer_type = "Existing";
            Log.d("WERTY", "INSERT: "+insert_by);
            viewProductComplain(emp_id,insert_by,customer_type);
        }else if (status.equals("1")){
            // The first load for status "1" happens only if one of the two radios is already
            // checked when the view is inflated. If neither is checked, nothing loads until the
            // user picks one.
            if (radio_self.isChecked()) {
                insert_by = "3";
                customer_type = "Self";
                Log.d("MKLIOPUN", "INSERT: "+insert_by);
                viewProductComplain(emp_id,insert_by,customer_type);
            } else if (radio_retailer.isChecked()) {
                insert_by = "2";
                customer_type = "Retailer";
                Log.d("BFGREWSDF", "INSERT: "+insert_by);
                viewProductComplain(emp_id,insert_by,customer_type);
            }
        }else if (status.equals("0")) {
            insert_by = "4";
            viewProductComplain(emp_id, "4", customer_type);
        }
        // The listener is attached after the first load, so it reacts only to later selection
        // changes. Each change overwrites the shared insert_by and customer_type fields and
        // reloads the list.
        radioGroup_self.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_self) {
                    insert_by = "3";
                    customer_type = "Self";
                    viewProductComplain(emp_id,insert_by,customer_type);
                } else if (checkedId == R.id.radio_retailer) {
                    insert_by = "2";
                    customer_type = "Retailer";
                    viewProductComplain(emp_id,insert_by,customer_type);
                }
            }
        });
        return view;
    }

    /**
     * Posts a product_complaint_view request and fills the list from the reply. Each call opens
     * its own RequestQueue, stopped once the request is answered, and a non-cancelable dialog.
     * Both listeners dismiss the dialog, so it does not stay up after a reply or a network error.
     */
    private void viewProductComplain(final String emp_id,final String insert_by,final String customer_type){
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
                Log.d("VCVBBMFGKHRY" , response);
                // Clearing before parsing keeps a reload, such as one after a radio switch, from
                // adding rows on top of the previous results.
                list_product_complain.clear();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // The server marks success with "error" equal to 200. Any other value shows
                    // the no-data image in place of the list.
                    if (jsonObject.getInt("error") == 200) {
                        if (list_product_complain != null) {
                            nodatafound.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Each row is read with getString. A missing key throws JSONException,
                            // which skips the adapter update below and leaves the list partly
                            // filled.
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            JSONArray jsonArray = jsondata.getJSONArray("scomplain_search");
                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String id = object.getString("id");
                                // These locals hold per-row values and shadow the method's own
                                // emp_id and insert_by parameters inside this loop only.
                                String emp_id = object.getString("emp_id");
                                String retailer_id = object.getString("retailer_id");
                                String details = object.getString("complaint_details");
                                String image = object.getString("upload_photo");
                                String solved_status = object.getString("solved_status");
                                String solved_by = object.getString("solved_by");
                                String product_id = object.getString("product_id");
                                String insert_by = object.getString("insert_by");

                                list_product_complain.add(new ViewProductComplainModel(id,emp_id,
                                        retailer_id,details,image,solved_status,solved_by,product_id,insert_by));
                            }
                        }

                        // A fresh adapter is built on every successful reply. It receives the
                        // customer_type passed into this call, not a value taken from the reply.
                        adapter = new ViewProductComplainAdapter(getActivity(), list_product_complain,customer_type);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // The list was already cleared above, so no rows from an earlier load
                        // remain behind the no-data image.
                        nodatafound.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // The dialog was dismissed before parsing began, so a malformed reply leaves
                    // no dialog up. It is only logged here.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the list, adapter and visibility stay as they were
                // before this request.
                queue.stop();
                pDialog.dismiss();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only tag, emp_id and insert_by are sent as form fields. customer_type never
                // leaves the device and only reaches the adapter.
                Map<String, String> params = new HashMap<>();
                params.put("tag", "product_complaint_view");
                params.put("emp_id", emp_id);
                params.put("insert_by", insert_by);
                Log.d("sdgjsdlgdjd", "sdfsdh: "+params);
                return params;
            }
        };
        // With caching off, every load, including a repeat with the same filter, goes to the
        // server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
}
