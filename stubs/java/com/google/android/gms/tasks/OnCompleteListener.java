/*
 * Stand-in for Google Play services tasks (com.google.android.gms.tasks; Google Play services cannot
 * run here): called when a Task completes, successfully or not.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
