/*
 * Decides what to do with the player when invoked. The player activity is either the current
 * activity itself or one found in the task. If its playback presenter reports playback inactive,
 * the player is closed; otherwise the optional runnable runs. With no live player activity nothing
 * happens, and the action always returns Unit.
 */
package app.companion4;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import app.playback.ActivityTaskUtils;
import player.PlaybackPresenter2;
import app.functional2.a;
import kotlin.Unit;

public final class PlayerCloseOrRunAction implements a {
    public final CompanionBaseActivity activity;
    public final Runnable runnable;

    @Override
    public final Object invoke() {
        CompanionBaseActivity companionBaseActivity = activity;
        Runnable action = runnable;
        PlayerActivity playerActivity = ActivityTaskUtils.findActivityOfType(companionBaseActivity, PlayerActivity.class);
        // The current activity takes precedence over the lookup result, which is used only when
        // the current activity is not a player.
        if (companionBaseActivity instanceof PlayerActivity) {
            PlayerActivity currentPlayer = (PlayerActivity) companionBaseActivity;
            if (!((PlaybackPresenter2) currentPlayer.playbackPresenter).isPlaybackActive()) {
                currentPlayer.close();
            } else if (action != null) {
                action.run();
            }
        } else if (playerActivity != null && !playerActivity.isDestroyed()) {
            if (!((PlaybackPresenter2) playerActivity.playbackPresenter).isPlaybackActive()) {
                playerActivity.close();
            } else if (action != null) {
                action.run();
            }
        }
        return Unit.INSTANCE;
    }

    public PlayerCloseOrRunAction(CompanionBaseActivity companionBaseActivity, Runnable runnable) {
        this.activity = companionBaseActivity;
        this.runnable = runnable;
    }
}
