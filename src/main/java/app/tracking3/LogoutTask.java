/*
 * Sends a logout event with the default parameters and visitor.loginstatus set to "Logged Out".
 * SystemLogoutTask sends the same event name with "System Logout" instead.
 */
package app.tracking3;

import java.util.Map;

public final class LogoutTask implements Runnable {
    public final TrackingManager tracker;

    public LogoutTask(TrackingManager tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        Map<String, Object> contextData = tracker.getDefaultParams();
        contextData.put("visitor.loginstatus", "Logged Out");
        tracker.notifyTrackers("logout", contextData);
    }
}
