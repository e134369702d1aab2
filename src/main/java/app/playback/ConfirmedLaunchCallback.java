/*
 * Starts playback once a confirmation result arrives, passing the stored context, params and
 * dialog controller along with the session manager and settings store, which are read from the
 * WatchButtonLauncher at result time.
 */
package app.playback;

import android.content.Context;

import callbacks2.ResultListener;
import playback.PlayerParams;
import ui.dialog.DialogController;

public final class ConfirmedLaunchCallback implements ResultListener {
    public final Context context;

    public final PlayerParams playerParams;

    public final WatchButtonLauncher presenter;

    public final DialogController dialogFacade;

    public ConfirmedLaunchCallback(Context context, PlayerParams playerParams, WatchButtonLauncher playerPresenter, DialogController dialogController) {
        this.context = context;
        this.playerParams = playerParams;
        this.presenter = playerPresenter;
        this.dialogFacade = dialogController;
    }

    @Override
    public final void onResult(Object result) {
        // The cast throws ClassCastException for a non-Boolean result; a null result passes the
        // cast and, like false, starts nothing.
        Boolean confirmed = (Boolean) result;
        if (Boolean.TRUE.equals(confirmed)) {
            PlaybackStarter.Companion.startPlaybackWithFlags(PlaybackStarter.Companion, this.context, this.playerParams,
                    this.presenter.getSessionManager(), this.dialogFacade, false, false, this.presenter.getSettingsStore(), 48);
        }
    }
}
