/*
 * Stand-in for MPAndroidChart, which no registry serves: a pie's entries and the colours its
 * slices take in turn.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<Integer>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    // Gaps and the shift of a tapped slice are not drawn by the stand-in.
    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }
}
