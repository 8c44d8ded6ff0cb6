package com.google.android.play.core.appupdate;

import com.google.android.play.core.tasks.Task;

/**
 * Stands in for Play Core's AppUpdateManager. Play Core is not served: the update check always
 * answers that no update is available (updateAvailability 1).
 */
public class AppUpdateManager {

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(1));
    }
}
