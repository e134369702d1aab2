/*
 * Fixed playback state: the position is always 1, and the state is never playing and never paused.
 */
package subtitles;

import app.playback2.PlaybackStateProvider;

public final class DefaultTrackSettings implements PlaybackStateProvider {

    @Override
    public int getPosition() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }
}
