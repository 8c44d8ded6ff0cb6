/*
 * Handles display events of an interstitial ad on the note entry screen and reaches the activity
 * through the loader that attached it.
 */
package app.invoice;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lanrafen.pharmainvoice.utils.NoteEntryActivity;

import app.billing.BillHelper;

public final class NoteEntryAdCallback extends FullScreenContentCallback {
    public final NoteEntryAdLoader owner;

    public NoteEntryAdCallback(NoteEntryAdLoader owner) {
        this.owner = owner;
    }

    /**
     * When the ad appears, clearing adHelper means the activity no longer holds this ad after it
     * has been shown, and the usage counter is incremented under the "Prach_NoteEntryActivity"
     * name.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
        NoteEntryActivity activity = owner.activity;
        activity.adHelper = null;
        BillHelper.incrementAppCount(activity, "Prach_NoteEntryActivity");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("NoteEntryActivity", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("NoteEntryActivity", "The ad failed to show.");
    }

}
