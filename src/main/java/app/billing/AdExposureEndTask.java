/*
 * Ends one exposure of an ad unit, given the unit id and the end time. Per-unit open-exposure
 * counts live in the tracker's unitExposureCounts map, and start times live in unitExposureStarts.
 * Each call removes one from the unit's count. When the count reaches zero, the call logs that
 * unit's exposure length. When no units remain open, it logs the whole exposure since
 * firstExposureTime and resets that field to 0. The checkThread call must pass before any map is
 * touched.
 */
package app.billing;

import common.Checks;

public final class AdExposureEndTask implements Runnable {
    public final AdExposureTracker tracker;
    public final String adUnitId;
    public final long timestamp;

    public AdExposureEndTask(AdExposureTracker adExposureTracker, String adUnitId, long timestamp) {
        this.tracker = adExposureTracker;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        AdExposureTracker adExposureTracker = this.tracker;
        String unitId = this.adUnitId;
        long endTime = this.timestamp;
        adExposureTracker.checkThread();
        Checks.checkNotEmpty(unitId);
        // An id with no entry was never started, or was already ended as often as it was started,
        // so the call only logs an error.
        Integer count = adExposureTracker.unitExposureCounts.getOrDefault(unitId, null);
        if (count == null) {
            adExposureTracker.host.getLogger().errorLog.log("Call to endAdUnitExposure for unknown ad unit id", unitId);
            return;
        }
        Screen screen = adExposureTracker.host.getScreenService().getCurrentScreen(false);
        // With a count of 2, the call stores 1 and returns without logging; the next call reaches
        // 0, removes the entry and logs, for example, end 5000 minus start 2000 = 3000.
        int remaining = count.intValue() - 1;
        if (remaining != 0) {
            adExposureTracker.unitExposureCounts.put(unitId, remaining);
            return;
        }
        adExposureTracker.unitExposureCounts.remove(unitId);
        Long startTime = adExposureTracker.unitExposureStarts.getOrDefault(unitId, null);
        if (startTime == null) {
            adExposureTracker.host.getLogger().errorLog.log("First ad unit exposure time was never set");
        } else {
            long startMillis = startTime;
            adExposureTracker.unitExposureStarts.remove(unitId);
            adExposureTracker.logUnitExposure(unitId, endTime - startMillis, screen);
        }
        if (adExposureTracker.unitExposureCounts.isEmpty()) {
            long firstExposureTime = adExposureTracker.firstExposureTime;
            // Zero is the tracker's "not set" value for firstExposureTime, which is why the field
            // is reset to 0 after logging.
            if (firstExposureTime == 0L) {
                adExposureTracker.host.getLogger().errorLog.log("First ad exposure time was never set");
            } else {
                adExposureTracker.logExposure(endTime - firstExposureTime, screen);
                adExposureTracker.firstExposureTime = 0L;
            }
        }
    }
}
