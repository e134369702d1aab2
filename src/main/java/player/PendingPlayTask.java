/*
 * Runnable that saves watch status for the presenter's current item, only when an item exists,
 * playback has started and the user has not stopped it.
 */
package player;

import app.playback3.PlaybackItem;

public final class PendingPlayTask implements Runnable {
    public final PlaybackPresenter presenter;

    @Override
    public final void run() {
        PlaybackPresenter playbackPresenter = presenter;
        PlaybackItem item = playbackPresenter.currentContent;
        if (item != null && playbackPresenter.playbackStarted && !playbackPresenter.stoppedByUser) {
            playbackPresenter.saveWatchStatus(item);
        }
    }

    public PendingPlayTask(PlaybackPresenter playbackPresenter) {
        presenter = playbackPresenter;
    }
}
