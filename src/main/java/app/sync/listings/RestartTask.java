/*
 * Runs entirely under the scheduler's lock, so enqueue, start and stop on other threads wait until
 * the restart completes. start is called while the lock is still held, which works because the
 * monitor is reentrant.
 */
package app.sync.listings;

import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.xcore.impl.ListingPrefsHelper;
import app.query.Query;

import com.ralrevex.orionandroid.dbentities.ListingShort;

import java.util.concurrent.TimeUnit;

/**
 * Stops the scheduler, clears the listing preferences and rows, then starts it again.
 */
public final class RestartTask implements Runnable {
    public final ListingsScheduler scheduler;

    public RestartTask(ListingsScheduler listingsScheduler) {
        scheduler = listingsScheduler;
    }

    @Override
    public final void run() {
        ListingsScheduler listingsScheduler = scheduler;
        synchronized (listingsScheduler.lock) {
            listingsScheduler.stop();
            try {
                // Waits at most five seconds; after a timeout or an interrupt the restart
                // continues regardless.
                listingsScheduler.executor.awaitTermination(5L, TimeUnit.SECONDS);
            } catch (InterruptedException unused) {
            }
            ListingPrefsHelper.clear();
            // This is the same monitor CleanupTask uses for its delete, so the two table
            // operations never overlap.
            synchronized (listingsScheduler) {
                Query newQuery = CursorUtils.newQuery();
                newQuery.table = ListingShort.TABLE;
                newQuery.execute();
            }
            listingsScheduler.start();
        }
    }
}
