package com.google.android.gms.ads;

/**
 * Stands in for Google Mobile Ads' AdError: why an ad did not load or show. No ad is ever shown.
 */
public class AdError {
    /**
     * Only a message is kept; the SDK's AdError also carries a code and a domain.
     */
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
