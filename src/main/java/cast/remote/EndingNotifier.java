/*
 * Stateless one-argument Kotlin function that reports SessionState.ENDING to a CastStatusListener.
 * The shared INSTANCE is applied to each status listener when a session begins ending.
 */
package cast.remote;

import heartbeat2.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EndingNotifier extends Lambda<Unit> implements Function1<CastStatusListener, Unit> {
    public static final EndingNotifier INSTANCE = new EndingNotifier();

    public EndingNotifier() {
        super(1);
    }

    @Override
    public Unit invoke(CastStatusListener $this$forEachItem) {
        $this$forEachItem.onStateChanged(SessionState.ENDING);
        return Unit.INSTANCE;
    }
}
