/*
 * Each helper first sets a view's starting state directly, then animates it back to its resting
 * values, so the view ends fully shown at its laid-out place.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * The app's view animations: tiles and buttons coming in, and the shake of a wrong PIN.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /** A tile fades in while rising into place, for duration ms after delay ms. */
    public static void riseIn(View view, int duration, int delay) {
        // The starting state is set before animate(), so the view stays hidden during the delay
        // instead of flashing at full opacity.
        view.setAlpha(0f);
        view.setTranslationY(48f);
        view.animate().alpha(1f).translationY(0f).setDuration(duration).setStartDelay(delay).start();
    }

    /**
     * Brings view in for duration ms after delay ms: slid up from below when slide is set,
     * else popped out from nothing.
     */
    public static void slideOrPopIn(View view, boolean slide, int duration, int delay) {
        view.setAlpha(0f);
        if (slide) {
            view.setTranslationY(96f);
        } else {
            view.setScaleX(0f);
            view.setScaleY(0f);
        }
        // Translation and scale are both animated to rest whichever branch ran, so either starting
        // state ends in the same place.
        view.animate().alpha(1f).translationY(0f).scaleX(1f).scaleY(1f)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(duration).setStartDelay(delay).start();
    }

    /** Shakes view from side to side. */
    public static void shake(View view) {
        // The offsets shrink from 24 to 8 pixels each way and end at 0, so the view settles where
        // it began.
        ObjectAnimator.ofFloat(view, "translationX", 0f, 24f, -24f, 18f, -18f, 8f, -8f, 0f)
                .setDuration(500).start();
    }
}
