package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Stands in for Play Core's AppUpdateManagerFactory. Play Core is not served: the manager it makes
 * always answers that no update is available.
 */
public class AppUpdateManagerFactory {

    /**
     * Ignores context, unlike Play Core's factory.
     */
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
