/*
 * Shows the logged-in employee's opening stock grouped by category, plus a flat search view over
 * the same products. onCreateView decodes the stored user from the session with Gson and takes the
 * employee id and status. It also links the search RecyclerView to a child adapter that shares
 * filter_list_product_stock, then calls getOpeningStockQuantity. That request posts tag
 * current_stock with those values and parses the reply into CurrentStockModel; on code 200 it
 * replaces list_stock and binds it to the category RecyclerView. Typing in the search field swaps
 * which RecyclerView is visible and calls filterProduct, which collects matching products from
 * every category for the child adapter.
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
import com.alrorio.demogeotracking.Adapter.OpeningStockAdapter;
import com.alrorio.demogeotracking.Adapter.OpeningStockDisplayChildAdapter;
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

public class OpeningStockFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    RecyclerView recycler_stock;
    LinearLayoutManager manager;
    OpeningStockAdapter adapter;
    OpeningStockDisplayChildAdapter child_adapter;
    /**
     * list_stock holds the categories from the last successful response, each carrying its product
     * list; filter_list_product_stock is the list the child adapter is built with, refilled in
     * place by filterProduct.
     */
    List<CurrentStockArrayModel> list_stock,filter_list_stock;
    ArrayList<CurrentStockProductArrayModel> list_product_stock, filter_list_product_stock;
    LoginModel model;
    NewSessionManager session;
    List<StockModel> list_stock_filter;
    EditText et_search;
    RecyclerView search_recycler_view;
    LinearLayoutManager lManager;
    /**
     * Both are read once from the session in onCreateView and passed to the request as form
     * fields.
     */
    String emp_id, status;
    public OpeningStockFragment() {
        // Required empty public constructor
    }
    /**
     * Bundle arguments survive recreation of the fragment, unlike constructor arguments; onCreate
     * restores them.
     */
    public static OpeningStockFragment newInstance(String param1, String param2) {
        OpeningStockFragment fragment = new OpeningStockFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_opening_stock, container, false);
        // list_stock starts empty so filterProduct can run before the response arrives; a
        // successful response replaces it with a new list.
        list_stock = new ArrayList<>();
        list_stock_filter = new ArrayList<>();
        list_product_stock = new ArrayList<>();
        filter_list_stock = new ArrayList<>();
        filter_list_product_stock = new ArrayList<>();
        session = new NewSessionManager(getActivity());
        Gson gson = new Gson();
        // getUserDetails is read as a LoginModel JSON string, and the next two lines dereference
        // the result, so this screen needs stored user details.
        model = gson.fromJson(session.getUserDetails(), LoginModel.class);
        //Getting data from session manager
        emp_id = model.getEmployee_id();
        status = model.getStatus();
        recycler_stock =  view.findViewById(R.id.recycler_opening_stock);
        search_recycler_view = view.findViewById(R.id.search_recycler_view);
        et_search = view.findViewById(R.id.et_search);
        lManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        // The child adapter is built once around filter_list_product_stock; filterProduct passes
        // that same list back through filterData after refilling it.
        child_adapter = new OpeningStockDisplayChildAdapter(getActivity(),filter_list_product_stock);
        search_recycler_view.setLayoutManager(lManager);
        search_recycler_view.setAdapter(child_adapter);
        //Adding a text change listener to the search Edit text
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, shows the flat search results instead
                // of the category list; clearing the field shows the categories again.
                if(!s.toString().equals("")){
                    recycler_stock.setVisibility(View.GONE);
                    search_recycler_view.setVisibility(View.VISIBLE);
                }else{
                    recycler_stock.setVisibility(View.VISIBLE);
                    search_recycler_view.setVisibility(View.GONE);
                }
                // This runs on every change, including the empty string, which matches every
                // product whose stock is not null.
                filterProduct(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getOpeningStockQuantity(emp_id, status);
        return view;
    }
    //Calling the API
    public void getOpeningStockQuantity(String emp_id, String status) {
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Each call builds its own queue, and the callbacks stop it after its single reply, ending
        // its dispatcher threads.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url =  getResources().getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                // The dialog is dismissed before the response is read, so it closes regardless of
                // what the response contains.
                pDialog.dismiss();
                Log.d("onResponsecategory", "onResponse: " +response);
                Gson gson = new Gson();
                // Gson maps the body onto CurrentStockModel; only the error code and the category
                // list under data are read below.
                CurrentStockModel stockModel = gson.fromJson(response, CurrentStockModel.class);
                // Any code other than 200 leaves list_stock as it was, so the category list stays
                // unbound and search finds nothing.
                if (stockModel.getError()==200){
                    // filterProduct reads list_stock, so later searches cover the categories from
                    // this response.
                    list_stock = stockModel.getData().getList_category();
                    manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
                    adapter = new OpeningStockAdapter(getActivity(),list_stock);
                    recycler_stock.setLayoutManager(manager);
                    recycler_stock.setAdapter(adapter);
                    Log.d("vbskurjdgk", "onResponse: "+list_stock.size());
                    Log.d("vnksudfghi", "onResponse: "+list_product_stock.size());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The queue is stopped and the dialog closed on failure as well, so the
                // non-cancelable dialog does not stay on screen.
                queue.stop();
                pDialog.dismiss();
                Log.d("nvoierhg", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // emp_id and status here are the method parameters captured by this anonymous
                // class; onCreateView passes in the field values.
                Map<String, String> params = new HashMap<>();
                params.put("tag", "current_stock");
                params.put("emp_id", emp_id);
                params.put("status", status);
                Log.d("etmvgdgoi", "tm: " +params);
                return params;
            }
        };
        // With caching off, each call reflects the current stock rather than a stored reply.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
    private void filterProduct(String product_name) {
        // The list is cleared first because the child adapter holds this same instance; the loops
        // below refill it.
        filter_list_product_stock.clear();
        Log.d("vnbikujvb", "filterProduct: "+product_name);
            // Walks every category j and every product i within it, so the result is one flat list
            // across categories, in category order.
            for(int j = 0; j < list_stock.size(); j++){
                for(int i = 0; i < list_stock.get(j).getList_product().size(); i++){
                    Log.d("mvsdorilf", "filterProduct: "+list_stock.get(j).getList_product().get(i).getProduct_name().toLowerCase().replaceAll(" ","") + " ---- " + product_name.toLowerCase().replaceAll(" ",""));
                    // Products whose stock is null are skipped even when their name matches the
                    // query.
                    if(list_stock.get(j).getList_product().get(i).getStock()!=null){
                        // A product matches when the query, lowercased with all spaces removed, is
                        // a substring of its product name, form name or stock text treated the
                        // same way; "10 ml" becomes "10ml" and matches the form name "10 ML
                        // Bottle" through "10mlbottle", and "25" matches a stock of "250".
                        if (list_stock.get(j).getList_product().get(i).getProduct_name().toLowerCase().replaceAll(" ", "").contains(product_name.toLowerCase().replaceAll(" ", "")) || list_stock.get(j).getList_product().get(i).getP_form_name().toLowerCase().replaceAll(" ", "").contains(product_name.toLowerCase().replaceAll(" ", "")) || list_stock.get(j).getList_product().get(i).getStock().toLowerCase().replaceAll(" ", "").contains(product_name.toLowerCase().replaceAll(" ", ""))) {
                            // Copies five fields into a new model, so the search list holds
                            // objects separate from those in the category lists.
                            filter_list_product_stock.add(new CurrentStockProductArrayModel(list_stock.get(j).getList_product().get(i).getProduct_id(), list_stock.get(j).getList_product().get(i).getProduct_name(), list_stock.get(j).getList_product().get(i).getStock(), list_stock.get(j).getList_product().get(i).getP_form_name(), list_stock.get(j).getList_product().get(i).getP_form_id()));
                        }
                    }
                }
        }
        // Hands the refilled list to the child adapter so the search RecyclerView shows the
        // current matches.
        child_adapter.filterData(filter_list_product_stock);
    }
}
