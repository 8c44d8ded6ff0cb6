package app.invoice;

import com.lanrafen.pharmainvoice.utils.NoteEntryActivity;

import o5.i_2;
import x5.a_2;
import x5.b_2;

/**
 * Stores the loaded ad on the activity, or clears it when loading fails.
 */
public final class NoteEntryAdLoader extends b_2 {
    public final NoteEntryActivity activity;

    public NoteEntryAdLoader(NoteEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void j(i_2 loadAdError) {
        // The activity keeps no ad after a failed load.
        activity.adHelper = null;
    }

    @Override
    public final void k(Object obj) {
        a_2 interstitialAdHelper = (a_2) obj;
        // The ad is stored before the callback is attached. The callback reaches this activity
        // through owner.
        activity.adHelper = interstitialAdHelper;
        interstitialAdHelper.c(
                new NoteEntryAdCallback(this));
    }

}
