/*
 * Builds a new default request on each call; the AdView must already have its ad unit and size
 * set.
 */
package helpers;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner of a screen's AdView with a plain ad request.
 */
public final class AdHelper {

    public static void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
