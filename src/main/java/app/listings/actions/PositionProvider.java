/*
 * Reads the player's playback position through an ActionHandle. At construction it also wraps
 * initializers that resolve PermissionChecker and ClockService from the global Koin scope.
 */
package app.listings.actions;

public final class PositionProvider implements zg0.d_2 {
    public final ff0.c_2 accountService$delegate;
    public final ff0.c_2 recordingsManager$delegate;
    public final ActionHandle playerHolder;

    public PositionProvider(ActionHandle actionHandle) {
        this.playerHolder = actionHandle;
        ih0.a koinScope = getKoin().I;
        this.accountService$delegate = nc0.a.k1(new AccountServiceInitializer(koinScope, null, null));
        ih0.a koinScope2 = getKoin().I;
        this.recordingsManager$delegate = nc0.a.k1(new RecordingsManagerInitializer(koinScope2, null, null));
    }

    public final Long currentPosition() {
        ActionHandle actionHandle = this.playerHolder;
        // With no handle, null is returned instead of 0, so callers can tell "no player" apart
        // from position zero.
        return actionHandle == null ? null : Long.valueOf(actionHandle.callback.getCurrentPosition());
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
