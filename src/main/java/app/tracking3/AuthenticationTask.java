/*
 * Sends a system.authentication event that carries the action origin and result on top of the
 * tracker's default parameters.
 */
package app.tracking3;

import java.util.HashMap;

public final class AuthenticationTask implements Runnable {
    public final AsyncTracker tracker;
    public final String origin;
    public final String result;

    public AuthenticationTask(AsyncTracker tracker, String origin, String result) {
        this.tracker = tracker;
        this.origin = origin;
        this.result = result;
    }

    @Override
    public final void run() {
        AsyncTracker tracker = this.tracker;
        String origin = this.origin;
        String result = this.result;
        // The defaults are copied into a new HashMap, so the removal and puts below do not change
        // the map that getDefaultParams returned.
        HashMap<String, Object> params = new HashMap<>(tracker.getDefaultParams());
        // stb.mainboxtype is left out of this event's parameters.
        params.remove("stb.mainboxtype");
        params.put("action.origin", origin);
        params.put("action.result", result);
        tracker.notifyTrackers("system.authentication", params);
    }
}
