package tracking;

import app.tracking.TrackingReporter;

/**
 * Starts a tracking session after a sign-in: the TrackingReporter call that runs startSession on
 * each analytics client (TrackingManager.onAppBackground).
 */
public final class SessionTracker {
    public final ff0.c_2<TrackingReporter> reporter = lh0.b_2.B(TrackingReporter.class, null, null, 6);

    public void start() {
        reporter.getValue().onAppBackground();
    }
}
