/*
 * Runnable that starts an asynchronous refresh of the repository, then removes the
 * UPDATE_RECORDINGS entry from the watchlist of the repository's lazily loaded config.
 */
package app.dvr.recordings;

import app.remote3.TvPushCallback;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateRecordingsTask implements Runnable {
    public final RecordingStateRepository target;

    public UpdateRecordingsTask(RecordingStateRepository target) {
        this.target = target;
    }

    @Override
    public final void run() {
        RecordingStateRepository repository = this.target;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        // Unlike the sibling tasks there is no catch here, so an exception from either call leaves
        // run.
        repository.refreshAsync();
        repository.configLazy.getValue().removeFromWatchlist("UPDATE_RECORDINGS");
    }
}
