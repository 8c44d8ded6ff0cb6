/*
 * An OnClickListener whose onClick ignores the view and does nothing, offered as one shared static
 * instance.
 */
package app.invoice.ui;

import android.view.View;

/** Click listener that does nothing. */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * It holds no state, so one shared instance serves every view.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(View view) {

    }

}
