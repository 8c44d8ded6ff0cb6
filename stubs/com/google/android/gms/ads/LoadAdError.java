package com.google.android.gms.ads;

/**
 * Stands in for Google Mobile Ads' LoadAdError: what a failed load reports. No ad is ever shown:
 * every load fails with one.
 */
public class LoadAdError extends AdError {

    /**
     * Unlike the SDK's LoadAdError, this one has no ResponseInfo.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
