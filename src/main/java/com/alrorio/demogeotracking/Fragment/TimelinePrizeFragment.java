/*
 * Shows a searchable list of schemes fetched from the server. onCreateView inflates the layout,
 * wires the search box and calls getSchemes. getSchemes POSTs tag view_all_scheme with Volley, and
 * its response handler keeps only items whose scheme_type_id is "2", then keeps the first item for
 * each scheme code and installs a TimeLineAdapter over that list. filterData runs on every
 * keystroke against the same deduplicated list, passes the matches to the adapter, and swaps the
 * recycler for a no-data GIF when nothing matches. The adapter stays null until the first
 * successful response, so a search before then only changes visibility.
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
import com.alrorio.demogeotracking.Adapter.TimeLineAdapter;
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

public class TimelinePrizeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TimeLineAdapter adapter;
    /**
     * Scratch fields overwritten for each array item in onResponse; after parsing they hold the
     * last item's values, and only the model objects built from them carry per-item data.
     */
    public String id,scheme_code,scheme_type_id,scheme_type_name,scheme_cat_id,scheme_cat_name,name,description,target_product,target_product_id,target_formation,new_target_formation;
    public String target_formation_id,target_type,target_quantity,win_quantity,formation_id,prize,from_date;
    public String to_date,status,card_remain_quantity,target_amount,win_product,win_product_id,win_formation_id;
    public String win_formation,target_product_img,win_product_img;
    /**
     * Status code read from the response's "error" key; 200 is the only value treated as success.
     */
    int error;
    EditText et_search;

    GifImageView nodatafound;

    LinearLayoutManager manager;

    RecyclerView recycler_the_spot;

    /**
     * One entry per scheme code, in first-seen order; it backs the adapter and is the source
     * searched by filterData.
     */
    List<OnTheSpotModel> list_unique_time;
    /**
     * Every type-2 scheme in response order, repeats included; each response appends to it and
     * nothing here clears it.
     */
    List<OnTheSpotModel> list_stock_time;
    /**
     * Reused buffer of search matches, cleared at the start of each filterData call before being
     * handed to the adapter.
     */
    List<OnTheSpotModel> filter_list_stock_time;
    ArrayList<String> scheme_codes=new ArrayList<String>();
    /**
     * Codes already copied into list_unique_time, used to skip later items with the same code.
     */
    ArrayList<String> added_scheme_codes=new ArrayList<String>();
    public TimelinePrizeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static TimelinePrizeFragment newInstance(String param1, String param2) {
        TimelinePrizeFragment fragment = new TimelinePrizeFragment();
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
        View view = inflater.inflate(R.layout.fragment_timeline_prize, container, false);
        // The lists are created per view, so a recreated view starts with empty data until
        // getSchemes repopulates it.
        list_stock_time = new ArrayList<>();
        list_unique_time = new ArrayList<>();
        filter_list_stock_time = new ArrayList<>();
        nodatafound = (GifImageView) view.findViewById(R.id.nodatafound);
        Log.d("mmlkmoisdf", "onCreateView: inside frag");
        et_search = (EditText) view.findViewById(R.id.et_search_timeline);
        recycler_the_spot = (RecyclerView) view.findViewById(R.id.recycler_timeline);
        // manager is attached to recycler_the_spot only when a successful response arrives.
        manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // onTextChanged receives the whole current text, not just the change, so each
                // keystroke refilters from scratch.
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The fetch starts as soon as the view exists, while the search box is already usable; a
        // search before the data arrives sees an empty list and shows the no-data GIF.
        getSchemes();
        return view;
    }
    public void getSchemes() {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait...");
        // Not cancelable, so the dialog stays up until one of the two callbacks dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
        // A new RequestQueue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        // The endpoint comes from a string resource; the server action is chosen by the tag POST
        // parameter below.
        String url = getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the fragment has lost its activity; returning here
                // avoids touching views and context that no longer have a host.
                if (getActivity() == null) {
                    return;
                }
                pDialog.dismiss();
                Log.d("nvbeuivb", "onResponse: "+response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // getInt throws JSONException when the key is absent, which jumps to the catch
                    // and leaves the recycler without an adapter.
                    error = jsonObject.getInt("error");
                    if (error == 200) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // Expected shape: {"error":200,"data":{"items":[...]}}.
                        JSONArray scheme_array = object.getJSONArray("items");
                        for (int i = 0; i < scheme_array.length(); ++i) {
                             // object is reused as the per-item cursor; items was already taken
                             // from data, so the outer object is no longer needed.
                             object = scheme_array.getJSONObject(i);
                             // Every key is read with getString, which throws when it is absent;
                             // one incomplete item stops parsing, keeps the items already added to
                             // list_stock_time, and skips the adapter setup.
                             id = object.getString("id");
                             scheme_code = object.getString("scheme_code");
                             scheme_type_id = object.getString("scheme_type_id");
                             scheme_type_name = object.getString("scheme_type_name");
                             scheme_cat_id = object.getString("scheme_cat_id");
                             scheme_cat_name = object.getString("scheme_cat_name");
                             name = object.getString("name");
                             description = object.getString("description");
                             target_product = object.getString("target_product");
                             target_product_id = object.getString("target_product_id");
                             target_formation_id = object.getString("target_formation_id");
                             new_target_formation = object.getString("target_formation");

                             win_product= object.getString("win_product");
                             win_product_id = object.getString("win_product_id");
                             win_formation_id = object.getString("win_formation_id");
                             win_formation = object.getString("win_formation");

                             target_type = object.getString("target_type");
                             target_quantity = object.getString("target_quantity");
                             win_quantity=object.getString("win_quantity");
                             target_amount=object.getString("target_quantity");
                             formation_id = object.getString("formation_id");
                             target_formation= object.getString("target_formation");
                             prize= object.getString("prize");
                             from_date = object.getString("from_date");
                             to_date = object.getString("to_date");
                             status = object.getString("status");
                             card_remain_quantity = object.getString("card_remain_quantity");
                             target_product_img = object.getString("target_product_img");
                             win_product_img = object.getString("win_product_img");

                             // Only type "2" schemes are kept; getString turns a numeric id into
                             // text, so a JSON number 2 also compares equal to "2".
                             if(scheme_type_id.equals("2")){
                                 // Arguments are positional, so their order must match the
                                 // OnTheSpotModel constructor's parameters; new_target_formation
                                 // carries the value of the target_formation key.
                                 list_stock_time.add(new OnTheSpotModel(
                                         id,
                                         scheme_code,
                                         scheme_type_id,
                                         scheme_type_name,
                                         scheme_cat_id,
                                         scheme_cat_name,
                                         name,
                                         description,
                                         target_product,
                                         target_product_id,
                                         new_target_formation,
                                         target_formation_id,
                                         win_product,
                                         win_product_id,
                                         win_formation_id,
                                         win_formation,
                                         target_type,
                                         target_quantity,
                                         win_quantity,
                                         formation_id,
                                         from_date,
                                         to_date,
                                         prize,
                                         status,
                                         card_remain_quantity,
                                         target_product_img,
                                         win_product_img
                                 ));
                             }
                         }


                        // Clearing here rebuilds the deduplicated result from list_stock_time on
                        // each response instead of appending to the previous result.
                        list_unique_time.clear();
                        scheme_codes.clear();
                        added_scheme_codes.clear();
                        // scheme_codes gets every scheme code, including repeats, so it contains
                        // the code of every item in list_stock_time.
                        for(int i=0; i<list_stock_time.size();i++)
                        {
                            scheme_codes.add(list_stock_time.get(i).getScheme_code());
                        }


                        // keep only the first scheme for each scheme code
                        for (OnTheSpotModel info:list_stock_time) {
                            Log.d("sList", "s:" + scheme_codes+info.getScheme_code());
                            Log.d("ListClaim", "List: " + added_scheme_codes);
                            if (scheme_codes.contains(info.getScheme_code())) {

                                // Example: codes A, B, A give list_unique_time [first A, B]; the
                                // second A is already in added_scheme_codes and is skipped.
                                if (added_scheme_codes.contains(info.getScheme_code())) {
                                    Log.d("ncxbccxb", "u:"
                                    );

                                } else {
                                    Log.d("weuoitueit", "u:");

                                    added_scheme_codes.add(info.getScheme_code());
                                    list_unique_time.add(info);


                                }

                            }

                        }
                         // The adapter shows the list without repeated codes, and filterData
                         // searches the same list.
                         adapter = new TimeLineAdapter(getActivity(),list_unique_time);
                        // The layout manager and adapter are set only on a 200 response; any other
                        // code leaves the recycler without an adapter.
                        recycler_the_spot.setLayoutManager(manager);
                        recycler_the_spot.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the dialog was already dismissed above, and
                    // the views keep whatever state they had.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                // A network or HTTP failure only dismisses the dialog and logs the message; no
                // no-data view is shown.
                pDialog.dismiss();
                Log.d("odikngfr", "onErrorResponse: " + error.getLocalizedMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map form-encoded as the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("tag", "view_all_scheme");

                return params;
            }
        };

        // Turns off Volley's response cache so every call goes to the server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Rebuilds the match list from list_unique_time for the given text, hands it to the adapter,
     * and shows either the recycler or the no-data GIF.
     */
    public void filterData(String charText) {

        filter_list_stock_time.clear();


        for (OnTheSpotModel info:list_unique_time){

            // Both sides are lowercased and stripped of spaces, so "Gold Prize" matches the query
            // "gold p" because "goldprize" contains "goldp"; an empty query matches every item.
            if (info.getName().toLowerCase().replaceAll(" ","").contains(charText.toLowerCase().replaceAll(" ",""))){
                filter_list_stock_time.add(info);
            }

        }
        // adapter is null until the first successful response; in that case only the visibility
        // below changes.
        if (adapter != null) {
            adapter.filterData(filter_list_stock_time);
        }
        // Exactly one of the GIF and the recycler is visible after each search.
        if (filter_list_stock_time.isEmpty())
        {
            nodatafound.setVisibility(View.VISIBLE);
            recycler_the_spot.setVisibility(View.GONE);
        }
        else
        {
            nodatafound.setVisibility(View.GONE);
            recycler_the_spot.setVisibility(View.VISIBLE);

        }
    }
}
