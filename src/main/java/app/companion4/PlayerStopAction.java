/*
 * Stops the player activity's playback when invoked and returns Unit.
 */
package app.companion4;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import player.PlaybackPresenter2;
import app.functional2.a;
import kotlin.Unit;

public final class PlayerStopAction implements a {
    public final PlayerActivity activity;

    @Override
    public final Object invoke() {
        PlayerActivity playerActivity = activity;
        // The controls are turned off first and the presenter is released after; nothing here
        // turns the controls back on.
        playerActivity.playerController.getValue().setControlsEnabled(false);
        ((PlaybackPresenter2) playerActivity.playbackPresenter).release();
        return Unit.INSTANCE;
    }

    public PlayerStopAction(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }
}
