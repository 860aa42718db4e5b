/*
 * Shows the logged-in employee's current stock grouped by category, with a search box that
 * switches to a flat list of matching products. onCreateView sets up the search list over
 * filter_list_product_stock, reads the employee id and status from the session's stored JSON, and
 * calls getStockQuantity. getStockQuantity POSTs these values to the app's URL and, when the reply
 * carries code 200, binds the returned category list to recycler_stock. Each change to the search
 * text switches which list is visible and calls filterProduct, which rebuilds the search results
 * from list_stock; until the reply arrives list_stock is empty, so a search finds nothing.
 */
package com.alrorio.demogeotracking.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.alrorio.demogeotracking.Adapter.StockDisplayAdapter;
import com.alrorio.demogeotracking.Adapter.StockDisplayChildAdapter;
import com.alrorio.demogeotracking.Model.CurrentStockArrayModel;
import com.alrorio.demogeotracking.Model.CurrentStockModel;
import com.alrorio.demogeotracking.Model.CurrentStockProductArrayModel;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.StockModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentStockFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    RecyclerView recycler_stock, search_recycler_view;
    String product_id, product_name, remaining_quantity, details, status;
    int error;
    List<CurrentStockArrayModel> list_stock, filter_list_stock;
    List<StockModel> list_stock_filter;
    EditText et_search;
    NewSessionManager session;
    LoginModel model;
    ArrayList<CurrentStockProductArrayModel> list_product_stock, filter_list_product_stock;
    StockDisplayAdapter adapter;
    StockDisplayChildAdapter child_adapter;
    LinearLayoutManager manager, lManager;

    public CurrentStockFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments bundle rather than in fields, so the framework restores
     * them when it recreates the fragment and onCreate can read them back.
     */
    public static CurrentStockFragment newInstance(String param1, String param2) {
        CurrentStockFragment fragment = new CurrentStockFragment();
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
        View view = inflater.inflate(R.layout.fragment_current_stock, container, false);
        recycler_stock = (RecyclerView) view.findViewById(R.id.recycler_current_stock);
        search_recycler_view = view.findViewById(R.id.search_recycler_view);
        // The child adapter is built over this same list instance, and filterProduct later clears
        // and refills it, so the list must exist before the adapter is created.
        filter_list_product_stock = new ArrayList<CurrentStockProductArrayModel>();
        et_search = view.findViewById(R.id.et_search);
        lManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        child_adapter = new StockDisplayChildAdapter(getActivity(), filter_list_product_stock);
        search_recycler_view.setLayoutManager(lManager);
        search_recycler_view.setAdapter(child_adapter);

        // Starts empty so that filterProduct can loop over it safely before the network reply has
        // arrived.
        list_stock = new ArrayList<>();
        list_stock_filter = new ArrayList<>();
        list_product_stock = new ArrayList<CurrentStockProductArrayModel>();
        filter_list_stock = new ArrayList<>();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the search list and hides the category list; empty text
                // does the reverse. filterProduct still runs on empty text, and since every name
                // contains the empty string, the hidden search list fills with every product whose
                // stock is non-null.
                if (!s.toString().equals("")) {
                    recycler_stock.setVisibility(View.GONE);
                    search_recycler_view.setVisibility(View.VISIBLE);
                } else {
                    recycler_stock.setVisibility(View.VISIBLE);
                    search_recycler_view.setVisibility(View.GONE);
                }
                filterProduct(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        session = new NewSessionManager(getActivity());
        Gson gson = new Gson();
        // Needs the session to hold the user details as JSON, because the employee id and status
        // read next come from this parsed model.
        model = gson.fromJson(session.getUserDetails(), LoginModel.class);
        String emp_id = model.getEmployee_id();
        status = model.getStatus();

        // The request is sent each time the view is created, so coming back to this fragment
        // reloads the stock.
        getStockQuantity(emp_id, status);

        return view;
    }

    public void getStockQuantity(String emp_id, String status) {
        // The dialog cannot be cancelled by the user, so both the success and the error listener
        // dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // A new queue is made for each call and stopped in whichever callback runs once this
        // single request finishes.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                pDialog.dismiss();
                Log.d("bvsuydhv", "onResponse: " + response);

                Log.d("onResponsecategory", "onResponse: " + response);
                pDialog.dismiss();
                Gson gson = new Gson();
                CurrentStockModel currentStockModel = gson.fromJson(response, CurrentStockModel.class);

                // Only code 200 counts as success; any other code leaves the earlier list and
                // adapter in place.
                if (currentStockModel.getError() == 200) {
                    // list_stock is replaced, not filled, so later searches see the new data, and
                    // a new adapter is built around this same list.
                    list_stock = currentStockModel.getData().getList_category();
                    manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    adapter = new StockDisplayAdapter(getActivity(), list_stock);
                    recycler_stock.setLayoutManager(manager);
                    recycler_stock.setAdapter(adapter);
                    Log.d("vbskurjdgk", "onResponse: " + list_stock.size());
                    Log.d("vnksudfghi", "onResponse: " + list_product_stock.size());
                }

                CurrentStockModel model = new CurrentStockModel();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                pDialog.dismiss();
                Log.d("nvoierhg", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "current_stock");
                params.put("emp_id", emp_id);
                params.put("status", status);
                Log.d("cbbmeo", "et: " + params);
                return params;
            }
        };
        // Caching is turned off so that each call gets fresh stock figures from the server.
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Lower-cases and strips spaces from both the query and each field, then matches when the
     * query is a substring of the product name, form name or stock text. For example, the query
     * "Para 500" becomes "para500" and matches the name "PARA 500 mg", which becomes "para500mg".
     * Products with null stock are skipped. Each match is copied into a new model object that
     * carries its id, name, stock, form name and form id.
     */
    private void filterProduct(String product_name) {

        filter_list_product_stock.clear();

        Log.d("vnbikujvb", "filterProduct: " + product_name);

        for (int i = 0; i < list_stock.size(); i++) {
            for (int j = 0; j < list_stock.get(i).getList_product().size(); j++) {

                Log.d("mvsdorilf", "filterProduct: " + list_stock.get(i).getList_product().get(j).getProduct_name().toLowerCase().replaceAll(" ", "") + " ---- " + product_name.toLowerCase().replaceAll(" ", ""));

                if (list_stock.get(i).getList_product().get(j).getStock() != null) {

                    if (list_stock.get(i).getList_product().get(j).getProduct_name().toLowerCase().replaceAll(" ", "").contains(product_name.toLowerCase().replaceAll(" ", "")) || list_stock.get(i).getList_product().get(j).getP_form_name().toLowerCase().replaceAll(" ", "").contains(product_name.toLowerCase().replaceAll(" ", "")) || list_stock.get(i).getList_product().get(j).getStock().toLowerCase().replaceAll(" ", "").contains(product_name.toLowerCase().replaceAll(" ", ""))) {
                        filter_list_product_stock.add(new CurrentStockProductArrayModel(list_stock.get(i).getList_product().get(j).getProduct_id(), list_stock.get(i).getList_product().get(j).getProduct_name(), list_stock.get(i).getList_product().get(j).getStock(), list_stock.get(i).getList_product().get(j).getP_form_name(), list_stock.get(i).getList_product().get(j).getP_form_id()));
                    }
                }
            }
        }

        // Passes the rebuilt list to the child adapter so that the search list redraws.
        child_adapter.filterData(filter_list_product_stock);
    }

}
