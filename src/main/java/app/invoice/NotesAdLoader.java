/*
 * Receives the result of loading an interstitial ad for the notes list screen and stores the ad in
 * the activity's adHelper field, or clears that field when loading fails.
 */
package app.invoice;

import com.lanrafen.pharmainvoice.utils.NotesActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class NotesAdLoader extends InterstitialAdLoadCallback {
    public final NotesActivity activity;

    public NotesAdLoader(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.adHelper = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAdHelper) {
        activity.adHelper = interstitialAdHelper;
        // Attaching the callback here is what clears adHelper again once this ad is displayed.
        interstitialAdHelper.setFullScreenContentCallback(
                new NotesAdCallback(this));
    }

}
