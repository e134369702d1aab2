/*
 * Runnable that starts playback of prepared player params with the owning WatchOptionsView's
 * activity and its lazily injected companion, dialog and settings services;
 * WatchOptionsView.playStation posts it.
 */
package app.actions;

import app.playback.PlaybackStarter;
import playback.PlayerParams;

public final class ShowWatchOptionTask implements Runnable {
    public final WatchOptionsView owner;
    public final PlayerParams details;

    public ShowWatchOptionTask(final WatchOptionsView owner, final PlayerParams details) {
        this.owner = owner;
        this.details = details;
    }

    @Override
    public final void run() {
        PlaybackStarter.startPlaybackWithDefaults(owner.context, details, owner.companionController.getValue(),
                owner.dialogController.getValue(), owner.settingsStore.getValue());
    }
}
