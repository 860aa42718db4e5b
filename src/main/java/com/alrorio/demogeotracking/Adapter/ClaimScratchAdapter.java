/*
 * Shows scratch cards in a list and claims one on the server when it is scratched. getView fills
 * each row with the card's amount. It attaches a reveal listener only when the adapter's
 * card_index differs from claimed_index. On reveal, claimCard posts the claim, plays a confetti
 * burst and, once the server answers or fails, calls relaunch to restart the hosting activity.
 * getScratch is a separate POST that reads card and claim data back into the adapter's string
 * fields. Each request builds its own Volley queue from the stored context.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.anupkumarpanwar.scratchview.ScratchView;
import com.alrorio.demogeotracking.Model.ScratchCardModel;
import com.alrorio.demogeotracking.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimScratchAdapter extends ArrayAdapter<ScratchCardModel> {
    /**
     * scheme_id, claim_card_count and card_t_amount are written only by getScratch's response
     * handler. The two konfetti strings are written on each reveal.
     */
    String allocate_scheme_id,target_product_id, scheme_id, claim_card_count, card_t_amount,konfetti_result,konfetti_result_copy;
    Context context;
    ProgressDialog pDialog;
    /**
     * card_index and claimed_index are fixed at construction, so every row shares the same locked
     * or scratchable outcome. count travels in the relaunch intent.
     */
    int count,card_index,claimed_index ;

    /**
     * getView is overridden and inflates its own layout, so the resource id given to the
     * superclass is 0.
     */
    public ClaimScratchAdapter(Context context, List<ScratchCardModel> list_claimscratch,String allocate_scheme_id,String target_product_id, int count,int card_index,int claimed_index) {
        super(context, 0, list_claimscratch);
        this.context = context;
        this.allocate_scheme_id = allocate_scheme_id;
        this.target_product_id = target_product_id;
        this.count = count;
        this.card_index=card_index;
        this.claimed_index=claimed_index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, and the layout is inflated only when none is offered.
        View listitemView = convertView;
        if (listitemView == null)
            listitemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.ite_claimscratch_design, parent, false);
        Log.d("AllocateId","AllocateId"+allocate_scheme_id);
        Log.d("tttt","sfdsf"+target_product_id);

        final ScratchCardModel claimScratchModel = getItem(position);
        CardView mCardView = (CardView) listitemView.findViewById(R.id.cardView);
        TextView txt_amount = (TextView) listitemView.findViewById(R.id.text_amount);
        final ScratchView scratchView = (ScratchView) listitemView.findViewById(R.id.scratch_view);
        final KonfettiView konfettiView = listitemView.findViewById(R.id.viewKonfetti);

        // These are captured as finals so this row's listener posts this row's scheme id and shows
        // this row's amount.
        final String  scheme_id = claimScratchModel.getScheme_id();
        final String  amount = claimScratchModel.getCard_amount_rs();

        txt_amount.setText(claimScratchModel.getCard_amount_rs());
        Log.d("kkk","k: "+card_index+" == "+claimed_index);

         // When the indices are equal, the card and the scratch surface are disabled and no reveal
         // listener is attached below.
         if(card_index == claimed_index){
             mCardView.setEnabled(false);
            scratchView.setEnabled(false);
        }

        if(card_index != claimed_index) {
            scratchView.setRevealListener(new ScratchView.IRevealListener() {
                @Override
                public void onRevealed(ScratchView scratchView) {

                    // The claim is posted as soon as the reveal fires. Its response comes back
                    // asynchronously and then relaunches the activity.
                    claimCard(allocate_scheme_id, scheme_id,amount, target_product_id);

                    konfetti_result = String.valueOf(konfettiView.build().setTimeToLive(5000L));
                    konfetti_result_copy = konfetti_result;
                    // The confetti emits 300 particles a second for 5000 ms, about 1500 in all, in
                    // directions from 0 to 359 degrees. They start 100 px above the view along a
                    // line from 100 px left of it to 100 px past its right edge. For a 1080 px
                    // wide view that line runs from x = -100 to x = 1180.
                    konfettiView.build().addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                            .setDirection(0.0, 359.0)
                            .setSpeed(1f, 5f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(5000L)
                            .addShapes(Shape.RECT, Shape.CIRCLE)
                            .addSizes(new Size(12, 5f))
                            .setPosition(-100f, (float) konfettiView.getWidth() + 100f, -100f, -100f)
                            .streamFor(300, 5000L);

                    Log.d("gggg", "g" + count);


                }

                @Override
                public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                    // Any reported percent at or above 0.01 triggers reveal(), so a slight scratch
                    // uncovers the whole card.
                    if (percent >= 0.01) {
                        scratchView.reveal();
                        Log.d("Petcent", "Percent" + percent);

                    }
                }
            });
        }
        return listitemView;
    }


    /**
     * Posts tag Dcard_order_scheme with the allocation id. A body whose "success" is 200 is parsed
     * into the adapter's fields. JSON errors are printed, and network errors are ignored.
     */
    private void getScratch(final String allocate_scheme_id) {
        RequestQueue queue = Volley.newRequestQueue(context);

        String url = this.getContext().getResources().getString(R.string.url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("ScratchResp","ScratchResp"+ response);

                try {
                    JSONObject object = new JSONObject(response);
                    // Parsing json
                    int success = object.getInt("success");
                    // "success" is a status number inside the JSON body, separate from the HTTP
                    // status.
                    if (success == 200) {

                        JSONObject jobj_data = object.getJSONObject("data");

                        JSONArray jarray_card = jobj_data.getJSONArray("card");
                        JSONArray claim_card = jobj_data.getJSONArray("claim_card");



                        // Each pass overwrites scheme_id, so the last card's id remains.
                        // card_amount_rs is read and discarded, but a missing key still throws and
                        // ends parsing.
                        for (int i = 0; i < (jarray_card.length()); i++) {
                            JSONObject jobj = jarray_card.getJSONObject(i);

                            scheme_id = jobj.getString("scheme_id");
                            jobj.getString("card_amount_rs");

                        }
                        // Here too only the last claim_card entry's count and total amount are
                        // kept.
                        for (int i = 0; i < (claim_card.length()); i++) {
                            JSONObject jobj = claim_card.getJSONObject(i);

                            claim_card_count = jobj.getString("claim_card_count");
                            card_t_amount = jobj.getString("card_t_amount");

                            Log.d("uuu","u"+claim_card_count +" : "+card_t_amount);

                        }
                        Log.d("well","w"+card_index+claimed_index);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "Dcard_order_scheme");
                params.put("allocate_scheme_id", allocate_scheme_id);

                Log.d("ClaimParam", "ClaimParam" + params);
                return params;
            }


        };

        // Caching is turned off so every call reaches the server.
        strReq.setShouldCache(false);
        queue.add(strReq);
    }


    /**
     * Once the claim is answered the hosting activity is relaunched with its current intent, so
     * the list is rebuilt with the claimed state. The context must be an Activity or these casts
     * fail.
     */
    private void relaunch() {
        Intent intent = ((Activity) context).getIntent();
        intent.putExtra("count", count);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        ((Activity) context).finish();

        ((Activity) context).overridePendingTransition(0, 0);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Posts tag claim_scratch_card with the allocation, scheme and target product ids. amount is
     * not sent and only feeds the success toast.
     */
    private void claimCard(final String allocate_scheme_id, final String scheme_id,final String amount, final String target_product_id) {
        RequestQueue queue = Volley.newRequestQueue(context);

        String url = this.getContext().getResources().getString(R.string.url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("ClaimCard","ClaimCard"+ response);

                try {
                    JSONObject object = new JSONObject(response);
                    // Parsing json
                    int success = object.getInt("success");
                    // A body status of 200 shows the won amount with a rupee sign, and any other
                    // status shows "Not Send".
                    if (success == 200) {
                        Toast.makeText(getContext().getApplicationContext(), "You Have Won \u20b9"+amount, Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        Toast.makeText(getContext().getApplicationContext(), "Not Send", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after both branches and after a parse failure, and the error listener
                // below also calls relaunch. The activity therefore reloads whatever the outcome.
                relaunch();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                relaunch();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "claim_scratch_card");

                params.put("allocate_scheme_id", allocate_scheme_id);
                params.put("scheme_id", scheme_id);
                params.put("target_product_id", target_product_id);

                Log.d("CardParam", "CardParam" + params);
                return params;
            }


        };

        strReq.setShouldCache(false);
        queue.add(strReq);
    }



}
