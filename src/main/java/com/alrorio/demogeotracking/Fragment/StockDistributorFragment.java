/*
 * Builds a screen for recording a distributor stock survey. When the view is created it reads the
 * logged-in employee from the session and sends two POST requests to the same server URL. One
 * fetches product categories, which fill a tab strip and a RecyclerView kept in step by
 * TabbedListMediator; the other fetches distributors, which fill a searchable spinner with the
 * first one preselected. The chosen distributor id is held in the dist_id field, which that
 * preselection or later spinner callbacks set. The submit button collects every product whose
 * total quantity is nonzero and posts them with the employee and distributor ids; a success reply
 * opens StockSurveyView and finishes the current activity.
 */
package com.alrorio.demogeotracking.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ahmadhamwi.tabsync.TabbedListMediator;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alrorio.demogeotracking.Activity.StockSurveyView;
import com.alrorio.demogeotracking.Adapter.Adapter;
import com.alrorio.demogeotracking.Model.CategoryModel;
import com.alrorio.demogeotracking.Model.DistSelectModel;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.RetailerModel;
import com.alrorio.demogeotracking.Model.SearchSelectModel;
import com.alrorio.demogeotracking.Model.categoryArray;
import com.alrorio.demogeotracking.Model.productArray;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose state lives in fields shared between the view setup, the button handler and three
 * Volley callbacks, so those fields are read and written on the main thread in whatever order the
 * responses arrive.
 */
