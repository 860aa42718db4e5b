/*
 * Stand-in for Google Play services tasks (com.google.android.gms.tasks; Google Play services cannot
 * run here): the token a call takes to be canceled. The stand-in calls complete at once, so there is
 * nothing left to cancel.
 */
package com.google.android.gms.tasks;

public class CancellationToken {
}
