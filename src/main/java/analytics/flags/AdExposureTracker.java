package analytics.flags;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts open exposures of each ad unit and reports how long units and ads were shown.
 */
public class AdExposureTracker extends InitializableComponent {
    public final Map<String, Integer> adUnitExposureCounts = new HashMap<>();
    public final Map<String, Long> adUnitExposureStartTimes = new HashMap<>();
    public long adExposureStartTime;

    public AdExposureTracker(ComponentHost host) {
        super(host);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    public void checkReady() {
        checkInitialized();
    }

    public void reportAdUnitExposure(String id, long duration, ExposureSession session) {
        host.getLogger().verbose.log("Ad unit " + id + " exposed for " + duration + " ms",
                session == null ? null : session.screenName);
    }

    public void reportAdExposure(long duration, ExposureSession session) {
        host.getLogger().verbose.log("Ads exposed for " + duration + " ms", session == null ? null : session.screenName);
    }
}
