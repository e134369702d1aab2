/*
 * Runnable that reloads legacy recording statuses on the repository, catching any Throwable and
 * passing it to AppUtils.failureResult so nothing escapes run.
 */
package app.dvr.recordings;

import app.util2.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshRecordingsTask implements Runnable {
    public final RecordingStateRepository target;

    public RefreshRecordingsTask(RecordingStateRepository target) {
        this.target = target;
    }

    @Override
    public final void run() {
        RecordingStateRepository repository = this.target;
        // A null target fails here, outside the catch.
        Intrinsics.checkNotNullParameter(repository, "this$0");
        try {
            repository.loadLegacyStatuses();
        } catch (Throwable error) {
            AppUtils.failureResult(error);
        }
    }
}
