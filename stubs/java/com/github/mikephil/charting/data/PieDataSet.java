/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): the
 * slices of a pie with their colours (used in turn) and the size of the value text, in sp. The label
 * names the set in a legend, which this stand-in does not draw, so it is not kept.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float valueTextSize = 17f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
