/*
 * Closes one exposure of an ad unit on the shared tracker, using the count map, per-unit start
 * times and overall start time that AdExposureStartTask fills. A unit's duration is reported when
 * its last open exposure closes, and the overall span is reported when no unit stays open.
 */
package analytics.flags;

import app.cast.session.PlatformVersion;

public final class AdExposureEndTask implements Runnable {
    public final AdExposureTracker end;
    public final String id;
    public final long read;

    public AdExposureEndTask(AdExposureTracker end, String id, long read) {
        this.end = end;
        this.id = id;
        this.read = read;
    }

    @Override
    public final void run() {
        end.checkReady();
        PlatformVersion.checkNotEmpty(id);
        Integer count = end.adUnitExposureCounts.get(id);
        if (count != null) {
            ExposureSession session = end.host.getSessionTracker().getCurrentSession(false);
            // Nested starts are closed one at a time: a count of 2 drops to 1 and is stored back
            // with no report, while a count of 1 drops to 0 and ends the unit.
            int remaining = count.intValue() - 1;
            if (remaining == 0) {
                end.adUnitExposureCounts.remove(id);
                Long adUnitStart = end.adUnitExposureStartTimes.get(id);
                if (adUnitStart == null) {
                    end.host.getLogger().error.log("First ad unit exposure time was never set");
                } else {
                    long adUnitStartTime = adUnitStart;
                    end.adUnitExposureStartTimes.remove(id);
                    // The duration is the end time minus the first start, e.g. 4000 - 1000 = 3000.
                    end.reportAdUnitExposure(id, read - adUnitStartTime, session);
                }
                if (end.adUnitExposureCounts.isEmpty()) {
                    long adStartTime = end.adExposureStartTime;
                    if (adStartTime == 0L) {
                        end.host.getLogger().error.log("First ad exposure time was never set");
                    } else {
                        end.reportAdExposure(read - adStartTime, session);
                        // Zero marks the overall start as unset, so the next start task records a
                        // fresh one.
                        end.adExposureStartTime = 0L;
                    }
                }
            } else {
                end.adUnitExposureCounts.put(id, remaining);
            }
        } else {
            end.host.getLogger().error.log("Call to endAdUnitExposure for unknown ad unit id", id);
        }
    }
}
