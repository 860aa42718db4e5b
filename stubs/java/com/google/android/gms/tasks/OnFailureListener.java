/*
 * Stand-in for Google Play services tasks (com.google.android.gms.tasks; Google Play services cannot
 * run here): called when a Task fails.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
