package com.google.android.play.core.appupdate;

/**
 * Stands in for Play Core's AppUpdateInfo, what the in-app update check hands its listener:
 * updateAvailability is 2 when an update is available. Play Core is not served, so no update is
 * ever available.
 */
public final class AppUpdateInfo {
    /**
     * Only updateAvailability is kept, out of the library's many update fields.
     */
    private final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
