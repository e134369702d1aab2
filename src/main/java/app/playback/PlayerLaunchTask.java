/*
 * Runnable that starts playback unconditionally with the same arguments ConfirmedLaunchCallback
 * uses after a confirmation, reading the session manager and settings store from the
 * WatchButtonLauncher when run rather than when constructed.
 */
package app.playback;

import android.content.Context;

import playback.PlayerParams;
import ui.dialog.DialogController;

public final class PlayerLaunchTask implements Runnable {
    public final Context context;

    public final PlayerParams playerParams;

    public final WatchButtonLauncher presenter;

    public final DialogController dialogFacade;

    public PlayerLaunchTask(Context context, PlayerParams playerParams, WatchButtonLauncher playerPresenter, DialogController dialogController) {
        this.context = context;
        this.playerParams = playerParams;
        this.presenter = playerPresenter;
        this.dialogFacade = dialogController;
    }

    @Override
    public final void run() {
        // Both boolean flags are false and the final argument is 48, identical to the confirmed
        // path.
        PlaybackStarter.Companion.startPlaybackWithFlags(PlaybackStarter.Companion, this.context, this.playerParams,
                this.presenter.getSessionManager(), this.dialogFacade, false, false, this.presenter.getSettingsStore(), 48);
    }
}