public class StockDistributorFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView stock_retailer_recyclerView;
    LoginModel loginModel;
    List<categoryArray> list_category_array;
    List<Integer> list_indices;
    List<RetailerModel> list_retailer;
    List<SearchSelectModel> list_dist;
    List<DistSelectModel> dist_select;
    List<String> list_retailer_name;
    List<String> list_dist_name;
    ArrayList<productArray> list_qty_product;
    List<categoryArray> list_category_array_model;
    List<String> list_shop_name;
    String sLongitude;
    Button btn_stock_dist;
    private String mParam1;
    private String mParam2;
    /**
     * firstSelectionSeen makes the spinner listener ignore its first callback; check becomes true
     * once a later callback has taken a distributor.
     */
    Boolean check = false, firstSelectionSeen = false;
    String quantity, r_id, prod_id, prize, frequency_of_visit, payment_type, card_amount_rs;
    String target_type, owner_name, shop_name, contact, address, city, pin, country, state;
    String from_date, to_date;
    String p_form_id, product_id, retailer_error_msg;
    String latitude, longitude, sLatitude, retailer_lat, retailer_long;
    String win_quantity, win_prod_name, win_formation;
    String scheme_id, scheme_type,
            scheme_category;
    String select_id = "";
    SearchableSpinner select_distributor_spinner;
    SearchableSpinner select_route;
    TabbedListMediator tabbedListMediator;
    TabLayout tabLayout;
    LinearLayoutManager manager;
    Adapter adapter;
    /**
     * Empty means no distributor chosen yet, and the submit button refuses to send until
     * getDistributor's preselection or a spinner callback fills it.
     */
    String dist_id = "";
    NewSessionManager newSessionManager;
    SearchableSpinner spinner_retailer_sales;
    String rid = "";
    String retailer_name = "";
    String ipvp = "";
    String ipva = "";
    String iscd = "";


    public StockDistributorFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the argument Bundle so they survive fragment re-creation, and
     * onCreate reads them back from there.
     */
    public static StockDistributorFragment newInstance(String param1, String param2) {
        StockDistributorFragment fragment = new StockDistributorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the no-argument constructor instead
        // of newInstance, so the params stay null then.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stock_distributor, container, false);
        newSessionManager = new NewSessionManager(getActivity());
        Gson gson = new Gson();
        // The session holds the user details as JSON text, which Gson maps onto LoginModel to get
        // the employee id that every survey submission carries.
        loginModel = gson.fromJson(newSessionManager.getUserDetails(), LoginModel.class);
        final String emp_id = loginModel.getEmployee_id();
        stock_retailer_recyclerView = view.findViewById(R.id.recycler_view);
        tabLayout = view.findViewById(R.id.tabLayout);
        list_category_array = new ArrayList<>();
        list_indices = new ArrayList<>();
        list_qty_product = new ArrayList<>();
        list_category_array_model = new ArrayList<>();
        select_distributor_spinner = view.findViewById(R.id.spinner_distributor_sales);
        btn_stock_dist = view.findViewById(R.id.btn_stock_dist);
        list_dist = new ArrayList<>();
        dist_select = new ArrayList<>();
        list_retailer = new ArrayList<>();
        list_shop_name = new ArrayList<>();
        list_dist_name = new ArrayList<>();
        list_retailer_name = new ArrayList<>();
        // Both requests start at once and each shows its own non-cancelable progress dialog, so
        // the screen stays blocked until both have answered or failed.
        getCategorisApi();
        getDistributor();

        select_distributor_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {
                // The first (programmatic) selection is skipped
                if (firstSelectionSeen) {
                    check = true;
                    // The position indexes list_dist directly because the spinner adapter is built
                    // from list_shop_name, which getDistributor fills in the same order as
                    // list_dist.
                    dist_id = list_dist.get(position).getDist_id();
                    Log.d("DistID", "DistId:" + dist_id);
                }
                // firstSelectionSeen is set after the check above, so only the second and later
                // callbacks assign dist_id. The preselected first distributor is taken where it is
                // preselected.
                firstSelectionSeen = true;
            }

            @Override
            public void onNothingSelected() {

            }
        });

        btn_stock_dist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submission only when no distributor id has been set at all; once
                // preselection has set it, the check passes.
                if (!dist_id.equals("")) {
                    list_qty_product.clear();
                    list_category_array_model.clear();
                    // Walks every product of every category and keeps those with a nonzero
                    // total_qty; for example, categories holding quantities [0, 5] and [2] give
                    // two entries. Before the category response arrives the list is empty, so
                    // nothing is collected.
                    for (int i = 0; i < list_category_array.size(); i++) {
                        Log.d("ListSize3", "ListSize3 :" + list_category_array.size());
                        for (int j = 0; j < list_category_array.get(i).getList_product().size(); j++) {
                            if (list_category_array.get(i).getList_product().get(j).getTotal_qty() != 0) {
                                // The category is added once per qualifying product, so in the
                                // example above the first category appears once and the second
                                // once, but a category with three filled products would appear
                                // three times.
                                list_category_array_model.add(list_category_array.get(i));
                                list_qty_product.add(new productArray(
                                        list_category_array.get(i).getList_product().get(j).getProduct_id(),
                                        list_category_array.get(i).getList_product().get(j).getProduct_name(),
                                        list_category_array.get(i).getList_product().get(j).getProduct_image(),
                                        list_category_array.get(i).getList_product().get(j).getP_form_name(),
                                        list_category_array.get(i).getList_product().get(j).getP_form_id(),
                                        list_category_array.get(i).getList_product().get(j).getTotal_qty(),
                                        list_category_array.get(i).getList_product().get(j).getUnit_name(),
                                        list_category_array.get(i).getList_product().get(j).getUnit_id(),
                                        list_category_array.get(i).getList_product().get(j).getMin_quantity(),
                                        list_category_array.get(i).getList_product().get(j).getMax_quantity(),
                                        list_category_array.get(i).getList_product().get(j).getMin_unit(),
                                        list_category_array.get(i).getList_product().get(j).getMax_unit(),
                                        list_category_array.get(i).getList_product().get(j).getProduct_type(),
                                        list_category_array.get(i).getList_product().get(j).getBunch(),
                                        list_category_array.get(i).getList_product().get(j).getBunch_unit(),
                                        list_category_array.get(i).getList_product().get(j).getMasterpack(),
                                        null));
                            }
                        }
                    }
                    list_qty_product.size();
                    // The distributor id passed here is whatever dist_id holds at click time.
                    dataSubmit(emp_id, dist_id);
                } else {
                    Toast.makeText(getContext(), "Please Select Distributor", Toast.LENGTH_LONG).show();
                }
            }
        });


        return view;
    }

    /**
     * Posts the collected quantities as a distributor_stock_survey; the dialog is dismissed on
     * both success and network error, and only a reply whose error field is 200 leaves the screen.
     */
    private void dataSubmit(final String emp_id, final String dist_id) {
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        String url = getString(R.string.url);
        final StringRequest surveyRequest = new StringRequest(Request.Method.POST, url, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("StkDistSurvey", "StkDistRespo" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int error = jsonObject.getInt("error");
                            // Any other error value, or an unparsable body, only dismisses the
                            // dialog and leaves the user on the form.
                            if (error == 200) {
                                Intent intent = new Intent(getActivity(), StockSurveyView.class);
                                startActivity(intent);
                                getActivity().finish();
                                Toast.makeText(getContext(), "Send Successfully", Toast.LENGTH_LONG).show();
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
            //adding parameters to send
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it sends the request, so list_qty_product is read
                // after the click handler has finished filling it.
                Map<String, String> params = new HashMap<>();

                params.put("tag", "distributor_stock_survey");
                params.put("emp_id", emp_id);
                // The server key is retailer_id, but the value sent is the distributor id.
                params.put("retailer_id", dist_id);

                // Each collected product becomes one object, e.g.
                // [{"product_id":..,"quantity":5,"p_form_id":..,"unit":..}], and the array is sent
                // as a single string field named products.
                JSONArray jsonArray = new JSONArray();
                for (int j = 0; j < list_qty_product.size(); j++) {
                    Log.d("ListSize", "ListSize: " + list_qty_product.size());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("product_id", list_qty_product.get(j).getProduct_id());
                        jsonObject.put("quantity", list_qty_product.get(j).getTotal_qty());
                        jsonObject.put("p_form_id", list_qty_product.get(j).getP_form_id());
                        jsonObject.put("unit", list_qty_product.get(j).getUnit_id());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    jsonArray.put(jsonObject);
                }
                params.put("products", jsonArray.toString());
                Log.d("StockDistParam", "StockDistParam" + params);
                return params;
            }
        };
        // Turns off Volley's response cache so every submission goes to the server.
        surveyRequest.setShouldCache(false);
        //adding the string request to request queue
        requestQueue.add(surveyRequest);
    }

    /**
     * Loads the distributor list into list_dist and the spinner labels, then preselects the first
     * distributor and stores its id in the dist_id field.
     */
    private void getDistributor() {
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        String URL = getResources().getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each call builds its own RequestQueue, and stopping it here ends that queue's
                // worker threads once its single request has been answered.
                requestQueue.stop();
                pDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    int error = object.getInt("error");
                    if (error == 200) {
                        JSONObject data_obj = object.getJSONObject("data");
                        JSONArray array = data_obj.getJSONArray("distributor");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dist_obj = array.getJSONObject(i);
                            // This dist_id is a loop-local string that shadows the field, so
                            // assigning it here does not change the chosen distributor.
                            String dist_id = dist_obj.getString("id");
                            String shop_name = dist_obj.getString("shop_name");
                            String str_owner_name = dist_obj.getString("owner_name");
                            list_dist.add(new SearchSelectModel(dist_id, shop_name, str_owner_name));

                            // The spinner shows "shop name,owner name"; list_shop_name and
                            // list_dist grow together, so index i in one matches index i in the
                            // other.
                            list_shop_name.add(shop_name + "," + str_owner_name);
                            Log.d("ShopName", "ShopName: " + shop_name);

                        }

                        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line,
                                list_shop_name);
                        select_distributor_spinner.setAdapter(stringArrayAdapter);

                        // Preselect the first distributor
                        String dist = list_dist.isEmpty() ? "" : list_dist.get(0).getDist_id();
                        // An empty distributor list leaves dist_id empty, so the button keeps
                        // asking the user to pick one.
                        if (!dist.equals("")) {
                            // Distributor ids must be numeric strings here; Integer.parseInt
                            // throws NumberFormatException otherwise, and only JSONException is
                            // caught below.
                            int select = Integer.parseInt(dist);
                            if (select > -1) {
                                Log.d("Select", "Select: " + select);
                                // Selects every index whose id equals the first id, so the last
                                // match wins; with ids 7, 3, 7 the spinner ends on index 2, while
                                // dist_id still becomes "7".
                                for (int i = 0; i < list_dist.size(); i++) {
                                    // This int dist_id is also local to the loop; once the loop
                                    // has ended, the assignment below reaches the field.
                                    int dist_id = Integer.parseInt(list_dist.get(i).getDist_id());
                                    if (dist_id == select) {
                                        select_distributor_spinner.setSelectedItem(i);
                                    }
                                }
                                // The selection callback skips this preselection, so the shown
                                // distributor is taken here.
                                dist_id = dist;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("tag", "distributor_view");
                return param;
            }
        };
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the category list, builds one tab per category, binds the categories to the
     * RecyclerView through Adapter, and links tabs and list with TabbedListMediator.
     */
    private void getCategorisApi() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        String URL = getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                Log.d("StockRetailer", "Stock Retailer " + response);
                pDialog.dismiss();
                Gson gson = new Gson();
                CategoryModel categoryModel = null;
                try {
                    // A malformed body is caught and leaves categoryModel null, which the check
                    // below treats the same as a failed request.
                    categoryModel = gson.fromJson(response, CategoryModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only on success is list_category_array replaced with the parsed list, which is
                // the same list the adapter shows and the submit button scans for quantities.
                if (categoryModel != null && categoryModel.getError() == 200) {
                    list_category_array = categoryModel.getData().getList_category();
                    for (int i = 0; i < list_category_array.size(); i++) {
                        // list_indices holds 0..n-1, so tab i is tied to RecyclerView position i;
                        // with three categories it is [0, 1, 2].
                        list_indices.add(i);
                        tabLayout.addTab(tabLayout.newTab().setText(list_category_array.get(i).category_name));

                    }
                    adapter = new Adapter(getActivity(), list_category_array);
                    manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    stock_retailer_recyclerView.setLayoutManager(manager);
                    stock_retailer_recyclerView.setAdapter(adapter);
                    // The mediator needs the tabs, adapter and index list to exist already, which
                    // is why it is created and attached only after they are set up.
                    tabbedListMediator = new TabbedListMediator(stock_retailer_recyclerView, tabLayout, list_indices, true);
                    tabbedListMediator.attach();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                pDialog.dismiss();
                Log.d("stockError", "StockErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The category_list tag tells the shared server URL which data to return, just as
                // distributor_view and distributor_stock_survey do for the other two requests.
                map.put("tag", "category_list");

                return map;
            }
        };
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
}
