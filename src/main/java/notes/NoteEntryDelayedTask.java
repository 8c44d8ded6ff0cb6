/*
 * Reads activity.noteEditText, which must exist when run executes, and gives it focus. It then
 * requests the soft keyboard for it with SHOW_IMPLICIT, a request the system may decline because
 * it is not marked as explicitly made by the user.
 */
package notes;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lanrafen.pharmainvoice.utils.NoteEntryActivity;

/**
 * Posted a moment after an empty note opens: puts the cursor in the note and shows the keyboard.
 */
public final class NoteEntryDelayedTask implements Runnable {
    public final NoteEntryActivity activity;

    public NoteEntryDelayedTask(NoteEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.noteEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.noteEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
