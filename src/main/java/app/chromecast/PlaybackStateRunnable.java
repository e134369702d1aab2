/*
 * When run, it calls onConnected on the owning presenter's current listener as a companion manager
 * listener, and nothing happens if no listener is set at that moment.
 */
package app.chromecast;

import app.companion.CompanionManager;
import app.player.MediaPlayer2;

public final class PlaybackStateRunnable implements Runnable {
    public final ChromeCastPlayerPresenter owner;

    @Override
    public final void run() {
        ChromeCastPresenter presenter = owner;
        rf0.Intrinsics.C(presenter, "this$0");
        MediaPlayer2.Callback2 callback2 = presenter.listener;
        if (callback2 != null) {
            ((CompanionManager.ManagerListener) callback2).onConnected();
        }
    }

    public PlaybackStateRunnable(ChromeCastPlayerPresenter player) {
        owner = player;
    }
}
