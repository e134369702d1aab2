/*
 * Deferred playback start: when run, it starts playback of the stored parameters. Context,
 * account, dialog controller and session are taken from the owning fragment at run time, and both
 * flags are passed as true.
 */
package app.myvideos;

import app.playback.PlaybackStarter;
import playback.PlayerParams;
import ui.dialog.DialogController;

public final class OpenDetailTask implements Runnable {
    public final SelectionListFragment owner;
    public final PlayerParams item;

    @Override
    public final void run() {
        PlaybackStarter.startPlayback(this.owner.getContext(), this.item, this.owner.accountProvider.getValue(), (DialogController) this.owner.dialogController.getValue(), true, true, this.owner.sessionProvider.getValue());
    }

    public OpenDetailTask(SelectionListFragment fragment, PlayerParams details) {
        this.owner = fragment;
        this.item = details;
    }
}
