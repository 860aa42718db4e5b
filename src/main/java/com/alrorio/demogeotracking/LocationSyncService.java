/*
 * onStartCommand posts a foreground notification. On the first start that has location permission,
 * it also subscribes a LocationCallback to fused location updates on the main looper. Each
 * location in a delivered batch goes to postLocation, which builds a form POST with the employee
 * id from the session and the current local time, then adds it to a lazily created Volley queue.
 * onDestroy unsubscribes the callback and clears it. START_STICKY asks the system to recreate the
 * service if it is killed.
 */
package com.alrorio.demogeotracking;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.session.NewSessionManager;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Foreground service that runs while the employee is checked in. It takes location updates and
 * posts each position to the server with tag location_sync. AttendanceFragment starts and stops it.
 */
public class LocationSyncService extends Service {

    /**
     * On Android O and later the channel must exist before the notification is posted, and
     * onStartCommand creates it first.
     */
    private static final String CHANNEL_ID = "location_sync";
    private static final int NOTIFICATION_ID = 1001;

    FusedLocationProviderClient fusedLocationProviderClient;
    LocationCallback locationCallback;
    /**
     * Created on the first post and reused for every later one.
     */
    RequestQueue queue;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground on every start and every API level: AttendanceFragment counts the
        // service as running only while it is in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Location sync", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("Location sync")
                .setContentText("Your location is shared while you are checked in.")
                .setOngoing(true)
                .build());

        // Repeated starts keep the one subscription made by the first start.
        if (locationCallback == null) {
            startLocationUpdates();
        }
        // After the process is killed, the system recreates the service and calls onStartCommand
        // again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    private void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        // Updates aim for every 10 seconds, but may arrive as often as every 3 seconds when other
        // apps request location. Each arrival sends one POST per location.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Either fine or coarse permission is enough. With neither, the method returns before
        // locationCallback is set, so the field stays null and the next onStartCommand tries
        // again.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("LocationSyncService", "startLocationUpdates: no location permission");
            return;
        }
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // A result may carry several locations, and each becomes its own POST, in list
                // order.
                for (Location location : locationResult.getLocations()) {
                    postLocation(location.getLatitude(), location.getLongitude());
                }
            }
        };
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Callbacks run on the main thread, so postLocation reads the session and builds the
        // request there, while Volley sends it off that thread.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    private void postLocation(final double latitude, final double longitude) {
        // The employee is read at each post, from the session the login screen saved.
        LoginModel loginModel = new Gson().fromJson(new NewSessionManager(this).getUserDetails(), LoginModel.class);
        final String emp_id = loginModel.getEmployee_id();
        // The timestamp is taken when the post is built, not at the fix time. It uses the device's
        // default time zone and a 24-hour clock.
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("LocationSyncService", "onResponse: " + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("LocationSyncService", "onErrorResponse: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "location_sync");
                params.put("emp_id", emp_id);
                params.put("latitude", String.valueOf(latitude));
                params.put("longitude", String.valueOf(longitude));
                params.put("time", time);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        // The guard covers a service stopped before permission allowed a subscription. Clearing
        // the field lets a later start on this instance subscribe again.
        if (locationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service, so no binding is offered.
        return null;
    }
}
