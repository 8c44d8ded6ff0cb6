/*
 * Keeps the calculator's GST rate in step with the seek bar. Each progress change stores the rate,
 * shows it as a percentage and recalculates; touch start and touch stop do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import app.util.ClickUtils;
import com.lanrafen.pharmainvoice.GstCalculatorActivity;

public final class GstSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final GstCalculatorActivity activity;

    public GstSeekBarListener(GstCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code also updates the rate; progress 18 gives
        // gstRate 18 and the label "18%".
        activity.gstRate = progress;
        activity.rateText.setText(progress + "%");
        ClickUtils.hideKeyboard(activity, activity.getCurrentFocus());
        activity.updateAmounts();
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
