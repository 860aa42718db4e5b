/*
 * Shows the scratch cards of one allocated scheme in a grid and tracks how many of them have been
 * claimed. onCreate reads the allocation id, expected card count, order id and target product id
 * from the launching intent and copies the count into card. It then calls getScratch, which posts
 * the "scratch_card_get" tag; the response fills the card list handed to ClaimScratchAdapter and
 * sets claimed from the claim data, and once claimed equals card the grid is hidden and confetti
 * plays. pendingScheme posts "order_wise_scheme" for an order and raises card and claimed from
 * category "5" rows, disabling the grid when the two meet.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alrorio.demogeotracking.Adapter.ClaimScratchAdapter;
import com.alrorio.demogeotracking.Model.ClaimScratchCardModel;
import com.alrorio.demogeotracking.Model.PendingSchemeModel;
import com.alrorio.demogeotracking.Model.ScratchCardModel;
import com.alrorio.demogeotracking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimScratchCardActivity extends AppCompatActivity {

    /**
     * One ScratchCardModel per entry of the response's "card" array, in response order; this is
     * the list the grid adapter displays.
     */
    ArrayList<ScratchCardModel> list_claim_scratch;
    /**
     * One ClaimScratchCardModel per "claim_card" entry, filled alongside the header fields in
     * getScratch.
     */
    List<ClaimScratchCardModel> list_claim_scratch_card;
    ClaimScratchAdapter adapter;
    GridView gridView;

    /**
     * card holds the expected number of cards and claimed the number claimed; the grid and the
     * confetti depend on these two being equal.
     */
    int card = 0;
    int claimed = 0;
    /**
     * total_amount holds the amount of the latest counted status "1" category "5" row and total
     * their running sum; only pendingScheme writes them.
     */
    int total_amount = 0;
    int total = 0;
    /**
     * The card count passed in the intent; unlike card it is never changed, so it stays the
     * denominator of the header text.
     */
    int count;

    KonfettiView konfettiView;
    TextView txt_count, txt_amount, txt_scratch;
    String claim_card_count = "0", card_t_amount = "0", spin_win_amount;
    /**
     * Every "ows" row parsed by pendingScheme, in response order.
     */
    List<PendingSchemeModel> list_pending_scheme;
    /**
     * After pendingScheme finishes, this holds only the rows whose scheme category is not "5".
     */
    List<PendingSchemeModel> list_pending_scheme1;
    String scheme_id, card_amount_rs, card_remain_quantity, order_id, target_product_id;
    String allocate_scheme_id;

    /**
     * Target product ids checked before a category "5" row may raise card; it is cleared at the
     * start of each filtering pass.
     */
    ArrayList<String> sList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_scratch_card);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Claim Scratch");

        gridView = findViewById(R.id.scratch_grid_view);
        konfettiView = findViewById(R.id.viewKonfetti);
        txt_count = findViewById(R.id.txt_count);
        txt_amount = findViewById(R.id.txt_amount);
        txt_scratch = findViewById(R.id.txt_scratch);

        // All four values come from the launching intent's extras, so the activity must be started
        // with a Bundle. Bundle.getInt gives 0 for a missing "count", which makes card 0; with no
        // claim entries claimed is also 0, and the grid is hidden on the first response.
        allocate_scheme_id = getIntent().getExtras().getString("allocate_scheme_id");
        count = getIntent().getExtras().getInt("count");
        order_id = getIntent().getExtras().getString("id");
        target_product_id = getIntent().getExtras().getString("target_id");
        Log.d("fnboem", "c" + target_product_id);

        Log.d("orwpgbnkh","v"+ order_id);
        Log.d("alhkseo", "c" + count);
        // card starts equal to count; only pendingScheme can raise it past count.
        card = count;

        Log.d("wplvbnm", "Allo: " + allocate_scheme_id);

        list_pending_scheme = new ArrayList<>();
        list_pending_scheme1 = new ArrayList<>();

        list_claim_scratch = new ArrayList<>();
        list_claim_scratch_card = new ArrayList<>();
        getScratch(allocate_scheme_id);
    }

    /**
     * Fetches the card and claim data for one allocation and builds the grid from it. The request
     * is asynchronous: all screen updates happen in onResponse on the main thread, after onCreate
     * has returned.
     */
    private void getScratch(String allocate_scheme_id) {
        Log.d("epovbutr", "all: " + allocate_scheme_id);

        // The user cannot dismiss the dialog, so the screen stays blocked until one of the two
        // listeners below closes it.
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // A new Volley queue is created for each call rather than shared between the two request
        // methods.
        RequestQueue queue = Volley.newRequestQueue(ClaimScratchCardActivity.this);
        // Both requests go to the same endpoint from the string resources and are told apart only
        // by the "tag" form parameter.
        String url = getResources().getString(R.string.url);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissing before parsing means the dialog also closes when the JSON
                        // below fails to parse.
                        pDialog.dismiss();
                        Log.d("cvbertfghj", "dgdhg: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The success value is read but not compared, so any number is
                            // accepted. A missing or non-numeric key throws JSONException, jumps
                            // to the catch and leaves the grid without an adapter.
                            jsonObject.getInt("success");
                            JSONObject mainData = jsonObject.getJSONObject("data");

                            // Both arrays must be present under "data"; if either is missing,
                            // getJSONArray throws before any card is added.
                            JSONArray arrayCard = mainData.getJSONArray("card");
                            JSONArray arrayClaimCard = mainData.getJSONArray("claim_card");

                            // Each card's fields are also stored in the activity-level scheme_id,
                            // card_amount_rs and card_remain_quantity, which end up holding the
                            // last card's values.
                            for (int i = 0; i < arrayCard.length(); i++) {
                                JSONObject c = arrayCard.getJSONObject(i);

                                scheme_id = c.getString("scheme_id");
                                card_amount_rs = c.getString("card_amount_rs");
                                card_remain_quantity = c.getString("card_remain_quantity");

                                list_claim_scratch.add(new ScratchCardModel(
                                        scheme_id,card_amount_rs,card_remain_quantity));
                            }

                            // The claim fields are overwritten on each pass, so the header and
                            // claimed reflect the last "claim_card" entry. For entries with counts
                            // "1" then "3", claimed becomes 3. With no entry, none is claimed yet:
                            // "0".
                            for (int i = 0; i < arrayClaimCard.length(); i++) {
                                JSONObject c = arrayClaimCard.getJSONObject(i);

                                claim_card_count = c.getString("claim_card_count");
                                card_t_amount = c.getString("card_t_amount");
                                spin_win_amount = c.getString("spin_win_amount");

                                Log.d("wpvbmr","u: "+ claim_card_count+" : "+ card_t_amount+" : "+ spin_win_amount);

                                list_claim_scratch_card.add(new ClaimScratchCardModel(
                                        claim_card_count, card_t_amount, spin_win_amount));
                            }
                            // claim_card_count must be an integer string. A value like "2.0"
                            // throws NumberFormatException, which the JSONException catch below
                            // does not handle.
                            claimed = Integer.parseInt(claim_card_count);
                            // The adapter receives both count and card. These are equal here
                            // unless pendingScheme has already raised card.
                            adapter = new ClaimScratchAdapter(ClaimScratchCardActivity.this, list_claim_scratch, allocate_scheme_id,
                                    target_product_id, count, card, claimed);
                            gridView.setAdapter(adapter);
                            Log.d("fgfjg","gh: "+ claimed +" ---> "+ card);
                            // The header divides by count, not card, so it reads for example "2 /
                            // 5" even if pendingScheme has raised card to 6.
                            txt_count.setText(claim_card_count +" / "+count);
                            txt_amount.setText(card_t_amount+"  " + "Amount");

                            // All cards claimed: hide the grid and celebrate
                            if (claimed==card) {
                                txt_scratch.setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.GONE);
                                // Particles fire in all directions from a line just above the
                                // view, running from 100 pixels left of it to 100 pixels past its
                                // right edge. Each particle lives 5 seconds and fades out, and the
                                // stream emits 300 particles per second for 9 seconds.
                                konfettiView.build()
                                        .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                                        .setDirection(0.0, 359.0)
                                        .setSpeed(1f, 5f)
                                        .setFadeOutEnabled(true)
                                        .setTimeToLive(5000L)
                                        .addShapes(Shape.RECT, Shape.CIRCLE)
                                        .addSizes(new Size(12, 5f))
                                        .setPosition(-100f, Float.valueOf(konfettiView.getWidth() + 100f), -100f, Float.valueOf(-100f))
                                        .streamFor(300, 9000L);
                            }
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors only close the dialog; the grid stays empty and
                        // nothing is shown to the user.
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as a form-encoded POST body; the allocation id is the one
                // passed in, which onCreate takes from the intent.
                Map<String, String> params = new HashMap<>();
                params.put("tag", "scratch_card_get");
                params.put("allocate_scheme_id", allocate_scheme_id);
                Log.d("ClaimParam","ClaimParam"+params);
                return params;
            }
        };
        // Caching is turned off so each opening of the screen fetches the current claim state
        // rather than a stored response.
        jsonObjReq.setShouldCache(false);
        queue.add(jsonObjReq);
    }

    /**
     * Posts "order_wise_scheme" for an order and, only on success == 200, counts category "5" rows
     * into card. Rows with status "1" also go into claimed and total. Other success values are
     * ignored silently.
     */
    private void pendingScheme(String order_id) {
        // Unlike getScratch, no progress dialog is shown, so the grid stays usable while this
        // request runs.
        RequestQueue queue = Volley.newRequestQueue(ClaimScratchCardActivity.this);
        String url = getResources().getString(R.string.url);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("PendingSchemeRes", "PendingSchemeRes" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only 200 is handled; for any other value the response is dropped
                            // without touching card, claimed or the lists.
                            int success = jsonObject.getInt("success");

                            if (success == 200) {
                                JSONObject mainData = jsonObject.getJSONObject("data");

                                // Every listed key must exist on each row. One missing key throws
                                // JSONException and stops the loop, leaving the earlier rows
                                // already added to the lists.
                                JSONArray jsonArray = mainData.getJSONArray("ows");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject c = jsonArray.getJSONObject(i);

                                    String id = c.getString("id");
                                    String allocate_scheme_id = c.getString("allocate_scheme_id");
                                    String scheme_id = c.getString("scheme_id");
                                    String win_prod_id = c.getString("win_prod_id");
                                    String win_prod_name = c.getString("win_prod_name");
                                    String target_prod_id = c.getString("target_prod_id");
                                    String target_prod_name = c.getString("target_prod_name");
                                    String target_unit_id = c.getString("target_unit_id");
                                    String target_unit = c.getString("target_unit");
                                    String win_unit_id = c.getString("win_unit_id");
                                    String win_unit = c.getString("win_unit");
                                    String scheme_category = c.getString("scheme_category");
                                    String scheme_category_name = c.getString("scheme_category_name");
                                    String scheme_type = c.getString("scheme_type");
                                    String target_quantity = c.getString("target_quantity");
                                    String win_quantity = c.getString("win_quantity");
                                    String prize = c.getString("prize");
                                    String target_type = c.getString("target_type");
                                    String card_amount_rs = c.getString("card_amount_rs");
                                    String from_date = c.getString("from_date");
                                    String to_date = c.getString("to_date");
                                    String status = c.getString("status");
                                    String target_prod_img = c.getString("target_prod_img");
                                    String win_prod_img = c.getString("win_prod_img");
                                    String scheme_code = c.getString("scheme_code");

                                    // The full row goes into list_pending_scheme, which the
                                    // filtering pass below reads after this loop ends.
                                    list_pending_scheme.add(new PendingSchemeModel(id, allocate_scheme_id, scheme_id, win_prod_id, win_prod_name,
                                            target_prod_id, target_prod_name, target_unit_id, target_unit, win_unit_id, win_unit, scheme_category, scheme_category_name,
                                            scheme_type, target_quantity, win_quantity, prize, target_type, card_amount_rs, from_date, to_date,
                                            status, target_prod_img, win_prod_img, scheme_code));


                                    PendingSchemeModel newList = new PendingSchemeModel(id, allocate_scheme_id, scheme_id, win_prod_id, win_prod_name,
                                            target_prod_id, target_prod_name, target_unit_id, target_unit, win_unit_id, win_unit,
                                            scheme_category, scheme_category_name, scheme_type, target_quantity, win_quantity, prize,
                                            target_type, card_amount_rs, from_date, to_date,status, target_prod_img, win_prod_img, scheme_code);

                                    list_pending_scheme1.add(new PendingSchemeModel(id, allocate_scheme_id, scheme_id, win_prod_id, win_prod_name, target_prod_id, target_prod_name,
                                            target_unit_id, target_unit, win_unit_id, win_unit, scheme_category, scheme_category_name, scheme_type, target_quantity, win_quantity, prize,
                                            target_type, card_amount_rs, from_date, to_date, status, target_prod_img, win_prod_img,
                                            scheme_code));
                                }

                                // Clearing here discards the copies added in the loop above, so
                                // afterwards this list holds only the non-category-5 rows added in
                                // the pass below.
                                list_pending_scheme1.clear();
                                sList.clear();
                                // Categories and statuses are compared as exact strings, so a
                                // category of "05" or a status of " 1" does not match.
                                for (PendingSchemeModel scheme : list_pending_scheme) {
                                    if (scheme.getScheme_category().equals("5")){
                                        Log.d("bbbb","b"+card);
                                        // Rows whose target product id is already in sList are
                                        // passed over without changing any counter.
                                        if (!sList.contains(scheme.getTarget_prod_id())){
                                            // card and claimed increase from their current
                                            // values rather than being reset. Starting at card 3
                                            // and claimed 1, two category-5 rows with one status
                                            // "1" give card 5 and claimed 2.
                                            card++;
                                            if (scheme.getStatus().equals("1")){
                                                claimed++;
                                                // card_amount_rs must parse as an integer; a decimal
                                                // string throws NumberFormatException, which is not
                                                // caught here. For two claimed rows of "50" and
                                                // "20", total becomes 70 while total_amount ends at
                                                // 20.
                                                total_amount = Integer.parseInt(scheme.getCard_amount_rs());
                                                total = total + total_amount;
                                                Log.d("nnn","n"+claimed);
                                                Log.d("rrr","r"+total);
                                            }
                                            Log.d("almnbv","sdfgdsg");
                                        }else {
                                            Log.d("porvvmbg","sggds");

                                        }
                                        Log.d("aslghkfrpvm","sgddg");
                                    }else {
                                        // Rows of any other category go into list_pending_scheme1
                                        // and never affect card or claimed.
                                        list_pending_scheme1.add(scheme);
                                    }
                                }

                                // Here the grid stays visible but stops taking touches, unlike
                                // getScratch, which hides it and plays confetti on the same
                                // condition.
                                if (card == claimed){
                                    Log.d("yes","y"+card+claimed);
                                    gridView.setEnabled(false);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A failed request leaves card, claimed and every list as they were.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The order id is this method's parameter, not necessarily the order_id field read
                // from the intent.
                Map<String, String> params = new HashMap<>();
                params.put("tag", "order_wise_scheme");
                params.put("order_id", order_id);
                Log.d("OrderWiseScheme", "OrderWiseScheme" + params);
                return params;
            }
        };
        jsonObjReq.setShouldCache(false);
        queue.add(jsonObjReq);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow enabled in onCreate closes this screen; other items fall through
        // to the default handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
