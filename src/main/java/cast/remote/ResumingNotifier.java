/*
 * Stateless one-argument Kotlin function that reports SessionState.RESUMING to a
 * CastStatusListener. onSessionResuming applies the shared INSTANCE to each status listener before
 * any remote client is attached.
 */
package cast.remote;

import heartbeat2.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResumingNotifier extends Lambda<Unit> implements Function1<CastStatusListener, Unit> {
    public static final ResumingNotifier INSTANCE = new ResumingNotifier();

    public ResumingNotifier() {
        super(1);
    }

    @Override
    public Unit invoke(CastStatusListener $this$forEachItem) {
        $this$forEachItem.onStateChanged(SessionState.RESUMING);
        return Unit.INSTANCE;
    }
}
