package app.sync.listings;

import callbacks2.ResultListener;

/**
 * Runs a {@link CleanupTask} on the scheduler's callback executor when notified.
 */
public final class CleanupListener implements ResultListener {
    public final ListingsScheduler scheduler;

    public CleanupListener(ListingsScheduler listingsScheduler) {
        scheduler = listingsScheduler;
    }

    @Override
    public final void onResult(Object result) {
        ListingsScheduler listingsScheduler = scheduler;
        // Cleanup runs on callbackExecutor rather than on the notifying thread. The result value
        // is ignored.
        listingsScheduler.callbackExecutor.execute(new CleanupTask(listingsScheduler));
    }
}
