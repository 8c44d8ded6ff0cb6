package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stands in for MPAndroidChart's BarData: the series a BarChart draws.
 */
public class BarData {
    private final List<BarDataSet> dataSets;

    public BarData(List<BarDataSet> dataSets) {
        // The list is kept as given, with no y range worked out, unlike MPAndroidChart's BarData.
        this.dataSets = dataSets;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }
}
