/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): the
 * easing option PieChart.animateY takes. EaseInOutQuad is the one the code uses.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
