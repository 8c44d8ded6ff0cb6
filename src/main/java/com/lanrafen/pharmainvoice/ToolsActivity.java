/*
 * Shows the tools screen with an up arrow, sizes its GST calculator button from the screen width
 * and wires the button to a BuyerNotesClickListener.
 */
package com.lanrafen.pharmainvoice;

import android.os.Bundle;
import android.widget.ImageView;

import helpers.ActivityHelper;
import app.listeners.BuyerNotesClickListener;

import java.util.Objects;

public class ToolsActivity extends BaseActivity {

    public final static int DEFAULT_INDEX = 0;
    public ImageView gstCalculatorButton;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);

        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()), "Tools", true, false);

        gstCalculatorButton = findViewById(R.id.btnGstCalculator);

        int width = ActivityHelper.getScreenWidth(ToolsActivity.this);

        // Uses integer maths: a width of 1080 gives (1080 - 24) / 3 + 8 = 352 + 8 = 360, and a
        // width of 1000 gives 976 / 3 = 325, plus 8 = 333.
        gstCalculatorButton.getLayoutParams().height = (width - 24) / 3 + 8;

        gstCalculatorButton.setOnClickListener(new BuyerNotesClickListener(ToolsActivity.this, 2));
    }
}
