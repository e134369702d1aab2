package analytics.flags;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the measurement components share: how many were made and initialized, the logger and the
 * session tracker.
 */
public class ComponentHost {
    public int instanceCount;
    public final AtomicInteger initCount = new AtomicInteger();
    private final MeasurementLogger logger = new MeasurementLogger();
    private final SessionTracker sessionTracker = new SessionTracker();

    public MeasurementLogger getLogger() {
        return logger;
    }

    public SessionTracker getSessionTracker() {
        return sessionTracker;
    }
}
