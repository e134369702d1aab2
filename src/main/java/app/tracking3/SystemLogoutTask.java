/*
 * Sends a logout event with the default parameters and visitor.loginstatus set to "System Logout".
 * It shares the event name with LogoutTask, which uses "Logged Out".
 */
package app.tracking3;

import java.util.Map;

public final class SystemLogoutTask implements Runnable {
    public final TrackingManager tracker;

    public SystemLogoutTask(TrackingManager tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        Map<String, Object> contextData = tracker.getDefaultParams();
        contextData.put("visitor.loginstatus", "System Logout");
        tracker.notifyTrackers("logout", contextData);
    }
}
