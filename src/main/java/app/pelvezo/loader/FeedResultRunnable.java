/*
 * Runs a feed fetch on whatever thread executes it, which is the serial executor when
 * PpvContentObserver queues it. It sends subscribers either the non-null model or the thrown
 * exception; a null model sends nothing.
 */
package app.pelvezo.loader;

import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;

public class FeedResultRunnable implements Runnable {
    public final PelveZoFeedLoader feed;

    public FeedResultRunnable(PelveZoFeedLoader loader) {
        this.feed = loader;
    }

    @Override
    public void run() {
        try {
            IPelveZoFeedModel model = this.feed.fetchFeed();
            if (model != null) {
                this.feed.sendResultToSubscribers(model);
            }
        } catch (Exception e) {
            this.feed.sendErrorToSubscribers(e);
        }
    }
}
