/*
 * Runnable that hands a captured playback item to the presenter's start listener, if one is set
 * when it runs. The listener is cast to PlaybackPresenter2.StartHandler, so any other
 * implementation throws ClassCastException.
 */
package player;

import app.playback3.PlaybackItem;

public final class PlaybackStartTask implements Runnable {
    public final LinearPlayerPresenter player;
    public final PlaybackItem item;

    public PlaybackStartTask(LinearPlayerPresenter linearPlayerPresenter, PlaybackItem playbackItem) {
        player = linearPlayerPresenter;
        item = playbackItem;
    }

    @Override
    public final void run() {
        LinearPlayerPresenter presenter = player;
        PlaybackItem playbackItem = item;
        PlaybackPresenter2.StartListener startListener = presenter.startListener;
        if (startListener != null) {
            ((PlaybackPresenter2.StartHandler) startListener).onPlaybackStart(playbackItem);
        }
    }
}
