/*
 * Shows a list of service complaints in a RecyclerView, one card per model, and lets the user mark
 * an unsolved complaint as resolved. onBindViewHolder fills each card and decides which rows are
 * visible from the customer type, the retailer name, the solved status and the logged-in user's
 * status. It then wires the resolve row to resolveServiceComplain. That method posts the employee
 * id and complaint id with Volley, and on a success code of 200 it asks ViewComplain to refresh
 * its fragments.
 */
package com.alrorio.demogeotracking.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Activity.ViewComplain;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ViewServiceComplainModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewServiceComplainAdapter extends RecyclerView.Adapter<ViewServiceComplainAdapter.MyViewHolder> {
    /**
     * Held by reference from the constructor. onBindViewHolder reads it by position and
     * getItemCount sizes it.
     */
    List<ViewServiceComplainModel> viewServiceComplainModels;
    Activity activity;
    /**
     * session, loginModel, emp_id and status are refilled on every bind from the stored user
     * details. The click handler reads the emp_id field at click time, so it sends whatever the
     * last bind stored.
     */
    NewSessionManager session;
    LoginModel loginModel;
    String emp_id;
    String customer_type;
    String status;

    public ViewServiceComplainAdapter(List<ViewServiceComplainModel> viewServiceComplainModels, Activity activity,String customer_type) {
        this.viewServiceComplainModels = viewServiceComplainModels;
        this.activity = activity;
        this.customer_type = customer_type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_service_complain_card_design, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ViewServiceComplainModel model =  viewServiceComplainModels.get(position);
        Log.d("sjhsdghhgdsghg","dsh: "+customer_type);
        // "New" and "Self" hide the party-name row and "Retailer" shows it. A null or other value
        // leaves the row as the recycled view had it.
        if (customer_type!=null){
            if (customer_type.equals("New")){
                holder.container_partyName.setVisibility(View.GONE);
            }else if (customer_type.equals("Self")){
                holder.container_partyName.setVisibility(View.GONE);

            }else if (customer_type.equals("Retailer")){
                holder.container_partyName.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the customer-type check, so a retailer name of the literal text "null" hides
        // the party-name row even for "Retailer".
        if (model.getRetailer_name().equals("null")){
            holder.container_partyName.setVisibility(View.GONE);

        }
        holder.txt_retailer_name.setText(model.getRetailer_name());
        holder.txt_address.setText(model.getComplaint_details());
        holder.txt_solved_status.setText(model.getSolved_status());
        holder.txt_solved_by.setText(model.getSolved_by());
        // Solved rows show the solved-by row and hide the resolve button. Unsolved rows hide the
        // solved-by row and show resolve.
        if (model.getSolved_status().equals("Solved")){
            holder.container_solve_by.setVisibility(View.VISIBLE);
            holder.container_resolve.setVisibility(View.GONE);
        }
        else {
            holder.container_solve_by.setVisibility(View.GONE);
            holder.container_resolve.setVisibility(View.VISIBLE);
        }


        // User details are parsed again for each card. A status of "0" then hides the party-name
        // row last, overriding both earlier checks.
        session = new NewSessionManager(activity);
        Gson gson = new Gson();
        loginModel = gson.fromJson(session.getUserDetails(), LoginModel.class);
        emp_id = loginModel.getEmployee_id();
        status = loginModel.getStatus();
        if(status.equals("0")){
            holder.container_partyName.setVisibility(View.GONE);
        }

        // Captures this bind's model, so each card sends its own complaint id. A later bind of the
        // same holder replaces the listener.
        holder.container_resolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resolveServiceComplain(emp_id,model.getId());
            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog, then posts the form fields to the url string
     * resource. Both the success and the error listener dismiss the dialog, so it stays up until
     * Volley answers.
     */
    private void resolveServiceComplain(String emp_id, String complaint_id){
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        String url = activity.getResources().getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("SolveService","SolveService"+response);
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a success value of 200 calls ViewComplain.refreshFragments. Any other
                    // value shows a toast. A reply that is not JSON, or that has no success field,
                    // only prints the stack trace.
                    int success = jsonObject.getInt("success");
                    if (success==200){
                        ViewComplain.refreshFragments();

                    }
                    else {
                        Toast.makeText(activity, "Not Resolve", Toast.LENGTH_SHORT).show();

                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only close the dialog, with no message and no refresh.
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Uses the method parameters, not the adapter fields, for emp_id and the complaint
                // id.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("tag", "resolve_service_complain");
                hashMap.put("emp_id", emp_id);
                hashMap.put("complain_id", complaint_id);
                Log.d("ResParam", "ResParam" + hashMap);

                return hashMap;
            }
        };
        // The response is kept out of Volley's cache.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    @Override
    public int getItemCount() {
        return viewServiceComplainModels.size() ;
    }

    /**
     * Holds the four text fields and the three rows whose visibility onBindViewHolder switches per
     * card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_retailer_name,txt_address,txt_solved_status,txt_solved_by;
        LinearLayout container_resolve,container_solve_by,container_partyName;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_retailer_name = itemView.findViewById(R.id.txt_retailer_name);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_solved_status = itemView.findViewById(R.id.txt_solved_status);
            txt_solved_by = itemView.findViewById(R.id.txt_solved_by);
            container_resolve = itemView.findViewById(R.id.container_resolve);
            container_solve_by = itemView.findViewById(R.id.container_solve_by);
            container_partyName = itemView.findViewById(R.id.container_partyName);
        }
    }
}
