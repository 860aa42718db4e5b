/*
 * Stand-in for Google Play services tasks (com.google.android.gms.tasks; Google Play services cannot
 * run here): called when a Task is canceled (the stand-in tasks never are).
 */
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
