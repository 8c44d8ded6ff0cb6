package com.google.android.gms.ads;

/**
 * Stands in for Google Mobile Ads' AdRequest, made by new AdRequest.Builder().build(). No ad is
 * ever shown, so the request carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * Stands in for AdRequest.Builder.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
