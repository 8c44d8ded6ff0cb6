package com.github.mikephil.charting.data;

/**
 * Stands in for MPAndroidChart's BarEntry (the library is not served): one bar's value y. The
 * stand-in chart draws bars in entry order, so x (the bar's position) is not kept.
 */
public class BarEntry {
    private final float y;

    public BarEntry(float x, float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
