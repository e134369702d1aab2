package player;

import android.view.View;

import app.player.screenlock.PlayerDalmedex;

/**
 * Hides the current coachmark; the view argument is only cast, not used.
 */
public final class ViewUpdateAction implements qf0.l {

    public final LinearPlayerPresenter playerState;

    public ViewUpdateAction(LinearPlayerPresenter playerState) {
        this.playerState = playerState;
    }

    @Override
    public final Object invoke(Object p1) {
        LinearPlayerPresenter context = playerState;
        // An argument that is not a View fails here with ClassCastException.
        View view = (View) p1;
        PlayerDalmedex dalmedex = context.dalmedex.getValue();


        dalmedex.coachmarkManager.hide();
        return null;
    }
}
