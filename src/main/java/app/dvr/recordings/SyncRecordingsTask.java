/*
 * Runnable that loads recordings into the repository; any Throwable from loadRecordings goes to
 * AppUtils.failureResult instead of leaving run.
 */
package app.dvr.recordings;

import app.util2.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SyncRecordingsTask implements Runnable {
    public final RecordingStateRepository target;

    public SyncRecordingsTask(RecordingStateRepository target) {
        this.target = target;
    }

    @Override
    public final void run() {
        RecordingStateRepository repository = this.target;
        // A null target fails here, before the catch applies.
        Intrinsics.checkNotNullParameter(repository, "this$0");
        try {
            repository.loadRecordings();
        } catch (Throwable error) {
            AppUtils.failureResult(error);
        }
    }
}
