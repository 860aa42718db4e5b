/*
 * Stand-in for Google Play services location (com.google.android.gms.location; Google Play services
 * cannot run here): how often, and after what movement, location updates are wanted.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3600000;
    long fastestInterval = -1;
    float smallestDisplacement;

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }

    // The stand-in always reads GPS and network together, so the priority changes nothing.
    public LocationRequest setPriority(int priority) {
        return this;
    }

    // Shortest time between two updates: the fastest interval when set, else the interval.
    long minTime() {
        return fastestInterval >= 0 ? fastestInterval : interval;
    }
}
