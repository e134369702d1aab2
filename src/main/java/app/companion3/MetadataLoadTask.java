/*
 * Runnable that passes a PlayerState snapshot to the controller's UI listener through
 * onPlayerState when it runs. The listener is looked up at run time, and delivery is skipped when
 * it is null.
 */
package app.companion3;

import app.companion.CompanionManager;

import app.companion.player.PlayerState;

public final class MetadataLoadTask implements Runnable {
    public final PlaybackController controller;
    public final PlayerState metadataModel;

    public MetadataLoadTask(PlaybackController playbackController, PlayerState playerState) {
        this.controller = playbackController;
        this.metadataModel = playerState;
    }

    @Override
    public final void run() {
        PlaybackController _this = this.controller;
        PlayerState metadata = this.metadataModel;

        rf0.Intrinsics.C(_this, "this$0");
        rf0.Intrinsics.C(metadata, "$metadataModel");
        // The cast requires any non-null uiListener to be a CompanionManager.ManagerListener; any
        // other type would throw ClassCastException here.
        CompanionManager.ManagerListener managerListener = (CompanionManager.ManagerListener) _this.uiListener;
        if (managerListener != null) {
            managerListener.onPlayerState(metadata);
        }
    }
}
