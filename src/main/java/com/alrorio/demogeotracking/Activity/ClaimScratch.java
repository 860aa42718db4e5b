/*
 * Runs a prize wheel for one scheme allocation: a POST to the app's url string, tagged
 * Dcard_order_scheme, returns cards and claim data, and one wheel segment is built per distinct
 * scheme_id with its card amount as the label. The server's spin_win_amount fixes the target
 * segment in advance, so the spin button only animates the wheel toward it. When the wheel stops,
 * the scheme at that segment is posted as a claim, a dialog shows the amount, and its OK button
 * relaunches the screen with the same intent to load fresh data. Parsing fills str_index,
 * list_claim_scratch1 and data, which the button and the wheel listener read later, so the fetch
 * must succeed before a spin. A separate order_wise_scheme request tallies an order's schemes into
 * counters.
 */
package com.alrorio.demogeotracking.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.alrorio.demogeotracking.Adapter.ClaimScratchAdapter;
import com.alrorio.demogeotracking.Model.ClaimCardModel;
import com.alrorio.demogeotracking.Model.ClaimScratchModel;
import com.alrorio.demogeotracking.Model.PendingSchemeModel;
import com.alrorio.demogeotracking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class ClaimScratch extends AppCompatActivity  {
    LinearLayout cont_main;
     AlertDialog.Builder builder;
    MediaPlayer mediaPlayer;
    TextView txt_coin;
    Button btn_spin;
    List<ClaimCardModel> list_claim_card;
    TextView total_txt,txt_count,chance_txt;
    TextView txt_amount;
    GridView gridView;
    ArrayList<ClaimScratchModel> list_claim_scratch;
    /**
     * Holds the first ClaimScratchModel of each scheme_id in first-seen order; data gets one item
     * per entry in the same loop, so a wheel index picks the same position in both lists.
     */
    ArrayList<ClaimScratchModel> list_claim_scratch1;
    List<PendingSchemeModel> list_pending_scheme;
    List<PendingSchemeModel> list_pending_scheme1;
    KonfettiView konfettiView;
    ClaimScratchAdapter adapter;
    String str_count1;
    String card_amount_rs,str_id,str_amount;
    String str_scheme_id;
    int index;
    String card_t_amount,spin_win_amount;
    /**
     * str_index is the wheel target as text, written only in getSpin's success branch and read by
     * the spin button; claim_card_count and card_t_amount keep the values of the last claim_card
     * entry in the response.
     */
    String claim_card_count,card_remain_quantity,str_index;
    String scheme_id;
   /**
    * count comes from the intent extra "count" and is compared as text with claim_card_count to
    * lock the spin button.
    */
   int count;
   String allocate_scheme_id,order_id;
    ImageView imageView;
    /**
     * card, claimed and total are only raised by pendingScheme and never reset, so each call adds
     * to the counts left by earlier calls.
     */
    int card = 0;
    int claimed = 0;
    int total_amount = 0;
    int total = 0;
    String target_product_id;
    /**
     * sList and sList2 are scratch lists of scheme ids in getSpin; pendingScheme reuses sList for
     * target product ids.
     */
    ArrayList<String> sList,sList2;
    ArrayList<String> amounts,scheme_ids;

    String s[] = {"10", "25", "8", "50", "100", "500"};
    /**
     * Wheel items, appended in getSpin and handed to the wheel with setData. The list is never
     * cleared, so a fresh wheel comes from the OK handler starting a new instance.
     */
    List<LuckyItem> data = new ArrayList<>();

    /**
     * ind and ind2 hold, as text, the amount index and the scheme index of each card in response
     * order; they feed only log output.
     */
    ArrayList<String> ind,ind2;
    /**
     * Reads the extras allocate_scheme_id, count, id and target_id, so getExtras() must be
     * non-null, then starts the fetch and wires the button and wheel listener. The wheel is a
     * local, so getSpin receives it as a parameter and the listeners capture it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_scratch);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Claim Spin");
        LuckyWheelView luckyWheelView  = (LuckyWheelView) findViewById(R.id.luckyWheel);
        imageView = (ImageView)findViewById(R.id.image);
        sList = new ArrayList<>();
        sList2 = new ArrayList<>();
        amounts = new ArrayList<String>();
        scheme_ids = new ArrayList<String>();
        ind = new ArrayList<String>();
        ind2 = new ArrayList<String>();
        txt_coin = (TextView) findViewById(R.id.coin_txt);
        chance_txt = (TextView) findViewById(R.id.chancetxt);
        total_txt = (TextView) findViewById(R.id.txt_amount);
        cont_main = (LinearLayout) findViewById(R.id.cont_main);
        btn_spin = (Button) findViewById(R.id.play);
        Glide.with(this).load(R.drawable.loader).into(imageView);
        builder = new AlertDialog.Builder(this);
        list_pending_scheme = new ArrayList<>();
        list_pending_scheme1 = new ArrayList<>();
        list_claim_card = new ArrayList<>();
        allocate_scheme_id = getIntent().getExtras().getString("allocate_scheme_id");
        count = getIntent().getExtras().getInt("count");
        order_id = getIntent().getExtras().getString("id");
        target_product_id = getIntent().getExtras().getString("target_id");
        Log.d("wwww","c"+target_product_id);
        Log.d("vvvv","v"+order_id);
        Log.d("ccccc","c"+count);
        // total_txt, bound to the txt_amount view, shows the spin count passed in; nothing else in
        // this class writes it.
        total_txt.setText(String.valueOf(count));
        Log.d("Allo","Allo"+allocate_scheme_id);
        list_claim_scratch = new ArrayList<>();
        list_claim_scratch1 = new ArrayList<>();
        // One MediaPlayer serves every spin: started on click, stopped when the wheel settles and
        // reset in the OK handler before the restart.
        mediaPlayer = MediaPlayer.create(ClaimScratch.this, R.raw.s1);
        getSpin(allocate_scheme_id,luckyWheelView);
          btn_spin.setOnClickListener(new View.OnClickListener() {
            // Integer.parseInt needs str_index to hold a number, so a press relies on getSpin's
            // success branch having run; the wheel then spins toward the segment at that index.
            @Override
            public void onClick(View v) {
                mediaPlayer.start();
                luckyWheelView.startLuckyWheelWithTargetIndex(Integer.parseInt(str_index));
            }
        });

        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {

                // The index the wheel reports picks the scheme from list_claim_scratch1 and the
                // label from data, which line up because getSpin fills both in one loop. parseInt
                // then String.valueOf turns a card_t_amount such as "050" into "50", and a
                // non-numeric value throws NumberFormatException.
                mediaPlayer.stop();
                str_scheme_id = list_claim_scratch1.get(index).getScheme_id();
                txt_coin.setText(String.valueOf(Integer.parseInt(card_t_amount)));

               // The claim is posted without waiting for its reply; the dialog opens straight away
               // whatever the claim's outcome.
               claimCard(allocate_scheme_id,str_scheme_id,target_product_id);
                View view = LayoutInflater.from(ClaimScratch.this).inflate(R.layout.wining_dialogview, null);
                builder.setView(view);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // The dialog is shown first, because its window background and the inflated views
                // reached through findViewById are set up by show().
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView coinamount = (TextView) alertDialog.findViewById(R.id.coin_amount);
                    coinamount.setText(String.valueOf(data.get(index).topText));
                Button okbtn = (Button) alertDialog.findViewById(R.id.okbtn);
                okbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // finish then startActivity(getIntent()) relaunches this screen with the
                        // same extras, so a new instance fetches fresh spin data and builds the
                        // wheel from an empty data list.
                        mediaPlayer.reset();
                        alertDialog.dismiss();
                        finish();
                        startActivity(getIntent());
                    }
                });

            }

        });
    }
    /**
     * Returns a value from 0 to data.size() - 2; Random.nextInt needs a positive bound, so data
     * must hold at least two items.
     */
    private int getRandomIndex() {
        Random rand = new Random();
        return rand.nextInt(data.size() - 1);
    }
    /**
     * Posts tag claim_digital_card with the allocation, the scheme at the stopped segment and the
     * target product. The reply is only logged and its success value read, and the error listener
     * does nothing.
     */
    private void claimCard(String allocate_scheme_id, String str_scheme_id, String target_product_id) {
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ClaimSpeen","Claim: "+response);
                try {
                    JSONObject object = new JSONObject(response);
                    object.getInt("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("tag","claim_digital_card");
                params.put("allocate_scheme_id",allocate_scheme_id);
                params.put("scheme_id",str_scheme_id);
                params.put("target_product_id",target_product_id);
                Log.d("SPParam","Param: "+params);
                return params;
            }
        };
        // With caching off, Volley sends every claim to the server instead of answering from a
        // stored reply; each call builds its own RequestQueue.
        stringRequest.setShouldCache(false);
  queue.add(stringRequest);
    }
    /**
     * Loads the cards and claim state for one allocation and builds the wheel from them. The
     * progress dialog cannot be cancelled and is dismissed on both reply and error, so the screen
     * stays blocked until the request ends.
     */
    private void getSpin(String allocate_scheme_id, LuckyWheelView luckyWheelView) {
        Log.d("allrjejr", "all: "+allocate_scheme_id);
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Views are shown before parsing and hidden again in the else branch when success
                // is not 200; a response that fails to parse hides the spin button again. A
                // network error leaves them in their layout state.
                imageView.setVisibility(View.VISIBLE);
                luckyWheelView.setVisibility(View.VISIBLE);
                txt_coin.setVisibility(View.VISIBLE);
                cont_main.setVisibility(View.VISIBLE);
                btn_spin.setVisibility(View.VISIBLE);
                pDialog.dismiss();
                Log.d("ScratchResp","ScratchResp"+response);
                list_claim_scratch1.clear();
                try {
                    JSONObject object = new JSONObject(response);
                    int success = object.getInt("success");
                    if (success==200)
                    {
                        JSONObject object1 = object.getJSONObject("data");
                        // A missing success, data, card or claim_card key throws JSONException and
                        // lands in the catch below.
                        JSONArray card = object1.getJSONArray("card");
                        JSONArray claim_card = object1.getJSONArray("claim_card");
                        for (int i=0; i<card.length(); i++)
                    {
                        JSONObject object2 = card.getJSONObject(i);
                         scheme_id = object2.getString("scheme_id");
                        card_amount_rs = object2.getString("card_amount_rs");
                        card_remain_quantity = object2.getString("card_remain_quantity");
                        if (!scheme_ids.contains(scheme_id)) {
                            amounts.add(card_amount_rs);
                        }
                        scheme_ids.add(scheme_id);
                        // amounts holds the amount of the first card of each scheme_id, one per
                        // wheel segment; scheme_ids every scheme_id. Both stored indexes are the
                        // first occurrence of the value, so repeated amounts or scheme ids share
                        // one index: amounts "10","25","10" give 0, 1, 0. amounts and scheme_ids
                        // are never cleared, and each activity instance calls getSpin once.
                        list_claim_scratch.add(new ClaimScratchModel(scheme_id,card_amount_rs,amounts.indexOf(card_amount_rs),scheme_ids.indexOf(scheme_id)));
                        ind.add(String.valueOf(amounts.indexOf(card_amount_rs)));
                        ind2.add(String.valueOf(scheme_ids.indexOf(scheme_id)));
                    }
                    // Each claim_card entry overwrites the three fields, so only the last entry's
                    // count, total and win amount drive the screen; list_claim_card keeps every
                    // entry.
                    for (int i = 0 ;i<claim_card.length() ; i++)
                    {
                        JSONObject object3 = claim_card.getJSONObject(i);
                         claim_card_count = object3.getString("claim_card_count");
                        card_t_amount = object3.getString("card_t_amount");
                        spin_win_amount = object3.getString("spin_win_amount");
                        Log.d("uuu","u: "+claim_card_count+" : "+card_t_amount+" : "+spin_win_amount);
                        list_claim_card.add(new ClaimCardModel(claim_card_count,card_t_amount,spin_win_amount));
                    }
                    // str_index is the position of spin_win_amount in amounts, which holds the
                    // wheel segments' amounts in segment order. indexOf gives the first match, so
                    // with amounts ["10","25","10"] and a win of "10" the target is "0"; an amount
                    // on no segment gives "-1".
                    str_index = String.valueOf(amounts.indexOf(spin_win_amount));
                        Log.d("gjfd","gh: "+amounts+" --- "+amounts.indexOf(spin_win_amount));
                        list_claim_scratch1.clear();
                        sList.clear();
                        String s = null;
                        // This loop only leaves the last entry of ind in s, for the log line after
                        // it.
                        for (int i =0; i<ind.size(); i++)
                        {
                           s = ind.get(i);
                        }
                        Log.d("Indgf","I: "+ind+" ---> "+s);
                        // sList gathers every card's scheme_id and sList2 the ids already taken,
                        // so the next loop keeps the first card of each scheme: cards with scheme
                        // ids A, A, B give two entries, A's first card then B's.
                        for (int i =0;i<list_claim_scratch.size();i++)
                        {
                            sList.add(list_claim_scratch.get(i).getScheme_id());
                            Log.d("YYY","Y: "+str_id+" ----> "+str_amount);
                        }
                        for (ClaimScratchModel scratch : list_claim_scratch) {
                            Log.d("sList","s:"+sList+scratch.getScheme_id());
                            Log.d("ListClaim","List: "+sList2);
                            if (sList.contains(scratch.getScheme_id())) {
                                if (sList2.contains(scratch.getScheme_id())) {
                                    Log.d("ncxbccxb","u:");
                                } else{
                                    Log.d("weuoitueit","u:");
                                    sList2.add(scratch.getScheme_id());
                                    // add to a list that has no duplicates
                                    list_claim_scratch1.add(scratch);
                                }
                            }
                        }
                        // These are colour resource ids; getColor with a null theme turns each
                        // into a colour value.
                        List<Integer> color_list = new ArrayList<>();
                        color_list.add(R.color.color1);
                        color_list.add(R.color.color2);
                        color_list.add(R.color.color3);
                        color_list.add(R.color.color4);
                        color_list.add(R.color.color5);
                        color_list.add(R.color.color6);
                        for (int i =0; i<list_claim_scratch1.size(); i++)
                        {
                            str_amount = list_claim_scratch1.get(i).getCard_amount_rs();
                            str_id = list_claim_scratch1.get(i).getScheme_id();
                            // index2 is the scheme_id's first position in scheme_ids. It picks the
                            // segment colour, the six entries of color_list taken in turn.
                            index = list_claim_scratch1.get(i).getIndex2();
                            Log.d("jertlkjfkljklfd","Y: "+str_id+" ----> "+str_amount+" ---> "+index);

                            LuckyItem luckyItem1 = new LuckyItem();
                            luckyItem1.topText = str_amount;
                            luckyItem1.icon = R.drawable.rupee;
                            // index2 counts repeated entries in scheme_ids, so it can exceed five:
                            // an index of 7 gives 7 % 6 = 1, the second colour, and two segments
                            // can share a colour.
                            luckyItem1.color = getResources().getColor(color_list.get(index % color_list.size()), null);
                            data.add(luckyItem1);
                        }
                        luckyWheelView.setData(data);
                        // setRound(5) sets the number of rounds in the spin animation; touch is
                        // disabled so the wheel turns only through the button.
                        luckyWheelView.setRound(5);
                        luckyWheelView.setTouchEnabled(false);

                        // card here is the local JSON array from the response, which hides the int
                        // field of the same name inside this branch.
                        Log.d("well", "w" + card + claimed);
                        txt_coin.setText(card_t_amount);
                        chance_txt.setText(claim_card_count);
                        // Comparing text means count 3 matches "3" but not "03"; on a match every
                        // spin is used and the button is disabled with a message.
                        if (String.valueOf(count).equals(claim_card_count)){
                            btn_spin.setText("Your Spin is Complete");
                            btn_spin.setEnabled(false);
                            }
                    }
                    else {
                        imageView.setVisibility(View.GONE);
                        luckyWheelView.setVisibility(View.GONE);
                        txt_coin.setVisibility(View.GONE);
                        cont_main.setVisibility(View.GONE);
                        btn_spin.setVisibility(View.GONE);
                        Toast.makeText(ClaimScratch.this, "No Scratch Card Available", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    btn_spin.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is dismissed; str_index, data and the lists
                // stay as they were.
                pDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The server tells operations apart by the tag value; every request in this class
                // posts to the same url string resource.
                Map<String,String> params = new HashMap<>();
                params.put("tag","Dcard_order_scheme");
                params.put("allocate_scheme_id",allocate_scheme_id);
                Log.d("ClaimParam","ClaimParam"+params);
                return params;

            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);

    }

    /**
     * Returns a colour resource id, not a resolved colour, chosen uniformly from the six entries;
     * a caller needs getColor to turn it into a colour value.
     */
    public int getRandomColor() {
        List<Integer> color_list = new ArrayList<>();
        color_list.add(R.color.color1);
        color_list.add(R.color.color2);
        color_list.add(R.color.color3);
        color_list.add(R.color.color4);
        color_list.add(R.color.color5);
        color_list.add(R.color.color6);
        Random random = new Random();
        // generate a random integer from 0 up to (not including) the size of the color list
        int randomInt = random.nextInt(color_list.size());

        Log.d("vnmritp","R: "+randomInt);
        return color_list.get(randomInt);
    }

    /**
     * The toolbar home arrow closes the screen; super still runs after finish, for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches schemes for an order. Category "3" schemes are tallied into card, claimed and total,
     * and the rest go to list_pending_scheme1.
     */
    private void pendingScheme(String order_id) {
        // Posts tag order_wise_scheme with the order id, on a fresh queue with caching off; the
        // error listener does nothing.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("PendingSchemeRes","PendingSchemeRes"+response);
                try {
                    JSONObject object = new JSONObject(response);
                    int i = object.getInt("success");
                    if (i==200)
                    {
                        JSONObject object1 = object.getJSONObject("data");
                        JSONArray array = object1.getJSONArray("ows");
                        // Each object in data.ows must hold all twenty-five string fields; a
                        // missing key throws JSONException, ends the loop and skips the tally,
                        // leaving the entries already added.
                        for (int j = 0 ; j<array.length(); j++)
                        {
                            JSONObject object2 = array.getJSONObject(j);
                            String id = object2.getString("id");
                            // These locals shadow the activity's allocate_scheme_id and scheme_id
                            // fields, so the fields keep their values.
                            String allocate_scheme_id = object2.getString("allocate_scheme_id");
                            String scheme_id = object2.getString("scheme_id");
                            String win_prod_id = object2.getString("win_prod_id");
                            String win_prod_name = object2.getString("win_prod_name");
                            String target_prod_id = object2.getString("target_prod_id");
                            String target_prod_name = object2.getString("target_prod_name");
                            String target_unit_id = object2.getString("target_unit_id");
                            String target_unit = object2.getString("target_unit");
                            String win_unit_id = object2.getString("win_unit_id");
                            String win_unit = object2.getString("win_unit");
                            String scheme_category = object2.getString("scheme_category");
                            String scheme_category_name = object2.getString("scheme_category_name");
                            String scheme_type = object2.getString("scheme_type");
                            String target_quantity = object2.getString("target_quantity");
                            String win_quantity = object2.getString("win_quantity");
                            String prize = object2.getString("prize");
                            String target_type = object2.getString("target_type");
                            String card_amount_rs = object2.getString("card_amount_rs");
                            String from_date = object2.getString("from_date");
                            String to_date = object2.getString("to_date");
                            String status = object2.getString("status");
                            String target_prod_img = object2.getString("target_prod_img");
                            String win_prod_img = object2.getString("win_prod_img");
                            String scheme_code = object2.getString("scheme_code");
                            list_pending_scheme.add(new PendingSchemeModel(id,allocate_scheme_id,scheme_id,win_prod_id,win_prod_name,target_prod_id,target_prod_name,target_unit_id,target_unit,win_unit_id,win_unit,scheme_category,scheme_category_name,scheme_type,target_quantity,win_quantity,prize,target_type,card_amount_rs,from_date,to_date,status,target_prod_img,win_prod_img,scheme_code));
                            new PendingSchemeModel(id,allocate_scheme_id,scheme_id,win_prod_id,win_prod_name,target_prod_id,target_prod_name,target_unit_id,target_unit,win_unit_id,win_unit,scheme_category,scheme_category_name,scheme_type,target_quantity,win_quantity,prize,target_type,card_amount_rs,from_date,to_date,status,target_prod_img,win_prod_img,scheme_code);
                            list_pending_scheme1.add(new PendingSchemeModel(id,allocate_scheme_id,scheme_id,win_prod_id,win_prod_name,target_prod_id,target_prod_name,target_unit_id,target_unit,win_unit_id,win_unit,scheme_category,scheme_category_name,scheme_type,target_quantity,win_quantity,prize,target_type,card_amount_rs,from_date,to_date,status,target_prod_img,win_prod_img,scheme_code));

                        }

                        // list_pending_scheme1 is emptied here so the loop below refills it with
                        // non-category "3" schemes only; list_pending_scheme is never cleared and
                        // keeps growing across calls.
                        list_pending_scheme1.clear();
                        sList.clear();
                        for (PendingSchemeModel scheme : list_pending_scheme) {
                            if (scheme.getScheme_category().equals("3")){
                                Log.d("bbbb","b"+card);
                                // A category "3" scheme whose target_prod_id is not in sList
                                // counts as one card, and as claimed when its status is "1".
                                if (!sList.contains(scheme.getTarget_prod_id())) {
                                    card = card+1;
                                    if (scheme.getStatus().equals("1"))
                                    {
                                        claimed = claimed+1;
                                        // A non-numeric card_amount_rs throws
                                        // NumberFormatException, which the JSONException catch
                                        // does not handle.
                                        total_amount = Integer.parseInt(scheme.getCard_amount_rs());
                                        // total sums the amounts of status "1" cards, so "50" and
                                        // "100" give claimed = 2 and total = 150. total_amount
                                        // keeps only the last amount.
                                        total = total + total_amount;
                                        Log.d("nnn","n"+claimed);
                                        Log.d("rrr","r"+total);
                                    }
                                    Log.d("Target_id","sdfgdsg");
                                }else{
                                    Log.d("Else","sggds");
                                }
                                Log.d("SchemeCat","sgddg");
                            }else {
                                list_pending_scheme1.add(scheme);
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

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("tag","order_wise_scheme");
                params.put("order_id",order_id);
                Log.d("OrderWiseScheme","OrderWiseScheme"+params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
}
