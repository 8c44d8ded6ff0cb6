package app.invoice;

import com.lanrafen.pharmainvoice.utils.NoteEntryActivity;

import avatar.AvatarGenerator;

import ads.AdLoadCallback;
import ads.AdManager;

/**
 * Stores the loaded ad on the activity, or clears it when loading fails.
 */
public final class NoteEntryAdLoader extends AdLoadCallback {
    public final NoteEntryActivity activity;

    public NoteEntryAdLoader(NoteEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(AvatarGenerator avatarGenerator) {
        // The activity keeps no ad after a failed load.
        activity.adHelper = null;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        AdManager interstitialAdHelper = (AdManager) obj;
        // The ad is stored before the callback is attached. The callback reaches this activity
        // through owner.
        activity.adHelper = interstitialAdHelper;
        interstitialAdHelper.setContentCallback(
                new NoteEntryAdCallback(this));
    }

}
