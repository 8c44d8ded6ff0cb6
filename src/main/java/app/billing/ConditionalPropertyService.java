/*
 * Holds the remote measurement connection and the elapsed-realtime of its last use, for idle
 * tracking.
 */
package app.billing;

import android.os.SystemClock;

/**
 * The connection to the remote measurement service; service is null while not connected.
 */
public final class ConditionalPropertyService {
    public final MeasurementRuntime host;
    public RemoteService service;
    public long lastActiveTime;

    public ConditionalPropertyService(MeasurementRuntime host) {
        this.host = host;
    }

    /** Notes that the connection was just used, so it is not dropped as idle. */
    public void markActive() {
        // elapsedRealtime keeps counting through deep sleep and does not move when the wall clock
        // is changed.
        this.lastActiveTime = SystemClock.elapsedRealtime();
    }
}
