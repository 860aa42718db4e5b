/*
 * Stand-in for Google Play services (com.google.android.gms.common.api; Google Play services cannot
 * run here): a failed call the user can fix; here, location being off, fixed in the system's
 * location settings.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(int statusCode) {
        super(statusCode);
    }

    // Opens the location settings; the activity gets requestCode back in onActivityResult.
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
