/*
 * Stand-in for Google Play services location (com.google.android.gms.location; Google Play services
 * cannot run here): what a settings check is for. SettingsClient only checks that GPS is on, whatever
 * the requests, so none are kept.
 */
package com.google.android.gms.location;

public class LocationSettingsRequest {
    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
