/*
 * Stand-in for Google Play services location (com.google.android.gms.location; Google Play services
 * cannot run here): the answer of a settings check that passed.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
