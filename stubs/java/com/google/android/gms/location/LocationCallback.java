/*
 * Stand-in for Google Play services location (com.google.android.gms.location; Google Play services
 * cannot run here): receives the positions a requestLocationUpdates call asked for.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
