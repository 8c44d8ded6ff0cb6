/*
 * Lets the user set how dark the text and lines of invoice and bill templates are, using two seek
 * bars. onCreate binds the bars and six swatches, then paints each row of three swatches with a
 * fixed lighter colour, the currently stored colour and a fixed darker colour. It then attaches
 * listeners built with this activity so they can reach its public views. onResume moves both bars
 * to the stored darkness values each time the screen is shown.
 */
package com.lanrafen.pharmainvoice.pdfgeneration;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.offline.OfflineSignalUtils;

import java.util.Objects;

import helpers.ActivityHelper;

import templates.LinesDarknessSeekBarListener;
import templates.TextDarknessSeekBarListener;

public class CustomizeTemplatesActivity extends BaseActivity {

    /**
     * Public so the seek bar listeners, which are given this activity, can reach these views.
     */
    public SeekBar textDarknessSeekBar,
            linesDarknessSeekBar;

    public ImageView textDarkness0View,
            textDarkness1View,
            textDarkness2View,
            linesDarkness0View,
            linesDarkness1View,
            linesDarkness2View;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_customize_templates);
        ActivityHelper.setupActionBar(this,
                Objects.requireNonNull(this.getSupportActionBar()),
                "Customise Inv./Bill templates", true, false);

        this.textDarknessSeekBar = this.findViewById(R.id.sb_text_darkness);
        this.linesDarknessSeekBar = this.findViewById(R.id.sb_lines_darkness);

        this.textDarkness0View = this.findViewById(R.id.img_text_darkness_0);
        this.textDarkness1View = this.findViewById(R.id.img_text_darkness_1);
        this.textDarkness2View = this.findViewById(R.id.img_text_darkness_2);
        this.linesDarkness0View = this.findViewById(R.id.img_lines_darkness_0);
        this.linesDarkness1View = this.findViewById(R.id.img_lines_darkness_1);
        this.linesDarkness2View = this.findViewById(R.id.img_lines_darkness_2);

        this.textDarkness0View.setImageDrawable(new ColorDrawable(Color.parseColor("#424242")));
        // The middle swatch of each row reflects the saved setting, read from OfflineSignalUtils
        // when the screen is created.
        this.textDarkness1View.setImageDrawable(new ColorDrawable(OfflineSignalUtils.getTextColor(this)));
        this.textDarkness2View.setImageDrawable(new ColorDrawable(Color.parseColor("#101010")));
        this.linesDarkness0View.setImageDrawable(new ColorDrawable(Color.parseColor("#888888")));
        this.linesDarkness1View.setImageDrawable(new ColorDrawable(OfflineSignalUtils.getLineColor(this)));
        this.linesDarkness2View.setImageDrawable(new ColorDrawable(Color.parseColor("#242424")));

        // Each listener is constructed with this activity rather than with the individual views.
        this.textDarknessSeekBar.setOnSeekBarChangeListener(new TextDarknessSeekBarListener(this));
        this.linesDarknessSeekBar.setOnSeekBarChangeListener(new LinesDarknessSeekBarListener(this));

    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listeners are already attached by now, so a stored value that differs from the bar's
        // current progress reaches them through onProgressChanged with fromUser false.
        this.textDarknessSeekBar.setProgress(OfflineSignalUtils.getTextDarkness(this));
        this.linesDarknessSeekBar.setProgress(OfflineSignalUtils.getLineDarkness(this));
    }

}
