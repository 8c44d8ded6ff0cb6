package helpers;

import com.google.android.gms.ads.AdView;

import o5.e_2;

/**
 * Loads the banner of a screen's AdView with a plain ad request.
 */
public final class AdHelper {

    public static void loadBanner(AdView adView) {
        adView.loadAd(new e_2(new e_2.a_2()));
    }
}
