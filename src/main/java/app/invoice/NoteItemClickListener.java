/*
 * Click handler bound to one note: it opens NoteEntryActivity from the adapter's context and
 * passes the note's id as the "NOTES_ID" extra, so each row needs its own listener carrying its
 * id.
 */
package app.invoice;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.utils.NoteEntryActivity;
import com.lanrafen.pharmainvoice.utils.NotesActivity;

public final class NoteItemClickListener implements View.OnClickListener {

    public final NotesActivity.NotesAdapter adapter;
    public final int noteId;

    public NoteItemClickListener(NotesActivity.NotesAdapter adapter, int noteId) {
        this.adapter = adapter;
        this.noteId = noteId;
    }

    @Override
    public final void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, NoteEntryActivity.class)
                .putExtra("NOTES_ID", noteId));
    }
}
