/*
 * Stand-in for Google Play services location (com.google.android.gms.location; Google Play services
 * cannot run here): the location settings check. It passes when the GPS provider is enabled, else it
 * fails with a ResolvableApiException (RESOLUTION_REQUIRED) that opens the location settings.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return new Task<>(new LocationSettingsResponse(), null);
        }
        return new Task<>(null, new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED));
    }
}
