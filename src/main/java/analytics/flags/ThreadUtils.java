package analytics.flags;

import android.os.Looper;

/**
 * Thread checks of the flag reads.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
