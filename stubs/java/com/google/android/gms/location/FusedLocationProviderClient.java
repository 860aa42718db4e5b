/*
 * Stand-in for Google Play services location (com.google.android.gms.location; Google Play services
 * cannot run here): the device's position, read from android.location.LocationManager. The current
 * location is the last known one of the GPS provider, else of the network provider (null when
 * neither has one). Updates come from both providers; a last known position, if any, is delivered
 * first. Missing location permission fails the task.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    // Shared by all clients: callers remove updates through a new client of their own.
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        try {
            return new Task<>(lastKnownLocation(), null);
        } catch (SecurityException e) {
            return new Task<>(null, e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            for (String provider : PROVIDERS) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, request.minTime(),
                            request.smallestDisplacement, listener, looper);
                }
            }
            LISTENERS.put(callback, listener);
            final Location last = lastKnownLocation();
            if (last != null) {
                new Handler(looper).post(() -> {
                    if (LISTENERS.get(callback) == listener) {
                        listener.onLocationChanged(last);
                    }
                });
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(listener);
            return new Task<>(null, e);
        }
        return new Task<>(null, null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = LISTENERS.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return new Task<>(null, null);
    }

    private Location lastKnownLocation() {
        for (String provider : PROVIDERS) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }
}
