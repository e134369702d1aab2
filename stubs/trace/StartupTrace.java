/*
 * Stand-in for the app's start-up performance trace (a performance-monitoring host, not rebuilt).
 * LoginFragment starts one when the login screen's start-up checks run; only start() is called.
 */
package trace;

import android.os.SystemClock;

public class StartupTrace {
    private long startedAt = -1L;

    /** Marks the trace's start on the elapsed-time clock; a second call keeps the first mark. */
    public void start() {
        if (startedAt < 0L) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }
}
