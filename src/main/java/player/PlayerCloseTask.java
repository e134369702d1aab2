/*
 * Runnable that calls resolvePlayback on the held view after casting it to PlaybackPresenter2, so
 * a host of any other type fails.
 */
package player;

public final class PlayerCloseTask implements Runnable {
    public final PlayerViewWithOverlay pointerFromView;

    public PlayerCloseTask(PlayerViewWithOverlay pointerFromView) {
        this.pointerFromView = pointerFromView;
    }

    @Override
    public final void run() {
        ((PlaybackPresenter2) this.pointerFromView).resolvePlayback();
    }
}
