/*
 * Stateless one-argument Kotlin function that reports SessionState.STARTED to a
 * CastStatusListener. onSessionStarted applies the shared INSTANCE once the remote client and
 * channel listeners are attached.
 */
package cast.remote;

import heartbeat2.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StartedNotifier extends Lambda<Unit> implements Function1<CastStatusListener, Unit> {
    public static final StartedNotifier INSTANCE = new StartedNotifier();

    public StartedNotifier() {
        super(1);
    }

    @Override
    public Unit invoke(CastStatusListener $this$forEachItem) {
        $this$forEachItem.onStateChanged(SessionState.STARTED);
        return Unit.INSTANCE;
    }
}
