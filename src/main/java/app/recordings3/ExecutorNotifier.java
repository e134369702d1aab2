/*
 * State listener that, on every DVR state change, hands a new OfflineResultsChecker for the owning
 * manager to that manager's executor, so the recheck runs through the executor rather than inside
 * this callback.
 */
package app.recordings3;

import kotlin.jvm.internal.Intrinsics;
import recording.state.RecordingStateController;

public final class ExecutorNotifier implements RecordingStateController.StateListener {
    public final LdvrActionManager owner;

    public ExecutorNotifier(LdvrActionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onDvrStateChanged() {
        LdvrActionManager manager = this.owner;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        manager.executor.execute(new OfflineResultsChecker(manager));
    }
}
