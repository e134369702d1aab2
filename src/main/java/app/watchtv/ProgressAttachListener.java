package app.watchtv;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

import java.util.HashSet;
import java.util.Set;

import app.listing2.ListingLoader;
import app.listing2.ShowPageState;
import app.media.model.ProgramItem;
import app.task.Scheduler;

/**
 * The details requests of a programme tile loader. request loads a listing's details in the
 * background (once while a load for it runs) and publishes the tiles; update loads them on the
 * calling thread. Loaded details go to the consumer; a failed load leaves the cache as it was.
 */
public final class ProgressAttachListener {
    public final FeedContentProvider consumer;
    public final Set<String> pending = new HashSet<>();

    public ProgressAttachListener(FeedContentProvider consumer) {
        this.consumer = consumer;
    }

    public void request(final String listingId) {
        synchronized (pending) {
            if (!pending.add(listingId)) {
                return;
            }
        }
        Scheduler.Executors2.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    update(listingId);
                } finally {
                    synchronized (pending) {
                        pending.remove(listingId);
                    }
                }
                consumer.publish();
            }
        });
    }

    public void update(String listingId) {
        try {
            ProgramItem details = new ListingLoader(new ItemDescription(null, new ListingDescription(listingId)), null, false,
                    new ShowPageState.Preparation(new ShowPageParams()), false, null).execute();
            if (details != null) {
                consumer.put(listingId, details);
            }
        } catch (Exception ignored) {
        }
    }
}
