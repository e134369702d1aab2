/*
 * Supplier that returns the screenlock view from the presenter's current controls on every get
 * call.
 */
package player;

public final class ScreenlockViewProvider implements callbacks2.Supplier {
    public final PlayerPresenter playerContext;

    public ScreenlockViewProvider(PlayerPresenter playerContext) {
        this.playerContext = playerContext;
    }

    @Override
    public final Object get() {
        PlayerPresenter context = playerContext;
        return context.controls.getScreenlockView();
    }
}
