/*
 * Zero-argument function that decides what happens when a request's timeout fires.
 * TimeoutScheduler starts it through executeAsync. It acts only if the manager still has a pending
 * request at the given index. The request currently held in conflict is rescheduled with the same
 * timeout, and any other request is finished with a RESPONSE_TIMEOUT result.
 */
package app.recordings3;

import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrRecordingResultType;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionRequest;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class TimeoutCheckTask extends Lambda implements Function0 {
    public final LdvrActionManager owner;
    public final int index;
    public final Long timeout;

    public TimeoutCheckTask(LdvrActionManager owner, int index, Long timeout) {
        super(0);
        this.owner = owner;
        this.index = index;
        this.timeout = timeout;
    }

    // a still pending request times out unless it is the one currently in conflict, which is rescheduled
    @Override
    public Object invoke() {
        LdvrActionManager manager = this.owner;
        int $index = this.index;
        Long $timeout = this.timeout;
        // A missing entry at this index makes the timer a no-op.
        if (manager.pendingRequests.get($index) != null) {
            Integer pendingId = manager.conflictListener.pendingId;
            // pendingId is unboxed only after the null check, so a null pendingId always falls
            // through to the timeout result.
            if (pendingId != null && pendingId == $index) {
                manager.scheduleTimeout($index, $timeout);
            } else {
                manager.handleResult($index, LdvrRecordingResultType.RESPONSE_TIMEOUT);
            }
        }
        return Unit.INSTANCE;
    }
}
