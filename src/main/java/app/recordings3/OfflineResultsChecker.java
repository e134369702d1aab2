/*
 * Runnable that rechecks the manager's lukewarm offline results against the recording states
 * loaded for their events. For an ongoing or planned recording it removes the result and posts an
 * LdvrLukewarmActionResult, through the manager's handler, to the success callbacks. Any other
 * definite state except undefined simply drops the result. ExecutorNotifier queues this task on
 * the executor after each DVR state change.
 */
package app.recordings3;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrLukewarmActionResult;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionResult;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class OfflineResultsChecker implements Runnable {
    public final LdvrActionManager owner;

    public OfflineResultsChecker(LdvrActionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LdvrActionManager manager = this.owner;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Iterator iterator = manager.lukewarmResults.iterator();

        // ongoing or planned recordings are reported as lukewarm results, undefined states are kept for a later check
        while (iterator.hasNext()) {
            LdvrOfflineActionResult it = (LdvrOfflineActionResult)iterator.next();

            Intrinsics.checkNotNullExpressionValue(it, "it");
            String eventId = it.getActionRequest().getEventId();
            Object stateResult;
            try {
                // Exceptions from loading the states are caught here, so one failing event does
                // not end the loop.
                stateResult = manager.loadRecordingStates(eventId).get(eventId);
            } catch (Throwable exception) {
                stateResult = nc0.a.d0(exception);
            }

            // A result of this type is treated like a missing entry. A null state keeps the
            // offline result in the set for the next check.
            if (stateResult instanceof ff0.f.a) {
                stateResult = null;
            }

            RecordingState state = (RecordingState)stateResult;
            if (state != null) {
                if (state != RecordingState.ONGOING && state != RecordingState.PLANNED) {
                    // Any state other than ongoing, planned or undefined drops the result with no
                    // listener call.
                    if (state != RecordingState.UNDEFINED) {
                        manager.lukewarmResults.remove(it);
                    }
                } else {
                    manager.lukewarmResults.remove(it);
                    LdvrLukewarmActionResult lukewarmActionResult = new LdvrLukewarmActionResult(it.getActionRequest(), it.getActionDetails());
                    // The result is removed before posting, so it is reported at most once;
                    // listeners are called via the handler rather than from this executor task.
                    manager.handler.post(new ActionResultNotifier(manager, lukewarmActionResult));
                }
            }
        }
    }
}
