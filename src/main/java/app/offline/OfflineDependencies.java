/*
 * Single-field holder that keeps the context as given, so an activity context stays referenced
 * while this object lives.
 */
package app.offline;

import android.content.Context;

/**
 * What the app hands the offline component: the context its signal store lives in.
 */
public final class OfflineDependencies {
    public final Context context;

    public OfflineDependencies(Context context) {
        this.context = context;
    }
}
