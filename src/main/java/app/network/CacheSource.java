/*
 * Contract for a source that reports readiness and a count, with change listeners and release.
 */
package app.network;

public interface CacheSource
{

    boolean isReady();
    int getCount();
    void addListener(CacheMonitor.ChangeListener listener);
    void removeListener(CacheMonitor.ChangeListener listener);
    void release();
}
