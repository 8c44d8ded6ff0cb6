package app.offline;

/**
 * Update info the in-app update check hands its listener (Play Core's AppUpdateInfo role):
 * status is the update availability, 2 when an update is available.
 */
public final class ResultInfo {
    public final int status;

    public ResultInfo(int status) {
        this.status = status;
    }
}
