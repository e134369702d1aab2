/*
 * Carries one PlaybackState and hands it to a CastEventListener's onEvent.
 * MediaEventBridge.onPlayerEvent applies it to every event listener before storing the state as
 * playerStatus.
 */
package cast.remote;

import heartbeat2.PlaybackState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StatusChangedNotifier extends Lambda<Unit> implements Function1<CastEventListener, Unit> {
    public final PlaybackState $status;

    public StatusChangedNotifier(PlaybackState playbackState) {
        super(1);
        this.$status = playbackState;
    }

    @Override
    public Unit invoke(CastEventListener $this$forEachItem) {
        $this$forEachItem.onEvent(this.$status);
        return Unit.INSTANCE;
    }
}
