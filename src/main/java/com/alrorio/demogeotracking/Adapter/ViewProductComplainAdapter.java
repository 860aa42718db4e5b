/*
 * Lists product complaints with the product id, retailer name, details, solved status, solver and
 * an image loaded by Glide. The party-name row's visibility comes first from the customer_type
 * given at construction and then from the logged-in user's status read from the session. Each bind
 * reads the employee id from the session into a field. Tapping resolve posts that id and the
 * complaint id to the server. A success code of 200 calls ViewComplain.refreshFragments so the
 * lists reload; any other code shows a toast.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Activity.ViewComplain;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewProductComplainModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewProductComplainAdapter extends RecyclerView.Adapter<ViewProductComplainAdapter.MyViewHolder> {
    Activity activity;
    List<ViewProductComplainModel> productComplainModels;
    LoginModel loginModel;
    NewSessionManager session;
    String emp_id,customer_type,status;

    public ViewProductComplainAdapter(Activity activity, List<ViewProductComplainModel> productComplainModels, String customer_type) {
        this.activity = activity;
        this.productComplainModels = productComplainModels;
        this.customer_type = customer_type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_complain_card_design, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ViewProductComplainModel model = productComplainModels.get(position);

        Log.d("ktjldglgjg", "sdh: "+customer_type);

        // "New" and "Self" hide the party-name row and "Retailer" shows it. A null or any other
        // customer_type leaves the layout's default.
        if (customer_type != null){
            if (customer_type.equals("New")){
                holder.container_partyName.setVisibility(View.GONE);
            } else if (customer_type.equals("Self")){
                holder.container_partyName.setVisibility(View.GONE);
            } else if (customer_type.equals("Retailer")){
                holder.container_partyName.setVisibility(View.VISIBLE);
            }
        }

        holder.txt_pro_name.setText(model.getProduct_id());
        holder.txt_retailer_name.setText(model.getRetailer_name());
        holder.txt_address.setText(model.getDetails());
        holder.txt_solved_status.setText(model.getSolved_status());
        holder.txt_solved_by.setText(model.getSolved_by());

        // The image URL is the image_url string resource with the model's image name appended, so
        // a name of "x.jpg" loads the resource prefix followed by "x.jpg".
        Glide.with(activity).load(activity.getResources().getString(R.string.image_url) + model.getImage()).into(holder.imageView);

        // Only the exact, case-sensitive "Solved" shows the solved-by row and hides the resolve
        // button. Every other value hides the solved-by row.
        if (model.getSolved_status().equals("Solved")) {
            holder.container_solved_by.setVisibility(View.VISIBLE);
            holder.container_resolve.setVisibility(View.GONE);
        } else {
            holder.container_solved_by.setVisibility(View.GONE);
            holder.container_resolve.setVisibility(View.VISIBLE);
        }

        // The session is re-read and parsed on every bind. emp_id and status therefore always
        // reflect the currently stored user.
        session = new NewSessionManager(activity);

        Gson gson = new Gson();
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);

        emp_id = loginModel.getEmployee_id();

        status = loginModel.getStatus();

        // A user status of "0" hides the party-name row even when customer_type is "Retailer",
        // because this check runs after the customer-type check.
        if (status.equals("0")){
            holder.container_partyName.setVisibility(View.GONE);
        }


        holder.container_resolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // emp_id here is the adapter field, read at tap time, while model is the complaint
                // captured at bind time.
                resolveProductComplain(emp_id, model.getId());


            }
        });

    }

    /**
     * A non-cancelable progress dialog blocks the screen until the request ends. Both the success
     * and error listeners dismiss it first, so it closes on every outcome. A new Volley queue is
     * created for each call.
     */
    private void resolveProductComplain(String emp_id, String id) {

        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(activity);
        String url = activity.getResources().getString(R.string.url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("SolveProduct", "SolveProduct" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws if "success" is missing or not numeric. The catch below then
                    // only prints the stack trace, and no toast is shown.
                    int success = jsonObject.getInt("success");

                    if (success == 200) {
                        // A 200 code refreshes the complaint lists through ViewComplain, which is
                        // expected to rebuild this adapter with updated solved statuses.
                        ViewComplain.refreshFragments();

                    } else {
                        Toast.makeText(activity, "Not Resolve", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors close the dialog without informing the user.
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "resolve_product_complain");
                params.put("emp_id", emp_id);
                params.put("complain_id", id);

                Log.d("CompResParam", "CompResParam" + params);
                return params;
            }
        };
        // Disabling the cache ensures a repeated tap sends a new request rather than reusing a
        // stored response.
        request.setShouldCache(false);
        queue.add(request);

    }

    @Override
    public int getItemCount() {
        return productComplainModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_pro_name, txt_retailer_name, txt_address, txt_solved_status, txt_solved_by;
        ImageView imageView;
        LinearLayout container_resolve, container_solved_by, container_partyName;

        public MyViewHolder(View itemView) {
            super(itemView);

            txt_pro_name = itemView.findViewById(R.id.txt_pro_name);
            txt_retailer_name = itemView.findViewById(R.id.txt_retailer_name);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_solved_status = itemView.findViewById(R.id.txt_solved_status);
            txt_solved_by = itemView.findViewById(R.id.txt_solved_by);
            imageView = itemView.findViewById(R.id.pro_image);
            container_resolve = itemView.findViewById(R.id.container_resolve);
            container_solved_by = itemView.findViewById(R.id.container_solved_by);
            container_partyName = itemView.findViewById(R.id.container_partyName);
        }
    }
}
