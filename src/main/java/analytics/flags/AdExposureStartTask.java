/*
 * Opens one exposure of an ad unit on the shared tracker, keeping a per-id count so that repeated
 * starts nest and stay paired with AdExposureEndTask.
 */
package analytics.flags;

import app.cast.session.PlatformVersion;

public final class AdExposureStartTask implements Runnable {
    public final AdExposureTracker start;
    public final String id;
    public final long cores;

    public AdExposureStartTask(AdExposureTracker start, String id, long cores) {
        this.start = start;
        this.id = id;
        this.cores = cores;
    }

    @Override
    public final void run() {
        start.checkReady();
        PlatformVersion.checkNotEmpty(id);
        // The overall start is taken only when no unit is open, so overlapping units share the
        // earliest time.
        if (start.adUnitExposureCounts.isEmpty()) {
            start.adExposureStartTime = cores;
        }
        Integer count = start.adUnitExposureCounts.get(id);
        if (count != null) {
            // A repeated start keeps the first start time and only raises the count.
            start.adUnitExposureCounts.put(id, count.intValue() + 1);
        } else if (start.adUnitExposureCounts.size() >= 100) {
            // caps the number of ad units tracked at the same time
            start.host.getLogger().warn.log("Too many ads visible");
        } else {
            start.adUnitExposureCounts.put(id, 1);
            start.adUnitExposureStartTimes.put(id, cores);
        }
    }
}
