/*
 * Hosts a tab layout over a view pager whose pages come from ViewPagerReceiveOrderAdapter, built
 * with the status of the logged-in user from the session. The "order" extra decides how the screen
 * is left: "0" opens DistributorOrderActivity before finishing, and any other value just finishes.
 */
package com.alrorio.demogeotracking.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Adapter.ReceiveOrderAdapter;
import com.alrorio.demogeotracking.Adapter.ViewPagerReceiveOrderAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.ReceiveOrderArray;
import com.alrorio.demogeotracking.Model.ReceivedOrderModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ReceiveOrder extends AppCompatActivity {

    RecyclerView recycler_receive_order;
    List<ReceivedOrderModel> list_receive_order;
    ReceiveOrderAdapter adapter;
    LinearLayoutManager manager;
    NewSessionManager sessionManager;
    LoginModel model;
    int error;
    String status,emp_id;
    List<ReceiveOrderArray> list_order_array;
    GifImageView nodatafound;
    String order;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerReceiveOrderAdapter vpadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_order);
        GpsProvider.onGPS(ReceiveOrder.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Receive Order");

        // Without the extra, order defaults to "1"; an extra that is present but holds null would
        // leave order null and make the equals checks below throw.
        if(getIntent().hasExtra("order"))
        {
            order = getIntent().getExtras().getString("order");
        }
        else
        {
            order="1";
        }
        sessionManager = new NewSessionManager(this);
        Gson gson = new Gson();

        // The status passed to the pager adapter is read from the login JSON stored in the
        // session.
        model = gson.fromJson(sessionManager.getUserDetails(), LoginModel.class);
        String status = model.getStatus();

        list_receive_order = new ArrayList<>();
        list_order_array = new ArrayList<>();

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        vpadapter = new ViewPagerReceiveOrderAdapter(getSupportFragmentManager(),status);
        viewPager.setAdapter(vpadapter);
        // The tabs take their titles from the pager adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // The case has no break, but it is the only case, so control just falls through to
                // the super call.
                if(order.equals("0"))
                {
                    startActivity(new Intent(ReceiveOrder.this,DistributorOrderActivity.class));
                    finish();
                }
                else
                {
                    finish();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GpsProvider.onGPS(ReceiveOrder.this);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the up button; super is not called, so finish is the only way out.
        if(order.equals("0"))
        {
            startActivity(new Intent(ReceiveOrder.this,DistributorOrderActivity.class));
            finish();
        }
        else
        {
            finish();
        }
    }
}
