/*
 * Delivers a captured player state to the owning player's listener. When run, it reads the
 * listener at that moment and, if one is set, calls onPlayerState with the state given at
 * construction.
 */
package app.chromecast;

import app.companion.CompanionManager;
import app.companion.player.PlayerState;
import app.player.MediaPlayer2;

public final class MetadataUpdateRunnable implements Runnable {
    public final PlayerState metadataModel;
    public final ChromeCastPlayer owner;

    @Override
    public final void run() {
        ChromeCastPresenter presenter = owner;
        PlayerState model = metadataModel;
        rf0.Intrinsics.C(presenter, "this$0");
        rf0.Intrinsics.C(model, "$metadataModel");
        MediaPlayer2.Callback2 callback2 = presenter.listener;
        if (callback2 != null) {
            ((CompanionManager.ManagerListener) callback2).onPlayerState(model);
        }
    }

    public MetadataUpdateRunnable(ChromeCastPlayer player, PlayerState model) {
        owner = player;
        metadataModel = model;
    }
}
