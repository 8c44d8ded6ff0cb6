package app.invoice;

import android.util.Log;

import com.lanrafen.pharmainvoice.utils.NoteEntryActivity;

import app.billing.BillHelper;

/**
 * Content callback attached to a loaded ad by NoteEntryAdLoader, which also gives it the activity.
 */
public final class NoteEntryAdCallback extends androidx.activity.result.c_2 {
    public final NoteEntryAdLoader owner;

    public NoteEntryAdCallback(NoteEntryAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void g() {
        // Drops the activity's ad reference before counting under the "Prach_NoteEntryActivity"
        // key.
        NoteEntryActivity activity = owner.activity;
        activity.adHelper = null;
        BillHelper.incrementAppCount(activity, "Prach_NoteEntryActivity");
    }

    @Override
    public final void e() {
        Log.d("NoteEntryActivity", "The ad was dismissed.");
    }

    @Override
    public final void f() {
        Log.d("NoteEntryActivity", "The ad failed to show.");
    }

}
