/*
 * Dumps every entry of the SP_SELLER_PAY preferences as "key: value" lines into one text view and
 * logs each entry as well. A single simple_text_layout is inflated, filled and added to the
 * container; with no stored entries the text is empty.
 */
package com.lanrafen.pharmainvoice.utils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import java.util.Map;

import helpers.PrefsHelper;

public class DeveloperActivity extends BaseActivity {


    public LinearLayout layoutContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_developer);

        layoutContainer = findViewById(R.id.layCont);

        // Inflated with attachToRoot false, so the addView call at the end is the one place the
        // view is attached.
        View textLayout = getLayoutInflater().inflate(R.layout.simple_text_layout, layoutContainer, false);
        TextView textView = textLayout.findViewById(R.id.txtSimpleText);
        SharedPreferences map_values = PrefsHelper.getPrefs(this, "SP_SELLER_PAY");
        StringBuilder buildText = new StringBuilder();
        // getAll returns a Map with no defined order, so the order of lines may differ between
        // runs.
        for (Map.Entry<String, ?> entry : map_values.getAll().entrySet()) {
            Log.d("map values", entry.getKey() + ": " + entry.getValue().toString());
            buildText.append(entry.getKey());
            buildText.append(": ");
            buildText.append(entry.getValue().toString());
            buildText.append("\n");
        }
        textView.setText(buildText.toString());
        layoutContainer.addView(textLayout);

    }
}
