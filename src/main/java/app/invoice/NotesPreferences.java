/*
 * Reads the notes change counter from the "SP_NOTES" preferences file, which stays 0 until some
 * code stores a value under that key.
 */
package app.invoice;

import android.content.Context;
import android.content.SharedPreferences;

import helpers.PrefsHelper;

public final class NotesPreferences {

    public static int getNotesDataChangeCounter(Context context) {
        return getSP(context).getInt("NOTES_DATA_CHANGE_COUNTER", 0);
    }

    private static SharedPreferences getSP(Context context) {
        return PrefsHelper.getPrefs(context, "SP_NOTES");
    }
}
