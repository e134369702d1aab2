package app.network;

/**
 * Watches a CacheSource. Its ChangeListener is the callback type CacheSource registers; no caller
 * reads a member of either, so they declare none.
 */
public interface CacheMonitor {

    interface ChangeListener {
    }
}
