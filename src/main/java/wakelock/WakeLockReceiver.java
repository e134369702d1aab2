package wakelock;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Base {@link BroadcastReceiver} that keeps {@link PowerManager.WakeLock}s in a static map keyed by id.
 */
@Deprecated
public abstract class WakeLockReceiver extends BroadcastReceiver {

    /**
     * Static, so every subclass and instance shares this one map for the process.
     */
    public static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
    public static int refCount = 1;
}
