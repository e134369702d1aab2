package app.network;

/**
 * The power and battery callbacks of a download item, under the name DownloadItem uses: the same
 * callbacks as CacheMonitor.ChangeListener.
 */
public interface NetworkCallbacks {

    interface Listener extends CacheMonitor.ChangeListener {
    }
}
