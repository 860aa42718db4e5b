/*
 * Shows on-the-spot prize schemes fetched from the server and lets the user search them by name.
 * onCreateView creates the lists, attaches a search listener and calls getSchemes. getSchemes
 * posts tag view_all_scheme to the configured URL and parses the items array. It keeps items whose
 * scheme_type_id is "1", then keeps only the first model for each scheme_code and binds those to
 * the RecyclerView through OnTheSpotAdapter. Each text change calls filterData, which narrows that
 * deduplicated list by name and switches between the list and a no-data GIF.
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
import com.alrorio.demogeotracking.Adapter.OnTheSpotAdapter;
import com.alrorio.demogeotracking.Model.OnTheSpotModel;
import com.alrorio.demogeotracking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class OnTheSpotPrizeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    //Class variables
    List<OnTheSpotModel> list_stock_ots, filter_list_stock_ots, list_unique_ots, list_stock_time;
    EditText et_search;
    RecyclerView recycler_the_spot;
    int error;
    /**
     * Each of these fields is overwritten for every item in the response loop, so once parsing
     * ends they hold the values of the last item in the array, whatever its type.
     */
    public String id, scheme_type_name, scheme_cat_name, scheme_cat_id, name, description, target_product, target_product_id, target_formation_id, win_product, win_product_id,  win_formation_id, target_type, target_quantity, win_quantity, formation_id, target_formation, prize, from_date, to_date, status, new_target_formation, scheme_code, card_remain_quantity, win_formation, scheme_type_id, target_product_img, win_product_img, target_amount;
    LinearLayoutManager manager;
    OnTheSpotAdapter adapter;
    GifImageView nodatafound;
    /**
     * Both lists are emptied before each deduplication pass, so they only ever reflect the latest
     * successful response.
     */
    ArrayList<String> scheme_codes = new ArrayList<>();
    ArrayList<String> added_scheme_codes = new ArrayList<>();
    public OnTheSpotPrizeFragment() {
        // Required empty public constructor
    }
    /**
     * The values go into the argument Bundle rather than into fields, so the framework can restore
     * them when it recreates the fragment through the empty constructor; onCreate reads them back.
     */
    public static OnTheSpotPrizeFragment newInstance(String param1, String param2) {
        OnTheSpotPrizeFragment fragment = new OnTheSpotPrizeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_the_spot_prize, container, false);
        // The lists are created before getSchemes runs, so a search typed before the response
        // arrives filters an empty list and shows the no-data view.
        list_stock_ots = new ArrayList<>();
        list_unique_ots = new ArrayList<>();
        list_stock_time = new ArrayList<>();;
        filter_list_stock_ots = new ArrayList<>();
        et_search = view.findViewById(R.id.et_search_ots);
        nodatafound = view.findViewById(R.id.nodatafound);
        //Recycler view code
        recycler_the_spot = view.findViewById(R.id.recycler_on_the_spot);
        // The manager is attached to the RecyclerView only in the success branch of the response,
        // together with the adapter.
        manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);

        //Adding a text change listener to Edittext Search field
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change reruns the filter, including clearing the field; an empty string is
                // contained in every name, so clearing restores the full deduplicated list.
                filterData(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The request starts on each view creation, and its result arrives later through the
        // Volley listener.
        getSchemes();
        return view;
    }
    //Calling the API
    public void getSchemes(){
        // The dialog is not cancelable, so only the success or error callback closes it.
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // A fresh queue is built for each call to getSchemes.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url =  getResources().getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // If the fragment was detached before the reply arrived, the callback returns
                // before touching views, resources or the dialog.
                if (getActivity() == null) {
                    return;
                }
                pDialog.dismiss();
                Log.d("nvbeuivb", "onResponse: " +response);
                try {
                    JSONObject response_object = new JSONObject(response);
                    // Success is signalled by the body's error field, not the HTTP status: only
                    // 200 leads to parsing items, and any other value leaves the list unchanged,
                    // with the dialog already closed.
                    error = response_object.getInt("error");
                    if (error==200){
                        //Getting data from data array and adding the values in respective arraylist
                        JSONObject data_object = response_object.getJSONObject("data");
                        JSONArray array = data_object.getJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dataobject =  array.getJSONObject(i);
                            id = dataobject.getString("id");
                            scheme_code = dataobject.getString("scheme_code");
                            scheme_type_id = dataobject.getString("scheme_type_id");
                            scheme_type_name= dataobject.getString("scheme_type_name");
                            scheme_cat_id = dataobject.getString("scheme_cat_id");
                            scheme_cat_name = dataobject.getString("scheme_cat_name");
                            name = dataobject.getString("name");
                            description= dataobject.getString("description");
                            target_product= dataobject.getString("target_product");
                            target_product_id= dataobject.getString("target_product_id");
                            target_formation_id= dataobject.getString("target_formation_id");
                            new_target_formation= dataobject.getString("target_formation");
                            win_product= dataobject.getString("win_product");
                            win_product_id = dataobject.getString("win_product_id");
                            win_formation_id = dataobject.getString("win_formation_id");
                            win_formation= dataobject.getString("win_formation");
                            target_type = dataobject.getString("target_type");
                            target_quantity= dataobject.getString("target_quantity");
                            win_quantity= dataobject.getString("win_quantity");
                            formation_id= dataobject.getString("formation_id");
                            target_formation= dataobject.getString("target_formation");
                            prize= dataobject.getString("prize");
                            from_date= dataobject.getString("from_date");
                            to_date= dataobject.getString("to_date");
                            status= dataobject.getString("status");
                            card_remain_quantity= dataobject.getString("card_remain_quantity");
                            target_product_img = dataobject.getString("target_product_img");
                            win_product_img = dataobject.getString("win_product_img");
                            // Only items whose scheme_type_id is the string "1" become models; for
                            // example, items with type ids 1, 2, 1 yield two models, and the
                            // middle item is parsed into the fields but not kept.
                            if(scheme_type_id.equals("1")) {
                                // Arguments are matched by position, so their order must be
                                // checked by hand against OnTheSpotModel's constructor; here
                                // new_target_formation comes before target_formation_id, and
                                // from_date and to_date come before prize.
                                list_stock_ots.add(new OnTheSpotModel(id, scheme_code, scheme_type_id, scheme_type_name, scheme_cat_id, scheme_cat_name, name, description, target_product, target_product_id, new_target_formation, target_formation_id, win_product, win_product_id, win_formation_id, win_formation, target_type, target_quantity, win_quantity, formation_id, from_date, to_date, prize, status, card_remain_quantity, target_product_img, win_product_img));
                            }
                        }
                        //Keeping only the first scheme for each scheme code
                        list_unique_ots.clear();
                        // Clearing first stops codes from an earlier pass from counting as already
                        // added, which would otherwise hide those schemes.
                        scheme_codes.clear();
                        added_scheme_codes.clear();
                        // scheme_codes holds every scheme code in response order. For example,
                        // codes A, B, A produce a shown list of the first A, then B.
                        for(int i = 0; i < list_stock_ots.size(); i++){
                            scheme_codes.add(list_stock_ots.get(i).getScheme_code());
                        }
                        // Take a for each loop to interate through the array list
                        for(OnTheSpotModel u: list_stock_ots) {
                            Log.d("sList", "s:"+scheme_codes +u.getScheme_code());
                            Log.d("ListClaim", "List: "+added_scheme_codes);
                            if(scheme_codes.contains(u.getScheme_code())) {
                                // added_scheme_codes records the codes already added, so any later
                                // model with the same code is skipped.
                                if (added_scheme_codes.contains(u.getScheme_code())) {
                                    Log.d("ncxbccxb", "u:");
                                } else {
                                    Log.d("weuoitueit", "u:");
                                    added_scheme_codes.add(u.getScheme_code());
                                    list_unique_ots.add(u);
                                }
                            }
                        }
                        //Adapter code
                        adapter = new OnTheSpotAdapter(getActivity(),list_unique_ots);
                        // A new adapter over list_unique_ots replaces any earlier one; filterData
                        // later passes it the filtered list.
                        recycler_the_spot.setLayoutManager(manager);
                        recycler_the_spot.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON stops parsing at that item; models added
                    // before it stay in list_stock_ots, but the adapter is never set up, so the
                    // screen stays empty.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, nothing is shown beyond the log line, and the list
                // stays empty.
                if (getActivity() == null) {
                    return;
                }
                pDialog.dismiss();
                Log.d("odikngfr", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded POST body, with tag=view_all_scheme as
                // its only field.
                Map<String, String> params = new HashMap<>();
                params.put("tag", "view_all_scheme");
                return params;
            }
        };
        // With caching off, each call fetches the response from the network instead of reusing a
        // stored one.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
    //This method is for searching the Scheme name in  recycler view with the help of search edit text
    public void filterData(String s) {
        // The result list is reused, so it is emptied first; otherwise each keystroke would append
        // its matches to the previous ones.
        filter_list_stock_ots.clear();
        Log.d("vnbbiukdsjfb", "filterData: "+s);
        for(OnTheSpotModel item: list_unique_ots){
            // Matching ignores case and all spaces on both sides and accepts any substring: the
            // query "Gold c" becomes "goldc", which is found in "goldcup", the form of the name
            // "Gold Cup".
            if(item.getName().toLowerCase().replaceAll(" ","").contains(s.toLowerCase().replaceAll(" ",""))){
                filter_list_stock_ots.add(item);
            }
        }
        // The adapter only exists after a successful response
        if (adapter != null) {
            adapter.filterData(filter_list_stock_ots);
        }
        // The no-data view appears whenever nothing matches, including before the response has
        // filled list_unique_ots.
        if(filter_list_stock_ots.isEmpty()){
            nodatafound.setVisibility(View.VISIBLE);
            recycler_the_spot.setVisibility(View.GONE);
        }else{
            nodatafound.setVisibility(View.GONE);
            recycler_the_spot.setVisibility(View.VISIBLE);
        }
    }
}
