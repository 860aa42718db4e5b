/*
 * Builds one row per entry of list_pending_scheme and lets a row claim a scheme, mark it
 * dispatched or open a scratch screen. The constructor tallies the category "3" and "5" entries of
 * list_pending_scheme1 into counters and sums held in fields. onBindViewHolder reads those shared
 * tallies for every row of those categories, so all such rows show the same count, total and
 * target id. Row clicks either call claimScheme or setDispatch, or start ClaimScratch or
 * ClaimScratchCardActivity with the tallies as extras. claimScheme and setDispatch POST to the
 * R.string.url endpoint with Volley and, on a success of 200, restart the hosting activity so the
 * list reloads.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.alrorio.demogeotracking.Activity.ClaimScratch;
import com.alrorio.demogeotracking.Activity.ClaimScratchCardActivity;
import com.alrorio.demogeotracking.Model.PendingSchemeModel;
import com.alrorio.demogeotracking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingSchemeAdapter extends RecyclerView.Adapter<PendingSchemeAdapter.ViewHolder> {

    Activity activity;
    List<PendingSchemeModel> list_pending_scheme;
    /**
     * Source for the category "3" and "5" tallies. It is read in the constructor and again on each
     * bind of a row of those categories.
     */
    List<PendingSchemeModel> list_pending_scheme1;
    /**
     * Only its size is logged, in the constructor.
     */
    List<PendingSchemeModel> list_pending_scheme2;
    /**
     * Passed as the "id" extra to both scratch screens.
     */
    String order_id;
    /**
     * Overwritten at the start of each bind, so it holds the row bound last. The click listeners
     * use a per-row local copy of the scheme id instead.
     */
    PendingSchemeModel model;
    /**
     * Tallies set once by the constructor and not recomputed if the lists change later.
     */
    int counter = 0;
    /**
     * Target product id of the last category "3" entry in list_pending_scheme1. It is passed to
     * ClaimScratch whichever row is clicked.
     */
    String target_pro_id;
    /**
     * Target product id of the last category "5" entry, passed to ClaimScratchCardActivity.
     */
    String target_id;
    int claimed_count = 0;
    /**
     * Reassigned with each parsed amount, both here and in the bind loops. Only sum and sum1 reach
     * the screen.
     */
    int card_amount = 0;
    int sum = 0;
    int counter1 = 0;
    int claimed_count1 = 0;
    int card_amount1 = 0;
    int sum1 = 0;

    String scheme_cat;
    /**
     * Gains the row's target product name on every bind, rebinds included, and is only logged.
     */
    List<String> list_target_names = new ArrayList<>();


    /**
     * Tallies list_pending_scheme1 once, at construction. counter and counter1 count the category
     * "3" and "5" entries, claimed_count and claimed_count1 count those with status "1", and sum
     * and sum1 add their card amounts. Example: three category "3" entries with statuses "1", "1",
     * "0" and amounts "10", "20", "5" give counter 3, claimed_count 2 and sum 30.
     */
    public PendingSchemeAdapter(Activity activity, List<PendingSchemeModel> list_pending_scheme,
                                List<PendingSchemeModel> list_pending_scheme1, List<PendingSchemeModel> list_pending_scheme2, String order_id)    {
        this.activity = activity;
        this.list_pending_scheme = list_pending_scheme;
        this.list_pending_scheme1 = list_pending_scheme1;
        this.list_pending_scheme2 = list_pending_scheme2;
        this.order_id = order_id;

        //Scratch count
        for (PendingSchemeModel scheme:list_pending_scheme1){
            // equals is called on the getter results, so a null category or status throws a
            // NullPointerException.
            if (scheme.getScheme_category().equals("3")){
                counter++;
                target_pro_id=scheme.getTarget_prod_id();
                Log.d("www","w"+target_pro_id);


                if (scheme.getStatus().equals("1")){
                    // parseInt throws NumberFormatException if a claimed entry's amount is not a
                    // plain integer, which aborts construction.
                    card_amount = Integer.parseInt(scheme.getCard_amount_rs());
                    sum = sum + card_amount;
                    Log.d("sum","sum"+sum);
                    claimed_count++;


                }

            }

        }
        Log.d("Count","Count: "+counter+" ----> "+claimed_count);


        Log.d("sdhehedte","dsh: "+list_pending_scheme2.size()+" ----> "+list_pending_scheme1.size());



        // A second pass over the same list, with the same rules as above, for category "5".
        for (PendingSchemeModel scheme:list_pending_scheme1){
            if (scheme.getScheme_category().equals("5")){
                counter1++;
                target_id=scheme.getTarget_prod_id();
                Log.d("cvmertpg","w"+target_id);
                if (scheme.getStatus().equals("1")){
                    card_amount1 = Integer.parseInt(scheme.getCard_amount_rs());

                    sum1 = sum1+card_amount1;
                    Log.d("vdfglhjr","sum"+sum1);

                    claimed_count1++;

                }

            }
        }
        Log.d("Metvvnglfdg","Count"+counter1+" ----> "+claimed_count1);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_scheme_design, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The row comes from list_pending_scheme, while the tallies come from
        // list_pending_scheme1, so the two lists need not match.
        model = list_pending_scheme.get(position);
        list_target_names.add(model.getTarget_prod_name());
        Log.d("rtpomb", "ty: "+list_target_names);

        // Holders are reused, so each view that the category branches below show or hide starts
        // from its layout state on every bind.
        holder.cont_claim_scheme.setVisibility(View.VISIBLE);
        holder.cont_dispatch_pending.setVisibility(View.GONE);
        holder.txt_dispatch.setVisibility(View.GONE);
        holder.cont_get_scratch.setVisibility(View.GONE);
        holder.cont_get_scrt.setVisibility(View.GONE);
        holder.txt_count.setVisibility(View.GONE);
        holder.txt_total_amount.setVisibility(View.GONE);
        holder.txt_w_product_name.setVisibility(View.VISIBLE);
        holder.txt_w_product_amount.setVisibility(View.VISIBLE);
        holder.txt_w_cashback_amount.setVisibility(View.GONE);
        holder.img_product.setVisibility(View.VISIBLE);
        holder.img_cashBack.setVisibility(View.GONE);
        holder.img_scratch.setVisibility(View.GONE);
        holder.img_scrt.setVisibility(View.GONE);

        //Pv CashBack
        if (model.getScheme_category().equals("1")){

                //Pending & Dispatch
                if (model.getStatus().equals("1")){
                    // Status "1" swaps the claim button for the dispatch button, and status "2"
                    // swaps it for the dispatched label. Any other status keeps the claim button
                    // from the reset above.
                    holder.cont_claim_scheme.setVisibility(View.GONE);
                    holder.cont_dispatch_pending.setVisibility(View.VISIBLE);
                }else if (model.getStatus().equals("2")) {
                    holder.txt_dispatch.setVisibility(View.VISIBLE);
                    holder.cont_claim_scheme.setVisibility(View.GONE);
                }

                // The image address is R.string.image_url with the model's image name appended.
                Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_prod_img()).into(holder.img_target);
                Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getWin_prod_img()).into(holder.img_product);
                holder.img_product.setVisibility(View.VISIBLE);
                // Quantity and unit joined by a space, e.g. quantity "2" and unit "kg" give "2
                // kg".
                holder.txt_w_product_amount.setText(model.getWin_quantity()+" "+model.getWin_unit());
                holder.img_cashBack.setVisibility(View.GONE);


            //Cash On the Spot
        }else if (model.getScheme_category().equals("2")){
            // The prize text replaces the win quantity, and the win product name is hidden.
            holder.txt_w_product_name.setVisibility(View.GONE);
            holder.txt_w_product_amount.setText(model.getPrize());
                Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_prod_img()).into(holder.img_target);
                Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getWin_prod_img()).into(holder.img_product);

                //Pending & Dispatch
                if (model.getStatus().equals("1")){
                    // Same status handling as category "1".
                    holder.cont_dispatch_pending.setVisibility(View.VISIBLE);
                    holder.cont_claim_scheme.setVisibility(View.GONE);
                }else if (model.getStatus().equals("2")){
                    holder.txt_dispatch.setVisibility(View.VISIBLE);
                    holder.cont_claim_scheme.setVisibility(View.GONE);
                }




            //Scratch
        }
        else if (model.getScheme_category().equals("3")){

            // Made visible first, so the hides in the loop below take effect.
            holder.cont_get_scratch.setVisibility(View.VISIBLE);
            holder.txt_count.setVisibility(View.VISIBLE);



         // Status "0" or "1" hides the claim button. Other statuses keep it.
         if (model.getStatus().equals("0")) {

             holder.cont_claim_scheme.setVisibility(View.GONE);

        }else if (model.getStatus().equals("1")) {
            holder.cont_claim_scheme.setVisibility(View.GONE);


        }

            // Rescans the whole list on each bind of a category "3" row. The outcome is the same
            // for every such row.
            for (PendingSchemeModel scheme:list_pending_scheme1){
                if (scheme.getScheme_category().equals("3") && scheme.getStatus().equals("1")){
                    Log.d("yyy","y");
                    // Parsing again here can throw, as in the constructor.
                    card_amount = Integer.parseInt(scheme.getCard_amount_rs());


                    // The test does not depend on the loop item. It is true when every category
                    // "3" entry has status "1" and there is at least one. Example: counter 3 and
                    // claimed_count 2 leaves the button shown and no total. counter 2 and
                    // claimed_count 2 shows "30 Amount" if sum is 30.
                    if (counter==claimed_count){
                        holder.cont_get_scratch.setVisibility(View.GONE);
                        holder.txt_count.setVisibility(View.GONE);
                        holder.txt_total_amount.setVisibility(View.VISIBLE);
                        holder.txt_total_amount.setText(String.valueOf(sum+"  Amount"));
                        Log.d("qmxcvfrp","sum: "+sum);

                    }

                }

            }


            // Shows the constructor's count, e.g. "3  Spin". The text is set even when the
            // total-amount branch has hidden this view.
            holder.txt_count.setText(counter+"  Spin");
            holder.txt_w_product_name.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_prod_img()).into(holder.img_target);
            holder.img_scratch.setVisibility(View.VISIBLE);
            holder.img_product.setVisibility(View.GONE);


        //Cash Back
        }else if (model.getScheme_category().equals("4")){

            //Pending
            if (model.getStatus().equals("1")){
                // Only status "1" hides the claim button here. The cash back amount and image
                // replace the product image and win text.
                holder.cont_claim_scheme.setVisibility(View.GONE);
            }

            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_prod_img()).into(holder.img_target);
            holder.txt_w_cashback_amount.setVisibility(View.VISIBLE);
            holder.img_cashBack.setVisibility(View.VISIBLE);
            holder.img_product.setVisibility(View.GONE);
            holder.txt_w_product_name.setVisibility(View.GONE);
            holder.txt_w_product_amount.setVisibility(View.GONE);



            //Pv Scratch Card
        }else if (model.getScheme_category().equals("5")){
            // Made visible first, so the hides below take effect (as for category "3").
            holder.cont_get_scrt.setVisibility(View.VISIBLE);
            holder.txt_count.setVisibility(View.VISIBLE);
            //Pending
            if (model.getStatus().equals("0")){
                // Status "0" or "1" hides the claim button, as for category "3".
                holder.cont_claim_scheme.setVisibility(View.GONE);
            } else if (model.getStatus().equals("1")) {
                holder.cont_claim_scheme.setVisibility(View.GONE);

            }


            // Runs on each bind of a category "5" row. It gives the same result for every such
            // row.
            for (PendingSchemeModel scheme:list_pending_scheme1){
                if (scheme.getScheme_category().equals("5") && scheme.getStatus().equals("1")){
                    Log.d("cvmrtidp","y");
                    card_amount1 = Integer.parseInt(scheme.getCard_amount_rs());


                    // Same rule as for category "3", using counter1, claimed_count1 and sum1.
                    if (counter1==claimed_count1){
                        holder.cont_get_scrt.setVisibility(View.GONE);
                        holder.txt_count.setVisibility(View.GONE);
                        holder.txt_total_amount.setVisibility(View.VISIBLE);
                        holder.txt_total_amount.setText(String.valueOf(sum1+"  Amount"));
                        Log.d("cbmnrtig","sum"+sum1);

                    }

                }

            }




            // Shows counter1, e.g. "4  Scratch".
            holder.txt_count.setText(counter1+"  Scratch");
            Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getTarget_prod_img()).into(holder.img_target);
            holder.img_scrt.setVisibility(View.VISIBLE);
            holder.img_product.setVisibility(View.GONE);
            holder.txt_w_product_name.setVisibility(View.GONE);
        }






        Log.d("scheme_cat", "scheme_cat"+scheme_cat);

        // Common text, set for every category. txt_w_cashback_amount gets "RS. " plus the amount
        // even where it stays hidden.
        holder.txt_scheme_name.setText(model.getScheme_category_name());
        holder.txt_t_product_name.setText(model.getTarget_prod_name());
        holder.txt_w_product_name.setText(model.getWin_prod_name());
        holder.txt_t_product_amount.setText(model.getTarget_quantity()+" "+model.getTarget_unit());
        holder.txt_w_cashback_amount.setText("RS. "+model.getCard_amount_rs());
        holder.txt_from.setText(model.getFrom_date());
        holder.txt_to.setText(model.getTo_date());

        // Captured as a local on each bind, so each listener acts on its own row and not on the
        // shared model field.
        String allocate_scheme_id=model.getAllocate_scheme_id();

        // Listeners are replaced on every bind, so a reused holder only acts on its current row.
        holder.cont_claim_scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SchId","SchId"+ allocate_scheme_id);
                claimScheme(allocate_scheme_id);
            }
        });
        holder.cont_get_scratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ClaimScratch.class);
                Log.d("Allocate","Allocate"+allocate_scheme_id);
                Log.d("ddd","d"+counter);
                Log.d("eee","d"+target_pro_id);
                Log.d("bbb","b"+order_id);
                intent.putExtra("allocate_scheme_id",allocate_scheme_id);
                // count and target_id come from the constructor tallies, not from this row.
                // allocate_scheme_id and order_id identify the row and the order.
                intent.putExtra("count",counter);
                intent.putExtra("id",order_id);
                intent.putExtra("target_id",target_pro_id);
                activity.startActivity(intent);
            }
        });
        // Like the get-spin listener above, but uses the category "5" tallies and opens
        // ClaimScratchCardActivity.
        holder.cont_get_scrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ClaimScratchCardActivity.class);
                Log.d("Allocatedfgdf","Allocate"+allocate_scheme_id);
                Log.d("bvfdbfd","d"+counter1);
                Log.d("bnetc","d"+ target_id);
                Log.d("excvo","b"+order_id);
                intent.putExtra("allocate_scheme_id",allocate_scheme_id);
                intent.putExtra("count",counter1);
                intent.putExtra("id",order_id);
                intent.putExtra("target_id",target_id);
                activity.startActivity(intent);
            }
        });
        holder.cont_dispatch_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the dispatch request for this row's scheme.
                setDispatch(allocate_scheme_id);
            }
        });



    }

    /**
     * POSTs tag dispatch_order_scheme with the scheme id while a non-cancelable dialog blocks the
     * screen. On success 200 the activity finishes and restarts with its own intent, with both
     * transitions set to 0 so the reload shows no animation. Any other code shows the "Not
     * Success" toast.
     */
    private void setDispatch(final String allocate_scheme_id) {
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // A new queue is created on each call.
        RequestQueue queue = Volley.newRequestQueue(activity);
        String url = activity.getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing. A malformed body or a missing success key then only
                // prints a stack trace.
                pDialog.dismiss();
                Log.d("DispatchRes", "DispatchRes"+response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int success = jsonObject.getInt("success");
                    if (success == 200) {
                        // The same intent object is reused. FLAG_ACTIVITY_NO_ANIMATION suppresses
                        // the start animation of the relaunch.
                        Intent intent = activity.getIntent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, 0);



                    } else {

                        Toast.makeText(activity, "Not Success", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog. Nothing is shown to the user.
                pDialog.dismiss();
            }
        }) {
            /**
             * Passing the POST parameters
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "dispatch_order_scheme");
                // scheme_id carries the allocate_scheme_id captured at bind time.
                params.put("scheme_id", allocate_scheme_id);
                Log.d("DisParam", "Di"+params);

                return params;
            }

        };
        // Caching is turned off, so each tap reaches the server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Same request shape as setDispatch, but with tag claim_order_scheme. On success 200 it starts
     * a copy of the activity's intent and then finishes, using default transitions. Any other code
     * shows the "Not Claim" toast.
     */
    private void claimScheme(final String allocate_scheme_id) {
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(activity);
        String url = activity.getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("ClaimSchemeRes", "ClaimSchemeRes"+response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int success = jsonObject.getInt("success");
                    if (success == 200) {
                        // A copy of the current intent, so the new instance gets the same extras.
                        Intent intent = new Intent(activity.getIntent());
                        activity.startActivity(intent);
                        activity.finish();

                    } else {

                        Toast.makeText(activity, "Not Claim", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in setDispatch, an error only closes the dialog.
                pDialog.dismiss();
            }
        }) {
            /**
             * Passing the POST parameters
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "claim_order_scheme");
                params.put("scheme_id", allocate_scheme_id);
                Log.d("ClaimParam", "ClaimParam"+params);

                return params;
            }

        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    @Override
    public int getItemCount() {
        // The row count follows list_pending_scheme only.
        return list_pending_scheme.size();
    }

    /**
     * Looks up the row views once per inflated layout, so binding never searches the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView txt_dispatch_pending, txt_scheme_name, txt_t_product_name, txt_w_product_name, txt_t_product_amount, txt_w_product_amount, txt_w_cashback_amount, txt_from, txt_to;
        LinearLayout cont_claim_scheme,cont_get_scratch,cont_get_scrt,cont_dispatch_pending;
        ImageView img_product,img_target,img_cashBack,img_scratch,img_scrt,img_article;
        TextView txt_dispatch,txt_count,txt_total_amount;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_scheme_name = itemView.findViewById(R.id.s_name);
            txt_t_product_name = itemView.findViewById(R.id.t_product_name);
            txt_w_product_name = itemView.findViewById(R.id.w_product_name);
            txt_t_product_amount = itemView.findViewById(R.id.t_product_amount);
            txt_w_product_amount = itemView.findViewById(R.id.w_product_amount);
            txt_w_cashback_amount = itemView.findViewById(R.id.w_cashback_amount);
            txt_from = itemView.findViewById(R.id.txt_from);
            txt_to = itemView.findViewById(R.id.txt_to);
            cont_claim_scheme = itemView.findViewById(R.id.container_claim_scheme);
            cont_get_scratch =itemView.findViewById(R.id.container_get_scratch);
            cont_get_scrt =itemView.findViewById(R.id.container_get_scrt);
            cont_dispatch_pending =itemView.findViewById(R.id.container_dispatch);
            img_product = itemView.findViewById(R.id.img_product);
            img_target = itemView.findViewById(R.id.img_target);
            img_cashBack = itemView.findViewById(R.id.img_cash_back);
            img_scratch = itemView.findViewById(R.id.img_scratch);
            img_scrt = itemView.findViewById(R.id.img_scrt);
            img_article = itemView.findViewById(R.id.img_article);
            txt_dispatch = itemView.findViewById(R.id.txt_dispatch);
            txt_count = itemView.findViewById(R.id.txt_count);
            txt_total_amount = itemView.findViewById(R.id.txt_total_amount);


        }
    }
}
