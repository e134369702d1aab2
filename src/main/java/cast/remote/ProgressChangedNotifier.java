/*
 * Carries a position and duration pair and passes it to a CastEventListener's onProgressUpdated.
 * MediaEventBridge creates one per progress callback, so every event listener sees the same pair.
 */
package cast.remote;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProgressChangedNotifier extends Lambda<Unit> implements Function1<CastEventListener, Unit> {
    public final long $position;
    public final long $duration;

    public ProgressChangedNotifier(long j, long j2) {
        super(1);
        this.$position = j;
        this.$duration = j2;
    }

    @Override
    public Unit invoke(CastEventListener $this$forEachItem) {
        $this$forEachItem.onProgressUpdated(this.$position, this.$duration);
        return Unit.INSTANCE;
    }
}
