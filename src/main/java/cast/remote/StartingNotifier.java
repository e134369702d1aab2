/*
 * Stateless one-argument Kotlin function that reports SessionState.STARTING to a
 * CastStatusListener. onSessionStarting applies the shared INSTANCE to each status listener while
 * the session is still connecting.
 */
package cast.remote;

import heartbeat2.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StartingNotifier extends Lambda<Unit> implements Function1<CastStatusListener, Unit> {
    public static final StartingNotifier INSTANCE = new StartingNotifier();

    public StartingNotifier() {
        super(1);
    }

    @Override
    public Unit invoke(CastStatusListener $this$forEachItem) {
        $this$forEachItem.onStateChanged(SessionState.STARTING);
        return Unit.INSTANCE;
    }
}
