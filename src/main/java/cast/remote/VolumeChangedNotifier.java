/*
 * Stateless one-argument Kotlin function that calls onStarted on a CastEventListener. The player's
 * volume listener applies the shared INSTANCE to every event listener on each receiver volume
 * change.
 */
package cast.remote;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VolumeChangedNotifier extends Lambda<Unit> implements Function1<CastEventListener, Unit> {
    public static final VolumeChangedNotifier INSTANCE = new VolumeChangedNotifier();

    public VolumeChangedNotifier() {
        super(1);
    }

    @Override
    public Unit invoke(CastEventListener $this$forEachItem) {
        $this$forEachItem.onStarted();
        return Unit.INSTANCE;
    }
}
