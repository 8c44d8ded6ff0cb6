package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Stands in for MPAndroidChart's BarChart (the library is not served). It draws one bar per
 * entry of the data it is given, side by side in entry order, each as high as its value against
 * the largest value, on a base line; the series follow one another, each in its own colour.
 */
public class BarChart extends View {
    private static final int[] COLORS = {0xFF3F51B5, 0xFFFF9800, 0xFF4CAF50, 0xFFE91E63};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint();
    private BarData data;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(2f);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Only bars and a base line are drawn; there are no axis labels, grid, legend or value text,
     * unlike MPAndroidChart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float base = getHeight() - getPaddingBottom();
        canvas.drawLine(left, base, left + width, base, axisPaint);
        // With no data only the base line is drawn, whereas MPAndroidChart shows its no-data text.
        if (data == null) {
            return;
        }
        int count = 0;
        float max = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                count++;
                max = Math.max(max, entry.getY());
            }
        }
        if (count == 0 || max <= 0f) {
            return;
        }
        float slot = width / count;
        int i = 0;
        int series = 0;
        for (BarDataSet set : data.getDataSets()) {
            barPaint.setColor(COLORS[series++ % COLORS.length]);
            for (BarEntry entry : set.getValues()) {
                float x = left + i++ * slot;
                float h = Math.max(0f, entry.getY()) / max * (base - top);
                canvas.drawRect(x + slot * 0.15f, base - h, x + slot * 0.85f, base, barPaint);
            }
        }
    }
}
