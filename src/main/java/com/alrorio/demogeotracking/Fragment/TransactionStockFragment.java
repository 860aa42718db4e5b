/*
 * Shows today's stock for the logged-in employee and lets the user search it. onCreateView reads
 * the saved user details JSON from NewSessionManager, takes employee_id and status from it, and
 * passes them to getTodayStock, which POSTs tag today_stock_data with Volley. A successful
 * response fills list_stock, shows it in recycler_stock, and saves the list as JSON back into the
 * session. Typing in the search box hides the full list and shows search_recycler_view, where
 * filterProduct copies matching rows from list_stock into the list behind child_adapter; clearing
 * the box brings back the full list.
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
import com.alrorio.demogeotracking.Adapter.TodayStockAdapter;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.TodayStockModel;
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

public class TransactionStockFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * recycler_stock shows the full list and search_recycler_view the matches; the TextWatcher
     * keeps one of them visible at a time.
     */
    RecyclerView recycler_stock,search_recycler_view;
    EditText et_search;
    /**
     * adapter backs the full list and is rebuilt on each successful response; child_adapter backs
     * the matches and is created once in onCreateView.
     */
    TodayStockAdapter adapter,child_adapter;
    List<TodayStockModel> list_stock,list_stock_filter,filter_list_stock;
    ArrayList<TodayStockModel> list_product_stock,filter_list_product_stock;
    LinearLayoutManager manager,lManager;
    LoginModel model;
    NewSessionManager session;
    String emp_id,status;
    GifImageView nodatafound;
    /**
     * Scratch fields overwritten for each stock row while parsing; details holds the last JSON
     * written to the session.
     */
    String product_id,quantity,uid,product_name,unit_name,stock_for,stock_type,details;

    public TransactionStockFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TransactionStockFragment.
     */
    public static TransactionStockFragment newInstance(String param1, String param2) {
        TransactionStockFragment fragment = new TransactionStockFragment();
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
        View view=inflater.inflate(R.layout.fragment_transaction_stock, container, false);

        // The lists are created per view, so a recreated view starts empty until the next response
        // fills it.
        list_stock = new ArrayList<>();
        list_stock_filter = new ArrayList<>();
        list_product_stock = new ArrayList<>();
        filter_list_stock = new ArrayList<>();
        filter_list_product_stock = new ArrayList<>();
        session = new NewSessionManager(getActivity());
        Gson gson = new Gson();
        // getUserDetails must return JSON that Gson can map to LoginModel; if Gson yields null,
        // the next line throws NullPointerException.
        model = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = model.getEmployee_id();
        status = model.getStatus();
        recycler_stock = (RecyclerView) view.findViewById(R.id.recycler_opening_stock);
        search_recycler_view=(RecyclerView) view.findViewById(R.id.search_recycler_view);
        et_search = (EditText) view.findViewById(R.id.et_search);
        nodatafound = (GifImageView) view.findViewById(R.id.nodatafound);
        lManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // child_adapter is bound to filter_list_product_stock, the same list object that
        // filterProduct clears and refills.
        child_adapter = new TodayStockAdapter(getActivity(), filter_list_product_stock);
        search_recycler_view.setLayoutManager(lManager);
        search_recycler_view.setAdapter(child_adapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, switches to the search list; empty text
                // switches back to the full list.
                if (!s.toString().equals("")) {
                    recycler_stock.setVisibility(View.GONE);
                    search_recycler_view.setVisibility(View.VISIBLE);
                } else {
                    recycler_stock.setVisibility(View.VISIBLE);
                    search_recycler_view.setVisibility(View.GONE);
                }
                // Filtering also runs for empty text, where every row with a quantity matches, so
                // the hidden search list stays in step.
                filterProduct(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // emp_id and status come from the session model read above.
        getTodayStock(emp_id,status);

        return view;
    }

    /**
     * Rebuilds the search results from list_stock for query s and passes them to child_adapter.
     */
    private void filterProduct(String s) {
       filter_list_product_stock.clear();
        Log.d("vnbikujvb", "filterProduct: "+s);
        // Before the response arrives list_stock is empty, so a search gives no matches.
        for (int j=0;j<list_stock.size();j++){
            Log.d("mvsdorilf", "filterProduct: "+list_stock.get(j).getProduct_name().toLowerCase().replaceAll(" ","")+" ---- "+s.toLowerCase().replaceAll(" ",""));
            // Rows whose quantity is null never appear in search results, because the quantity is
            // dereferenced in the match below.
            if (!(list_stock.get(j).getQuantity() == null)){
                // Matches on product name, unit name or quantity, each lowercased and stripped of
                // spaces, and the whole query must fit inside one field. Example: "1 0" becomes
                // "10" and matches quantity "100", while "5kg" matches neither quantity "5" nor
                // unit "KG".
                if ( (list_stock.get(j).getProduct_name().toLowerCase().replaceAll(" ","").contains(s.toLowerCase().replaceAll(" ","")))
                        ||( list_stock.get(j).getUnit_name().toLowerCase().replaceAll(" ","").contains(s.toLowerCase().replaceAll(" ","")))
                        ||(list_stock.get(j).getQuantity().toLowerCase().replaceAll(" ","").contains(s.toLowerCase().replaceAll(" ","")))
                ){
                    // Adds a new TodayStockModel built from the same seven values instead of
                    // reusing the original object.
                    filter_list_product_stock.add(new TodayStockModel(list_stock.get(j).getProduct_id(),list_stock.get(j).getProduct_name(),
                            list_stock.get(j).getQuantity(),list_stock.get(j).getUid(), list_stock.get(j).getUnit_name(),
                            list_stock.get(j).getStock_for(), list_stock.get(j).getStock_type()));
                }
            }


        }
        // Hands the refilled list to the adapter so the search list refreshes.
        child_adapter.filterData(filter_list_product_stock);
    }

    private void getTodayStock(String emp_id, String status) {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // A new queue per call; both callbacks stop it once its single request completes.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stops this call's queue, which only ever holds this one request.
                queue.stop();
                pDialog.dismiss();
                Log.d("rtgmo", "rjt: " + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // Success is signalled by "success" equal to 200; expected shape
                    // {"success":200,"data":{"op_stock":[...]}}.
                    int success = jsonObject.getInt("success");
                    if (success == 200) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        JSONArray stock_array = object.getJSONArray("op_stock");

                        for (int i = 0; i < stock_array.length(); ++i) {
                            // A missing key makes getString throw, which stops parsing the
                            // remaining rows and shows the no-data view from the catch.
                            object = stock_array.getJSONObject(i);
                            product_id = object.getString("product_id");
                            product_name = object.getString("product_name");
                            quantity = object.getString("quantity");
                            uid = object.getString("uid");
                            unit_name = object.getString("unit_name");
                            stock_for = object.getString("stock_for");
                            stock_type = object.getString("stock_type");



                            // list_stock is appended to and not cleared here, so within one view
                            // it keeps the rows from earlier responses.
                            list_stock.add(new TodayStockModel(product_id,
                                    product_name,
                                    quantity,
                                    uid,
                                    unit_name,
                                    stock_for,
                                    stock_type
                            ));
                        }

                        // The full list gets a fresh manager and adapter on each successful
                        // response.
                        manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                        adapter = new TodayStockAdapter(getActivity(), list_stock);
                        recycler_stock.setLayoutManager(manager);
                        recycler_stock.setAdapter(adapter);


                        //store list_stock to session
                        Gson gson = new Gson();
                        // Serialises the whole list to a JSON array and stores it in the session
                        // on every success; an empty list is stored as "[]".
                        details = gson.toJson(list_stock);
                        Log.d("etytovbmv", details);
                        session.setOpeningDetails(details);

                        // An empty op_stock array shows the GIF instead of the list.
                        if (list_stock.size() > 0) {
                            nodatafound.setVisibility(View.GONE);
                            recycler_stock.setVisibility(View.VISIBLE);
                        } else {
                            nodatafound.setVisibility(View.VISIBLE);
                            recycler_stock.setVisibility(View.GONE);
                        }
                    } else {
                        // Any code other than 200 shows the no-data view.
                        nodatafound.setVisibility(View.VISIBLE);
                        recycler_stock.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    nodatafound.setVisibility(View.VISIBLE);
                    recycler_stock.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only stops the queue and dismisses the dialog; visibility is left as
                // it was.
                queue.stop();
                pDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "today_stock_data");
                // The employee id is sent under the key ds_id.
                params.put("ds_id", emp_id);
                params.put("status", status);
                Log.d("vbbmnrtopyjk", "HK: " + params);
                return params;
            }
        };

        // Turns off Volley's response cache so every call goes to the server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
}
