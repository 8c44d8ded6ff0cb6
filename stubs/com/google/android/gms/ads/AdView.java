package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for Google Mobile Ads' banner AdView. No ad is ever shown: the view stays GONE and
 * loadAd does nothing.
 */
public class AdView extends View {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    /**
     * Unlike the SDK, no AdListener ever hears of the load.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
