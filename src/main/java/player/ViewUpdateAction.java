/*
 * One-argument callback that hides the coachmark through the presenter's PlayerDalmedex. Its
 * argument is cast to View, so anything else throws ClassCastException, and it returns null.
 */
package player;

import android.view.View;

import app.player.screenlock.PlayerDalmedex;
import kotlin.jvm.functions.Function1;

public final class ViewUpdateAction implements Function1 {

    public final LinearPlayerPresenter playerState;

    public ViewUpdateAction(LinearPlayerPresenter playerState) {
        this.playerState = playerState;
    }

    @Override
    public final Object invoke(Object p1) {
        LinearPlayerPresenter context = playerState;
        View view = (View) p1;
        PlayerDalmedex dalmedex = context.dalmedex.getValue();


        dalmedex.coachmarkManager.hide();
        return null;
    }
}
