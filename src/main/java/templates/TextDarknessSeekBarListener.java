/*
 * Keeps the stored text darkness in step with the seek bar. Each progress change is written to the
 * SP_APP preferences at once, and the swatch is then redrawn with the colour from
 * OfflineSignalUtils.getTextColor.
 */
package templates;

import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;

import com.lanrafen.pharmainvoice.pdfgeneration.CustomizeTemplatesActivity;

import app.offline.OfflineSignalUtils;
import helpers.PrefsHelper;

/**
 * Text darkness seek bar of CustomizeTemplatesActivity: stores the value that the templates read
 * through OfflineSignalUtils.getTextDarkness and shows the resulting colour in the middle swatch.
 */
public final class TextDarknessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CustomizeTemplatesActivity activity;

    public TextDarknessSeekBarListener(CustomizeTemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a setProgress call made from code is stored just like a
        // drag.
        PrefsHelper.putInt(activity, "SP_APP", "bill_datatemplate_text_darkness", progress);
        activity.textDarkness1View.setImageDrawable(new ColorDrawable(OfflineSignalUtils.getTextColor(activity)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
