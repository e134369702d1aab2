/*
 * Scheduled refetch for a PelveZoFeedLoader: fetchFeed posts it 60 seconds ahead on the loader's
 * main-looper handler. When it runs, it moves the fetch onto the serial executor and then posts
 * any non-null model back through that handler to the subscribers.
 */
package app.pelvezo.loader;

import android.os.AsyncTask;

import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;

public class FeedFetchRunnable implements Runnable {
    public final PelveZoFeedLoader feed;

    public FeedFetchRunnable(PelveZoFeedLoader loader) {
        this.feed = loader;
    }

    @Override
    public void run() {
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Exceptions here are dropped, so this path sends subscribers no error.
                try {
                    final IPelveZoFeedModel model = feed.fetchFeed();
                    if (model != null) {
                        feed.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                feed.sendResultToSubscribers(model);
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
