/*
 * Tears down a WatchTvLiveRepository's live listing tracking while holding the repository's
 * monitor: it unregisters the content observer if one is registered, drops pending handler work
 * and empties the per-station listings map.
 */
package programme.tiles;

public final class ObserverReleaseTask implements Runnable {
    public final WatchTvLiveRepository owner;

    public ObserverReleaseTask(WatchTvLiveRepository watchTvLiveRepository) {
        this.owner = watchTvLiveRepository;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WatchTvLiveRepository watchTvLiveRepository = this.owner;
        rf0.Intrinsics.C(watchTvLiveRepository, "this$0");
        synchronized (watchTvLiveRepository) {
            synchronized (watchTvLiveRepository) {
                if (watchTvLiveRepository.observerRegistered) {
                    watchTvLiveRepository.context.getContentResolver().unregisterContentObserver(watchTvLiveRepository.observer);
                    // Clearing the flag keeps a later run from unregistering the same observer a
                    // second time.
                    watchTvLiveRepository.observerRegistered = false;
                }
            }
            // A null token makes removeCallbacksAndMessages drop every callback and message queued
            // on this handler.
            watchTvLiveRepository.handler.removeCallbacksAndMessages(null);
            watchTvLiveRepository.listingsByStation.clear();
        }
    }
}
