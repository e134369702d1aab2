/*
 * Runnable queued by PlaybackStateCallback after the content changes; it refreshes scrub
 * permissions first, then tells the player factory about the presenter's current content item.
 */
package player;

public final class PlaybackResumeTask implements Runnable {
    public final PlaybackStateCallback callback;

    public PlaybackResumeTask(PlaybackStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        PlaybackStateCallback stateCallback = this.callback;
        stateCallback.presenter.updateScrubPermissions();
        PlayerPresenter playerPresenter = stateCallback.presenter;
        playerPresenter.playerFactory.onPlaybackItemChanged(playerPresenter.contentInfo);
    }
}
