/*
 * Saves watch status under the same conditions as PendingPlayTask. It clears playbackStarted
 * first, so a second run before playback starts again saves nothing.
 */
package player;

import app.playback3.PlaybackItem;

public final class PendingReplayTask implements Runnable {
    public final PlaybackPresenter presenter;

    @Override
    public final void run() {
        PlaybackPresenter playbackPresenter = presenter;
        PlaybackItem item = playbackPresenter.currentContent;
        if (item != null && playbackPresenter.playbackStarted && !playbackPresenter.stoppedByUser) {
            playbackPresenter.playbackStarted = false;
            playbackPresenter.saveWatchStatus(item);
        }
    }

    public PendingReplayTask(PlaybackPresenter playbackPresenter) {
        presenter = playbackPresenter;
    }
}
