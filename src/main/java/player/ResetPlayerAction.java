package player;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
/**
 * Releases the session's player controller; a playerSession that is not a PlaybackPresenter2 fails
 * the cast.
 */
public final class ResetPlayerAction implements Function0 {

    public final PlayerPresenter playerContext;

    public ResetPlayerAction(PlayerPresenter playerContext) {
        this.playerContext = playerContext;
    }

    @Override
    public final Object invoke() {
        PlayerPresenter context = playerContext;
        ((PlaybackPresenter2) context.playerSession).release();
        return Unit.INSTANCE;
    }
}
