package app.network;

/**
 * The monitor whose changes a CacheSource passes to its listeners.
 */
public final class CacheMonitor {
    private CacheMonitor() {
    }

    /** Registered with CacheSource.addListener; no caller names a callback yet. */
    public interface ChangeListener {
    }
}
