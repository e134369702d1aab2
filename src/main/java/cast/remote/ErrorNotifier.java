/*
 * Wraps a general cast error as an IdleState with an ErrorReason and delivers it through a
 * CastEventListener's onEvent. CastSessionPlayer.postEvent creates one per error and applies it to
 * every event listener.
 */
package cast.remote;

import app.cast.error.CastError;
import heartbeat2.PlaybackState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorNotifier extends Lambda<Unit> implements Function1<CastEventListener, Unit> {
    public final CastError.CastGeneralError $error;

    public ErrorNotifier(CastError.CastGeneralError castException) {
        super(1);
        this.$error = castException;
    }

    @Override
    public Unit invoke(CastEventListener $this$forEachItem) {
        $this$forEachItem.onEvent(new PlaybackState.IdleState(new PlaybackState.IdleState.IdleReason.ErrorReason(this.$error)));
        return Unit.INSTANCE;
    }
}
