/*
 * Runnable whose run only calls the refresh listener's onCast lambda method.
 */
package player;

public final class RefreshTask implements Runnable {
    public final PlaybackPresenter.RefreshListener owner;

    public RefreshTask(PlaybackPresenter.RefreshListener refreshListener) {
        owner = refreshListener;
    }

    @Override
    public final void run() {
        owner.lambda$onCast$2$PlaybackPresenter$RefreshListener();
    }
}
