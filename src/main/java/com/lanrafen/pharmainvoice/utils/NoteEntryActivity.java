/*
 * Edits one note and saves it when the user leaves. A missing NOTES_ID means a new note, whose id
 * comes from LAST_NOTES_IDENTIFIER in SP_NOTES; a given id is edited in place. Each note lives in
 * its own preferences file, "_NOTES_DATA" plus the id, holding the full text and an 80-character
 * preview. Leaving saves and bumps the shared change counter that NotesActivity watches. It then
 * shows a loaded interstitial or advances the visit counter that decides when the next one is
 * requested.
 */
package com.lanrafen.pharmainvoice.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import app.billing.BillHelper;
import app.invoice.NoteEntryAdLoader;
import notes.NoteEntryDelayedTask;
import app.invoice.NotesPreferences;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import helpers.ActivityHelper;
import helpers.PrefsHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class NoteEntryActivity extends BaseActivity {

    /**
     * Visit count read from BillHelper under this activity's key; its remainder modulo 6 decides
     * whether an ad is requested.
     */
    public int adCounter = 0;
    /**
     * Never assigned in this class; back handling shows it only when it is non-null.
     */
    public InterstitialAd adHelper;


    public static final int DEFAULT_VALUE = 0;
    public TextView lengthText;
    public EditText noteEditText;
    /**
     * -1 means the intent carried no id; onCreate then swaps in the next free id for a new note.
     */
    public int noteId = -1;
    public boolean isExisting = false;



    public final TextWatcher lengthWatcher = new TextWatcher() {
        @Override // android.text.TextWatcher
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override // android.text.TextWatcher
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Only updates the counter label, for example "120/5000"; it does not limit the input.
            lengthText.setText(charSequence.length() + "/5000");
        }

        @Override // android.text.TextWatcher
        public final void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_entry);

        Intent intent = getIntent();
        noteId = intent.getIntExtra("NOTES_ID", -1);

        // For a new note the id is the stored next identifier, default 0, so the very first note
        // gets id 0.
        if (noteId == -1){
            isExisting = false;
            SharedPreferences preferences = PrefsHelper.getPrefs(this, "SP_NOTES");
            noteId = preferences.getInt("LAST_NOTES_IDENTIFIER", DEFAULT_VALUE);
        }else{
            isExisting = true;
        }


        ActionBar actionBar = getSupportActionBar();
        // Titles are one-based: id 0 shows as "Note #1".
        ActivityHelper.setupActionBar(this, actionBar, "Note #" + (noteId + 1), true, false);

        adCounter = BillHelper.getAppCount(this, "Prach_NoteEntryActivity");
        // True when the count modulo 6 is 5, for example at a count of 5 or 11.
        boolean adConditionRemoveAds = adCounter % 6 == 5;
        if (adConditionRemoveAds){
            AdRequest adRequest = new AdRequest.Builder().build();
            String testId = "";
            InterstitialAd.load(this, testId, adRequest, new NoteEntryAdLoader(this));
        }



        lengthText = findViewById(R.id.txtLength);
        noteEditText = findViewById(R.id.etNotes);
        // The watcher is attached before setText so loading the saved text also fills in the
        // length label.
        noteEditText.addTextChangedListener(lengthWatcher);
        // Reads from the note's own file; a new note, or one never saved, gives an empty string.
        noteEditText.setText(getSharedPreferences("_NOTES_DATA" + noteId, Context.MODE_PRIVATE).getString("NOTES_" + noteId, ""));




    }



    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences notes_data = PrefsHelper.getPrefs(this, "SP_NOTES");

        // Reads the "NOTES_" key of SP_NOTES itself, not the per-note file that holds note text;
        // an empty or missing value schedules NoteEntryDelayedTask 200 ms later on this thread's
        // looper.
        String notes = notes_data.getString("NOTES_", "");
        if (notes.equals("")){
            new Handler().postDelayed(new NoteEntryDelayedTask(this), 200);
        }

    }



    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();


        // A new note is saved only when it has text; an existing note is always saved, so clearing
        // it stores empty text.
        boolean valid = !this.noteEditText.getText().toString().equals("") || isExisting;
        if (valid) {
            this.saveNote();
        }



        // When an interstitial has loaded it is shown and the count is left alone; otherwise the
        // count grows, except when its remainder is 5.
        if (adHelper != null){
            adHelper.show(this);
        }else{
            if (adCounter % 6 != 5) {
                BillHelper.incrementAppCount(this, "Prach_NoteEntryActivity");
            }
        }





    }


    /**
     * Bumps the shared change counter first, so NotesActivity sees a mismatch and reloads its
     * list.
     */
    public final void saveNote() {
        PrefsHelper.putInt(this, "SP_NOTES", "NOTES_DATA_CHANGE_COUNTER", NotesPreferences.getNotesDataChangeCounter(this) + 1);

        String notesData = noteEditText.getText().toString();


        SharedPreferences.Editor editor_notes = getSharedPreferences("_NOTES_DATA" + noteId, Context.MODE_PRIVATE).edit();
        editor_notes.putString("NOTES_" + noteId, notesData);
        editor_notes.apply();


        // The preview is the first 80 characters, or the whole text if shorter; an empty note
        // stores an empty preview.
        String notesPreview = notesData.substring(0, Math.min(notesData.length(), 80));


        // Same per-note file as the full text, under a separate key.
        SharedPreferences.Editor editor_preview = getSharedPreferences("_NOTES_DATA" + noteId, Context.MODE_PRIVATE).edit();
        editor_preview.putString("NOTES_PREVIEW" + noteId, notesPreview);
        editor_preview.apply();

        // Only a new note advances the next identifier: saving note 4 as new sets it to 5, while
        // re-saving an existing note leaves it unchanged.
        if (!isExisting){
            PrefsHelper.putInt(this, "SP_NOTES", "LAST_NOTES_IDENTIFIER", noteId + 1);
        }

        Toast.makeText(this, "Notes saved.", Toast.LENGTH_SHORT).show();

    }



}
