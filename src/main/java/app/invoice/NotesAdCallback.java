/*
 * Handles display events of an interstitial ad on the notes list screen and reaches the activity
 * through the loader that attached it.
 */
package app.invoice;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lanrafen.pharmainvoice.utils.NotesActivity;

import app.billing.BillHelper;

public final class NotesAdCallback extends FullScreenContentCallback {
    public final NotesAdLoader owner;

    public NotesAdCallback(NotesAdLoader owner) {
        this.owner = owner;
    }

    /**
     * When the ad appears, clearing adHelper means the activity no longer holds this ad after it
     * has been shown, and the counter is incremented under the "Prach_NotesActivity" name.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
        NotesActivity notesActivity = owner.activity;
        notesActivity.adHelper = null;
        BillHelper.incrementAppCount(notesActivity, "Prach_NotesActivity");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("NotesActivity", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("NotesActivity", "The ad failed to show.");
    }

}
