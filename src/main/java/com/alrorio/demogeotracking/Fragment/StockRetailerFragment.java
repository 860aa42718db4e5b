/*
 * Stock survey screen: it loads product categories into a tabbed list and distributors into a
 * searchable spinner, then lets the user narrow from distributor to route to retailer and post the
 * products whose status is not "0" for that retailer. Every step is a separate form POST to the
 * same server URL, told apart by its "tag" parameter, and each reply counts as a success only when
 * its "error" code is 200. Choosing a distributor loads its routes, choosing a route loads that
 * route's retailers, and choosing a retailer records its id; these chained callbacks share state
 * through fields such as dist_id, select_id and rid. The survey button reads those fields and the
 * product statuses held in list_category_array. A successful submit opens StockSurveyView and
 * finishes the host activity.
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
import com.alrorio.demogeotracking.Adapter.StkRetChildAdapter;
import com.alrorio.demogeotracking.Model.CategoryModel;
import com.alrorio.demogeotracking.Model.DistSelectModel;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.RetailerModel;
import com.alrorio.demogeotracking.Model.SearchSelectModel;
import com.alrorio.demogeotracking.Model.StockRetailerModel;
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

public class StockRetailerFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView stock_retailer_recyclerView;
    StkRetChildAdapter adapter;
    LinearLayoutManager manager;
    TabbedListMediator tabbedListMediator;
    TabLayout tabLayout;
    ArrayList<StockRetailerModel> list_retailer_array;
    /**
     * Rebuilt on every button press with one entry per product whose status is not "0"; dataSubmit
     * serialises it into the products parameter.
     */
    ArrayList<productArray> list_qty_product;
    /**
     * Starts empty and is replaced by the server's category list in getCategorisApi, so a press
     * before that reply arrives finds no products and shows the product prompt.
     */
    List<categoryArray> list_category_array;
    CategoryModel categoryModel;
    /**
     * Maps each tab to a list position for TabbedListMediator; filled in getCategorisApi.
     */
    List<Integer> list_indices;
    /**
     * Parallel to list_retailer_name: entry i is the retailer shown at position i of the retailer
     * spinner, so both lists are cleared and appended together.
     */
    List<RetailerModel> list_retailer;
    Button btn_stock_servay;
    NewSessionManager newSessionManager;
    LoginModel loginModel;

    String from_date;
    String to_date;
    String target_type;
    String scheme_id;
    String scheme_category;
    String product_id;
    String prod_id;
    String quantity;
    String retailer_error_msg;
    String p_form_id;
    /**
     * These fields are scratch storage while replies are parsed; getDistSelect also reuses r_id
     * and shop_name for a route's id and name, so after any load they hold the last parsed item.
     */
    String shop_name;
    String owner_name;
    String contact;
    String address;
    String pin, r_id;
    String city;
    String retailer_lat;
    String retailer_long;
    String payment_type;
    String card_amount_rs;
    String win_prod_name;
    String win_quantity;
    String win_formation;
    String scheme_type;
    String prize;
    String frequency_of_visit;
    String latitude, longitude, country, state, sLatitude, sLongitude;
    /**
     * Three chained pickers: distributors come from getDistributor, routes from the chosen
     * distributor, and retailers from the chosen route.
     */
    SearchableSpinner spinner_retailer_sales;
    SearchableSpinner select_distributor_spinner;
    SearchableSpinner select_route;
    Boolean firstSelectionSeen = false;
    Boolean check = false;
    /**
     * The empty-string start value is what the survey button tests to decide between submitting
     * and prompting.
     */
    String dist_id = "";
    /**
     * Route id picked on select_route; stays empty until a route is chosen.
     */
    String select_id = "";
    String retailer_name = "";
    /**
     * Distributors in server order; index i matches position i of the distributor spinner because
     * list_shop_name is appended in the same loop.
     */
    List<SearchSelectModel> list_dist;
    List<String> list_shop_name;
    List<String> list_dist_name;
    String ipvp = "";
    String ipva = "";
    String iscd = "";
    List<String> list_retailer_name;
    /**
     * Retailer id to submit; null at start and set back to null whenever a distributor is chosen,
     * so the button asks for a retailer until one is picked again.
     */
    String rid;
    List<categoryArray> list_category_array_model;
    /**
     * Routes of the chosen distributor, parallel to list_dist_name and to the positions of the
     * route spinner.
     */
    List<DistSelectModel> dist_select;
    private String mParam1;
    private String mParam2;

    /**
     * Stores both strings in the argument bundle that onCreate reads back; a fragment's arguments
     * are restored with it when it is recreated.
     */
    public static StockRetailerFragment newInstance(String param1, String param2) {
        StockRetailerFragment fragment = new StockRetailerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the no-arg constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stock_retailer, container, false);

        newSessionManager = new NewSessionManager(getActivity());
        Gson gson = new Gson();
        // The session holds the logged-in user as a JSON string; parsing it here yields the
        // employee id that is sent with the survey.
        loginModel = gson.fromJson(newSessionManager.getUserDetails(), LoginModel.class);
        // Declared final so the click handler below can capture it and pass it to dataSubmit.
        final String emp_id = loginModel.getEmployee_id();

        stock_retailer_recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        btn_stock_servay = (Button) view.findViewById(R.id.btn_servay);
        list_category_array = new ArrayList<>();
        list_indices = new ArrayList<>();
        list_retailer_array = new ArrayList<>();
        list_qty_product = new ArrayList<>();

        spinner_retailer_sales = (SearchableSpinner) view.findViewById(R.id.spinner_retailer_sales);
        select_route = (SearchableSpinner) view.findViewById(R.id.spinner_route_sales);
        select_distributor_spinner = (SearchableSpinner) view.findViewById(R.id.spinner_distributor_sales);

        list_dist = new ArrayList<>();
        dist_select = new ArrayList<>();
        list_retailer = new ArrayList<>();
        list_category_array_model = new ArrayList<>();

        list_shop_name = new ArrayList<>();
        list_dist_name = new ArrayList<>();
        list_retailer_name = new ArrayList<>();


        // Both loads start at once, each with its own queue and its own modal dialog; they fill
        // separate lists and views, so their replies may arrive in either order.
        getCategorisApi();
        getDistributor();


        select_distributor_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {
                // firstSelectionSeen is shared with the route listener. A callback that arrives
                // while firstSelectionSeen is false only sets the flag; after that, every selection
                // on either spinner triggers a load.
                if (firstSelectionSeen) {
                    check = true;
                    // The position indexes list_dist directly, which works because the spinner's
                    // items are list_shop_name built in the same order.
                    dist_id = list_dist.get(position).getDist_id();
                    // Clearing the retailer keeps a retailer picked under the previous distributor
                    // from being submitted with the new one.
                    rid = null;
                    Log.d("DistID", "DistId:" + dist_id);
                    getDistSelect(dist_id);

                }
                firstSelectionSeen = true;

            }

            @Override
            public void onNothingSelected() {
            }
        });


        select_route.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {
                if (firstSelectionSeen) {
                    check = true;

                    // The route id comes from dist_select at the same position, while dist_id
                    // still holds the distributor picked earlier, so both reach getRetailer
                    // together.
                    select_id = dist_select.get(position).getDist_id();
                    Log.d("DistID", "DistId:" + dist_id);
                    getRetailer(dist_id, select_id);

                }
                firstSelectionSeen = true;

            }

            @Override
            public void onNothingSelected() {

            }
        });

        spinner_retailer_sales.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {
                // Only records the choice; nothing is sent until the survey button is pressed.
                rid = list_retailer.get(position).getR_id();
                Log.d("Retailer", "Retailer: " + rid);
            }

            @Override
            public void onNothingSelected() {

            }
        });


        btn_stock_servay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dist_id becomes non-empty only after a distributor selection has passed the
                // firstSelectionSeen check.
                if (!dist_id.equals("")) {
                    // Both lists are cleared first so that repeated presses don't pile up entries
                    // from earlier presses.
                    list_qty_product.clear();
                    list_category_array_model.clear();
                    for (int i = 0; i < list_category_array.size(); i++) {
                        Log.d("ListSize2", "ListSize2 :" + list_category_array.size());
                        for (int j = 0; j < list_category_array.get(i).getList_product().size(); j++) {
                            Log.d("ListSize4", "ListSize4 :" + list_category_array.get(i).getList_product().size());
                            // A product whose status is "0" is skipped; any other value, null
                            // included, counts as chosen. For example, statuses "1", "0", "2" in
                            // one category give two entries.
                            if (!"0".equals(list_category_array.get(i).getList_product().get(j).getStatus())) {
                                list_category_array_model.add(list_category_array.get(i));
                                // Only product id and status are filled in; dataSubmit reads
                                // nothing else from these objects.
                                list_qty_product.add(new productArray(list_category_array.get(i).getList_product().get(j).getProduct_id(),
                                        null, null, null,
                                        null, 0,
                                        null, null, null, null, null, null,
                                        null, null, null, null, list_category_array.get(i).getList_product().get(j).getStatus()));
                            }
                        }
                    }

                    // When nothing is selected, or no retailer is chosen, no request is made.
                    if (list_qty_product.size() == 0) {
                        Toast.makeText(getContext(), "Please Select Product", Toast.LENGTH_LONG).show();
                    } else if (rid == null) {
                        Toast.makeText(getContext(), "Please Select Retailer", Toast.LENGTH_LONG).show();
                    } else {

                        // emp_id comes from the session parsed when the view was created, rid from
                        // the retailer spinner.
                        dataSubmit(emp_id, rid);

                    }
                } else {

                    if (select_id.equals("")) {
                        Toast.makeText(getContext(), "Please Select Distributor", Toast.LENGTH_LONG).show();
                    } else if (rid.equals("")) {
                        Toast.makeText(getContext(), "Please Select Route", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), "Please Select Retailer", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


        return view;
    }


    /**
     * Posts the retailer stock survey: the employee id, the retailer id and the chosen products as
     * one JSON array string. The dialog blocks the screen until one of the two listeners dismisses
     * it.
     */
    private void dataSubmit(final String emp_id, final String rid) {
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Each call builds a fresh RequestQueue; Volley.newRequestQueue starts its dispatcher
        // threads right away.
        final RequestQueue queue = Volley.newRequestQueue(getContext());
        String url = getString(R.string.url);
        final StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a malformed reply, caught below, doesn't leave the
                // dialog on screen.
                pDialog.dismiss();

                Log.d("StkRetSurvey", "StkRetRespo" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int error = object.getInt("error");
                    // Only 200 counts as success; any other code shows "Not Send" and leaves the
                    // user on this screen with the current selections.
                    if (error == 200){
                        Intent intent = new Intent(getActivity(), StockSurveyView.class);
                        startActivity(intent);
                        // Finishing the host activity takes it off the back stack, so Back from
                        // StockSurveyView doesn't return to the filled form.
                        getActivity().finish();
                        Toast.makeText(getContext(),"Send Successfully",Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(getContext(),"Not Send",Toast.LENGTH_LONG).show();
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

        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String>params=new HashMap<>();
                params.put("tag","retailer_stock_survey");
                params.put("emp_id",emp_id);
                params.put("retailer_id",rid);

                // Shape of the result for two chosen products:
                // [{"product_id":…,"status":…},{"product_id":…,"status":…}], with values copied
                // from each entry as stored.
                JSONArray array_product = new JSONArray();
                for(int j = 0;j < list_qty_product.size();j++){
                    Log.d("ListSize","ListSize: "+list_qty_product.size());
                    JSONObject object_product = new JSONObject();
                    try {
                            object_product.put("product_id",list_qty_product.get(j).getProduct_id());
                            object_product.put("status",list_qty_product.get(j).getStatus());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                        array_product.put(object_product);
                   }


                   params.put("products", array_product.toString());

                Log.d("StkRetParam","StkRetParam"+params);

                return params;
            }
        };
        // With caching off, a reply is neither served from Volley's cache nor stored in it, so
        // every call reaches the server.
        request.setShouldCache(false);

        queue.add(request);

    }

    /**
     * Loads the retailers of distributor dist_id on route route_id, replacing list_retailer
     * and list_retailer_name.
     */
    private void getRetailer(final String dist_id, final String route_id) {


        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        String url = getString(R.string.url);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both lists are emptied before the reply is checked, so a non-200 or unparseable
                // reply leaves no retailers from the previous route.
                list_retailer.clear();
                list_retailer_name.clear();

                pDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    int error = object.getInt("error");
                    if (error == 200) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Every key read here must be present; a missing one throws
                            // JSONException, which ends the loop and keeps the retailers parsed so
                            // far.
                            r_id = jsonObject1.getString("rid");
                            shop_name = jsonObject1.getString("shop_name");
                            owner_name = jsonObject1.getString("owner_name");
                            contact = jsonObject1.getString("contact");
                            address = jsonObject1.getString("address");
                            country = jsonObject1.getString("country");
                            state = jsonObject1.getString("state");
                            city = jsonObject1.getString("city");
                            pin = jsonObject1.getString("pin");
                            latitude = jsonObject1.getString("latitude");
                            longitude = jsonObject1.getString("longitude");
                            // The model and its name are appended together so that spinner
                            // position i selects list_retailer element i.
                            list_retailer.add(new RetailerModel(r_id, shop_name, owner_name, contact, address,
                                    country, state, city, pin, latitude, longitude));
                            list_retailer_name.add(shop_name);
                            // A new adapter over the same growing list is set on every pass; after
                            // the loop the spinner shows every parsed retailer, and with zero
                            // items no adapter is set here.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                                    android.R.layout.simple_spinner_dropdown_item, list_retailer_name);
                            spinner_retailer_sales.setAdapter(adapter);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("SFFLFKGFJKHTIMB", "Exception :" + response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.d("Error", "OnError :" + error.getLocalizedMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("tag", "retailer");
                // id carries the distributor and route_id the route chosen on select_route.
                params.put("id", dist_id);
                params.put("route_id", route_id);
                return params;

            }
        };
        stringRequest.setShouldCache(false);

        requestQueue.add(stringRequest);
    }

    /**
     * Loads the routes of distributor dist_id into dist_select and the route spinner; the route
     * listener maps spinner positions back to ids through dist_select.
     */
    private void getDistSelect(final String dist_id) {
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        String url = getString(R.string.url);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared on every reply, so a failed load leaves the route list empty instead of
                // still showing the previous distributor's routes.
                list_dist_name.clear();
                dist_select.clear();


                Log.d("etteuteuwtoie", "gh: " + response);

                pDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    int error = object.getInt("error");
                    if (error == 200) {
                        JSONObject jsonObject1 = object.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("di_route");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Routes come under "di_route" with keys "r_id" and "route"; the
                            // shared fields hold them only while each entry is built.
                            r_id = jsonObject.getString("r_id");
                            shop_name = jsonObject.getString("route");

                            dist_select.add(new DistSelectModel(r_id, shop_name));
                            list_dist_name.add(shop_name);

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, list_dist_name);
                            select_route.setAdapter(adapter);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<>();
                // tag selects the server action; this class sends five different tags to the same
                // URL.
                params.put("tag", "distributor_route");
                params.put("id", dist_id);

                return params;

            }
        };
        stringRequest.setShouldCache(false);

        requestQueue.add(stringRequest);
    }

    /**
     * Loads the distributor list once per view creation and appends to list_dist and
     * list_shop_name without clearing them, since onCreateView has just created both lists. It
     * then tries to preselect a distributor.
     */
    private void getDistributor() {
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        final RequestQueue queue = Volley.newRequestQueue(getContext());
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping the queue after its only request halts its dispatcher threads, as this
                // queue isn't used again.
                queue.stop();
                pDialog.dismiss();
                Log.d("SelectDi", "SelectDiRes: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("error");
                    if (status == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray array_list = data.getJSONArray("distributor");
                        for (int i = 0; i < array_list.length(); i++) {
                            JSONObject jsonObject1 = array_list.getJSONObject(i);
                            String dist_id = jsonObject1.getString("id");
                            String dist_name = jsonObject1.getString("shop_name");
                            String str_owner_name = jsonObject1.getString("owner_name");

                            list_dist.add(new SearchSelectModel(dist_id, dist_name, str_owner_name));
                            // The spinner text joins shop and owner with a comma: shop "A" with
                            // owner "B" shows as "A,B".
                            list_shop_name.add(dist_name + "," + str_owner_name);
                            Log.d("ShopName", "ShopName: " + dist_name);
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, list_shop_name);
                        select_distributor_spinner.setAdapter(adapter);

                        // With no distributor in the reply, nothing is preselected.
                        int position = 0;
                        String dist_id_sp = list_dist.isEmpty() ? "" : list_dist.get(position).getDist_id();
                        if (!dist_id_sp.equals("")) {
                            // The first distributor's id is parsed as an integer, and each id is
                            // parsed again inside the loop below.
                            int select = Integer.parseInt(dist_id_sp);
                            // A negative id skips preselection; zero or more goes on to the
                            // search.
                            if (select > -1) {
                                Log.d("Select", "Select: " + select);
                                // Each index whose id equals the first entry's id is selected in
                                // turn, so the last match wins: ids "7", "3", "7" select index 0
                                // and then index 2.
                                for (int j = 0; j < list_dist.size(); j++) {
                                    int dis = Integer.parseInt(list_dist.get(j).getDist_id());
                                    if (dis == select) {
                                        select_distributor_spinner.setSelectedItem(j);
                                    }
                                }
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
                queue.stop();
                pDialog.dismiss();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "distributor_view");
                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Loads the categories and their products and builds the tab bar and the list from them, so
     * that tab j and list position j both stand for category j.
     */
    private void getCategorisApi() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                Log.d("StockRetailer", "Stock Retailer " + response);
                pDialog.dismiss();
                Gson gson = new Gson();
                CategoryModel categoryModel = null;
                try {
                    // A reply that isn't valid JSON for CategoryModel leaves categoryModel null,
                    // and the build below is skipped.
                    categoryModel = gson.fromJson(response, CategoryModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (categoryModel != null && categoryModel.getError() == 200) {
                    // The server's list replaces the empty one from onCreateView; from here on the
                    // adapter and the survey button both work on this same list object.
                    list_category_array = categoryModel.getData().getList_category();
                    for (int j = 0; j < list_category_array.size(); j++) {
                        // One tab per category and one index per tab: three categories give tabs
                        // 0, 1, 2 mapped to list positions 0, 1, 2.
                        list_indices.add(j);
                        tabLayout.addTab(tabLayout.newTab().setText(list_category_array.get(j).category_name));
                    }

                    adapter = new StkRetChildAdapter(getActivity(), list_category_array);
                    manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    stock_retailer_recyclerView.setLayoutManager(manager);
                    stock_retailer_recyclerView.setAdapter(adapter);
                    // Created after every tab has been added and the adapter set, so it gets the
                    // complete index list and a populated RecyclerView.
                    tabbedListMediator = new TabbedListMediator(stock_retailer_recyclerView, tabLayout, list_indices, true);
                    tabbedListMediator.attach();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the queue is stopped and the dialog dismissed too, and the tabs and
                // list stay empty.
                queue.stop();
                pDialog.dismiss();
                Log.d("stockError", "StockErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "category_list");
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

}
