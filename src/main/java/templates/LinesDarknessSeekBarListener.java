/*
 * Every progress change, including changes made from code, writes the value to SP_APP and repaints
 * linesDarkness1View. Start and stop of tracking do nothing, so the value is saved while dragging,
 * not only on release.
 */
package templates;

import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;

import com.lanrafen.pharmainvoice.pdfgeneration.CustomizeTemplatesActivity;

import app.offline.OfflineSignalUtils;
import helpers.PrefsHelper;

/**
 * Line darkness seek bar of CustomizeTemplatesActivity: stores the value that the templates read
 * through OfflineSignalUtils.getLineDarkness and shows the resulting colour in the middle swatch.
 */
public final class LinesDarknessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CustomizeTemplatesActivity activity;

    public LinesDarknessSeekBarListener(CustomizeTemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // getLineColor receives only the activity, not progress, so the value is stored before it
        // is called.
        PrefsHelper.putInt(activity, "SP_APP", "bill_datatemplate_line_darkness", progress);
        activity.linesDarkness1View.setImageDrawable(new ColorDrawable(OfflineSignalUtils.getLineColor(activity)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
