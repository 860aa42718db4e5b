/*
 * A static helper that checks the GPS provider. When GPS is off and no earlier dialog is still on
 * screen, it builds a yes/no dialog whose yes button opens the system location settings.
 */
package com.alrorio.demogeotracking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;

import androidx.appcompat.app.AlertDialog;

/**
 * GPS check of every screen: when the GPS provider is off, offers the location settings screen.
 */
public class GpsProvider {
    /**
     * Static, so it is shared by every caller. The isShowing check therefore covers a dialog
     * opened from any screen. The field keeps the last dialog, and with it that dialog's context.
     */
    private static AlertDialog dialog;

    public static void onGPS(final Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // One dialog at a time: onCreate and onResume both call this.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setMessage("Your GPS seems to be disabled, want to enable it?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Cancelling dismisses the dialog, so the next onGPS call while GPS is
                        // still off shows a new one.
                        dialog.cancel();
                    }
                })
                .create();
        dialog.show();
    }
}
