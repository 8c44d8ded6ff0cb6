/*
 * Checks the calling thread against the runtime's worker and writes exposure durations to the
 * runtime's info channel. The count and start maps and firstExposureTime are per-instance state
 * for exposure bookkeeping on that one thread.
 */
package app.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the open exposures of each ad unit and logs how long units, and ads as a whole, were
 * exposed. It is used on the worker thread only.
 */
public final class AdExposureTracker {
    public final MeasurementRuntime host;
    public final Map<String, Integer> unitExposureCounts = new HashMap<>();
    public final Map<String, Long> unitExposureStarts = new HashMap<>();
    public long firstExposureTime;

    public AdExposureTracker(MeasurementRuntime host) {
        this.host = host;
    }

    public void checkThread() {
        // workerThread stays null until a worker is assigned, so before then every call throws.
        if (Thread.currentThread() != this.host.scheduler.workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void logUnitExposure(String adUnitId, long durationMillis, Screen screen) {
        // The line is logged as the message followed by the unit id and duration in brackets.
        this.host.getLogger().infoLog.log("Ad unit exposed", adUnitId, durationMillis);
    }

    public void logExposure(long durationMillis, Screen screen) {
        this.host.getLogger().infoLog.log("Ads exposed", durationMillis);
    }
}
