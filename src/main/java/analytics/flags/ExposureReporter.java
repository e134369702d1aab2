package analytics.flags;

import android.os.Bundle;

/**
 * Moves the host's session tracker to a new screen session.
 */
public class ExposureReporter extends BaseComponent {

    public ExposureReporter(ComponentHost host) {
        super(host);
    }

    public void onSessionChange(ExposureSession previous, ExposureSession current, long time, boolean force,
            Bundle extras) {
        SessionTracker tracker = host.getSessionTracker();
        tracker.previous = previous;
        tracker.current = current;
        host.getLogger().verbose.log("Session changed at " + time, current == null ? null : current.screenName);
    }
}
