/*
 * Content observer that fetchFeed installs on the loader's main-looper handler. Each change
 * notification queues a FeedResultRunnable on the shared serial executor, so the refetch and its
 * result or error run off the main thread.
 */
package app.pelvezo.loader;

import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.Objects;

public class PpvContentObserver extends ContentObserver {
    public final PelveZoFeedLoader feed;

    public PpvContentObserver(PelveZoFeedLoader loader, Handler handler) {
        super(handler);
        this.feed = loader;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        PelveZoFeedLoader loader = this.feed;
        Objects.requireNonNull(loader);
        // The serial executor runs these one at a time, in order with FeedFetchRunnable's work, so
        // overlapping notifications never fetch concurrently.
        AsyncTask.SERIAL_EXECUTOR.execute(new FeedResultRunnable(loader));
    }
}
