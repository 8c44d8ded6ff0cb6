/*
 * Lists saved notes and opens the editor for new ones. onCreate sets up ads on the same
 * remainder-5 visit rule as the editor and takes a snapshot of the notes change counter. onResume
 * compares that snapshot with the stored counter and reloads on the first resume or when the two
 * differ. A load runs BillInfoUpdater on a background thread, handing it a main-looper handler.
 * NotesAdapter shows the stored preview for each note id and sends taps to NoteItemClickListener.
 */
package com.lanrafen.pharmainvoice.utils;

import android.view.LayoutInflater;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillHelper;
import app.invoice.NoteItemClickListener;
import app.invoice.NotesAdLoader;
import app.invoice.NotesPreferences;
import app.listeners.BuyerNotesClickListener;
import app.listeners.BillInfoUpdater;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import helpers.ActivityHelper;
import helpers.PrefsHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class NotesActivity extends BaseActivity {

    public boolean isTablet =false;
    public RecyclerView notesRecycler;
    public TextView newNoteText;

    public ArrayList notes;
    /**
     * Next free note id from SP_NOTES; since ids start at 0, a value above 0 means at least one
     * note has been created.
     */
    public int lastNotesId;
    /**
     * Makes the list load on the first resume even when the counters match.
     */
    public boolean firstLoad = true;
    /**
     * Local snapshot of the NotesPreferences change counter, compared on each resume.
     */
    public int changeCounter = 0;
    public int adCounter = 0;
    public InterstitialAd adHelper;
    public static final int DEFAULT_VALUE = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);

        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar, "Notes", true, false);

        isTablet = getResources().getBoolean(R.bool.is_tablet);


        adCounter = BillHelper.getAppCount(this, "Prach_NotesActivity");
        // Same rule as the editor, under this activity's own key: an interstitial is requested
        // when the count modulo 6 is 5.
        boolean adConditionRemoveAds = adCounter % 6 == 5;
        if (adConditionRemoveAds){
            AdRequest adRequest = new AdRequest.Builder().build();
            String testId = "";
            InterstitialAd.load(this, testId, adRequest, new NotesAdLoader(this));
        }


        newNoteText = findViewById(R.id.txtNewNote);
        notesRecycler = findViewById(R.id.rc_notes);


        newNoteText.setOnClickListener(new BuyerNotesClickListener(this, 3));
        // Taken before the first onResume, so a matching counter there means no save has happened
        // since this screen opened.
        changeCounter = NotesPreferences.getNotesDataChangeCounter(this);


    }


    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences prefs = PrefsHelper.getPrefs(this, "SP_NOTES");
        lastNotesId = prefs.getInt("LAST_NOTES_IDENTIFIER", DEFAULT_VALUE);
        // With no notes created, nothing is loaded.
        if (lastNotesId > 0) {
            try {
                // reload when the notes change counter moved since the last load
                boolean needLoadNotes = !(this.changeCounter == NotesPreferences.getNotesDataChangeCounter(this));
                // Counters match: load only on the first resume. Mismatch: reload and raise the
                // snapshot by one, so a snapshot of 3 against a stored 5 reloads now and again on
                // the next resume, until the two meet.
                if (!needLoadNotes){
                    if (firstLoad){
                        loadNotes();
                        firstLoad = false;
                    }
                }else {
                    loadNotes();
                    changeCounter++;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }






    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    public final void loadNotes(){
        // A new single-thread executor for each load; shutdown right after execute lets the queued
        // task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper, so BillInfoUpdater can post work from the worker thread back
        // to the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new BillInfoUpdater(this, handler, 1));
        executor.shutdown();
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Shown when loaded; otherwise the visit count grows unless its remainder is already 5.
        if (adHelper != null){
            adHelper.show(this);
        }else{
            if (adCounter % 6 != 5) {
                BillHelper.incrementAppCount(this, "Prach_NotesActivity");
            }
        }
    }



    /**
     * Binds note ids to preview rows; each row reads its own per-note preferences file at bind
     * time.
     */
    public static final class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NotesViewHolder> {

        public final List<Integer> notesIds;
        public final Context context;

        public NotesAdapter(List<Integer> notesIds, Context context) {
            this.notesIds = notesIds;
            this.context = context;

        }

        @Override
        public final NotesAdapter.NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_prew_layout, parent, false);


            return new NotesAdapter.NotesViewHolder(view);
        }


        @Override
        public final void onBindViewHolder(NotesAdapter.NotesViewHolder holder, int position) {


            int pid = notesIds.get(position);

            // File and key names match NoteEntryActivity.saveNote: "_NOTES_DATA" plus the id, and
            // "NOTES_PREVIEW" plus the id.
            SharedPreferences pref = context.getSharedPreferences("_NOTES_DATA" + pid, Context.MODE_PRIVATE);
            String pre = pref.getString("NOTES_PREVIEW" + pid, "");

            // A missing preview, or a note saved empty, shows the placeholder.
            if (pre.equals("")){
                pre = "<empty notes>";
            }
            holder.previewText.setText(pre);



            // Only the preview text is clickable; the listener gets the adapter and the note id.
            holder.previewText.setOnClickListener(new NoteItemClickListener(this, pid));

        }


        @Override
        public final int getItemCount() {
            return notesIds.size();
        }

        public static final class NotesViewHolder extends RecyclerView.ViewHolder {
            public TextView previewText;

            public NotesViewHolder(View itemView) {
                super( itemView);

                previewText = itemView.findViewById(R.id.txtVersion);

            }
        }


    }
}
