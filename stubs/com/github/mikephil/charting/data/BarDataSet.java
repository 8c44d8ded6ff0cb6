package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stands in for MPAndroidChart's BarDataSet: the entries of one series (its label, for the
 * legend, is not drawn by the stand-in chart).
 */
public class BarDataSet {
    private final List<BarEntry> values;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
    }

    public List<BarEntry> getValues() {
        return values;
    }
}
