/*
 * Wraps WatchTvLiveRepository.refreshIfStale in a Runnable; each run makes exactly one call on the
 * owning repository.
 */
package programme.tiles;

public final class SyncTask implements Runnable {
    public final WatchTvLiveRepository owner;

    public SyncTask(WatchTvLiveRepository watchTvLiveRepository) {
        this.owner = watchTvLiveRepository;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WatchTvLiveRepository watchTvLiveRepository = this.owner;
        rf0.Intrinsics.C(watchTvLiveRepository, "this$0");
        watchTvLiveRepository.refreshIfStale();
    }
}
