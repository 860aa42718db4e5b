package com.alrorio.demogeotracking.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alrorio.demogeotracking.Fragment.AttendanceFragment;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The hub after login: attendance on top, then one entry per screen, and Logout.
 */
public class DashboardActivity extends AppCompatActivity {
    private static final int RC_LOCATION = 101;
    AttendanceFragment attendanceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        int[] entries = {R.id.btn_add_order, R.id.btn_distributor_order, R.id.btn_purchase_order, R.id.btn_ss_order,
                R.id.btn_view_order, R.id.btn_receive_order, R.id.btn_dispatch_order, R.id.btn_view_dispatch,
                R.id.btn_view_stock, R.id.btn_stock_survey, R.id.btn_view_complain, R.id.btn_daily_visit,
                R.id.btn_view_expenses, R.id.btn_leave, R.id.btn_notification, R.id.btn_allocate_target,
                R.id.btn_schemes, R.id.btn_claimed_schemes, R.id.btn_profile};
        Class<?>[] screens = {MainActivity.class, DistributorOrderActivity.class, PurchaseOrderActivity.class, SSOrderActivity.class,
                ViewOrderActivity.class, ReceiveOrder.class, DispatchActivity.class, ViewDispatchActivity.class,
                ViewStockActivity.class, StockSurveyView.class, ViewComplain.class, DailyVisitActivity.class,
                ViewExpenses.class, ViewApplyForLeave.class, NotificationActivity.class, SSAllocateTarget.class,
                DisplaySchemes.class, WinnerActivity.class, ProfileActivity.class};
        for (int i = 0; i < entries.length; i++) {
            final Class<?> screen = screens[i];
            findViewById(entries[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DashboardActivity.this, screen));
                }
            });
        }
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NewSessionManager(DashboardActivity.this).logoutUser();
                startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
                finish();
            }
        });
        if (savedInstanceState == null) {
            attendanceFragment = new AttendanceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.attendance_container, attendanceFragment).commit();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, RC_LOCATION);
        } else {
            attendanceFragment = (AttendanceFragment) getSupportFragmentManager().findFragmentById(R.id.attendance_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        attendanceFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, attendanceFragment);
    }
}
