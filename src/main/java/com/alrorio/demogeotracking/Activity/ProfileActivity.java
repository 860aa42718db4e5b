/*
 * Shows the signed-in user's profile from data stored in the session, with no network call.
 * onCreate parses the session's user-details JSON into a LoginModel and turns the stored role code
 * into a label. It then writes the name, role, contact, email, city and a fixed version into the
 * text views. The action bar is hidden, so the back image, which calls finish, is the on-screen
 * way out.
 */
package com.alrorio.demogeotracking.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

public class ProfileActivity extends AppCompatActivity {
    TextView emp_name, emp_role, call, email, location, app_version;
    ImageView back;
    String str_emp_name, str_emp_role, str_call, str_email, str_location, str_app_version;

    LoginModel loginModel;
    NewSessionManager newSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        GpsProvider.onGPS(this);
        getSupportActionBar().hide();
        newSessionManager = new NewSessionManager(this);
        Gson gson = new Gson();
        loginModel = gson.fromJson(newSessionManager.getUserDetails(), LoginModel.class);
        newSessionManager.getUserRole();
        Log.d("TAG_fgkjvg", "onPostExecute: " + newSessionManager.getUserRole());
        str_emp_name = loginModel.getUsername();
        // Role codes map "1" to Distributor, "2" to Employee and "0" to Super Stockist. Any other
        // code leaves str_emp_role null, so the role view shows no text.
        if (newSessionManager.getUserRole().equals("1")) {
            str_emp_role = "Distributor";
        } else if(newSessionManager.getUserRole().equals("2")){
            str_emp_role = "Employee";
        }else if(newSessionManager.getUserRole().equals("0")){
            str_emp_role = "Super Stockist";
        }
        str_call = loginModel.getContact();
        str_email =loginModel.getEmail();
        str_location = loginModel.getScity();
        // A fixed string, displayed below as " Version : 1.0".
        str_app_version = "1.0";
        Log.d("TAG_fdgh545", "onCreate: " + str_emp_name + " ROLE " + str_emp_role + " CALL " + str_call + " EMAIL " + str_email + " LOCATION " + str_location);
        emp_name = findViewById(R.id.emp_name);
        emp_role = findViewById(R.id.emp_role);
        call = findViewById(R.id.call);
        email = findViewById(R.id.email);
        location = findViewById(R.id.location);
        app_version = findViewById(R.id.app_version);
        back = findViewById(R.id.back);
        emp_name.setText(str_emp_name);
        emp_role.setText(str_emp_role);
        call.setText(str_call);
        email.setText(str_email);
        location.setText(str_location);
        app_version.setText(" Version : " + str_app_version);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * GpsProvider.onGPS is called again each time the screen returns to the foreground, as it was
     * in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //register gps
        GpsProvider.onGPS(this);
    }
}
