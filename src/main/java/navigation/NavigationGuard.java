package navigation;

import android.os.SystemClock;

/**
 * One app-wide guard against double taps that would open a screen or dialog twice. The first call
 * is let through and starts a short window; calls inside that window are reported busy.
 */
public final class NavigationGuard {
    /** Same window as the list click throttle (ThrottledClickListener). */
    private static final long WINDOW_MS = 300L;

    private static long lastAllowedAt = -WINDOW_MS;

    private NavigationGuard() {
    }

    public static synchronized boolean isBusy() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAllowedAt < WINDOW_MS) {
            return true;
        }
        lastAllowedAt = now;
        return false;
    }
}
