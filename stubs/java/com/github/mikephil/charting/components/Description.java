/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): the
 * chart's description. No caller gives it a text, so the chart has no description to draw and
 * setEnabled has nothing to switch.
 */
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
