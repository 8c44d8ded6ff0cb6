/*
 * Only onViewAttached receives the view; onCleared takes no arguments.
 */
package views;

import android.view.View;

/**
 * Told when a view is attached and when it is cleared.
 */
public interface ViewCallback {
    void onViewAttached(View view);

    void onCleared();
}
