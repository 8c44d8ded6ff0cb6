/*
 * The offset is clamped to 1, so pages fully off screen are invisible at 85% size. At position
 * -0.5 alpha is 0.5 and scale 0.925; at 0 the page is fully opaque and full size.
 */
package onboarding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page change animation of FirstScreenActivity: a page fades and shrinks a little as it moves
 * out of view.
 */
public final class ScreenPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float away = Math.min(Math.abs(position), 1f);
        page.setAlpha(1f - away);
        page.setScaleX(1f - 0.15f * away);
        page.setScaleY(1f - 0.15f * away);
    }
}
