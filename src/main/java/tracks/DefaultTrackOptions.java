/*
 * Playback state provider with constant answers: position 0, and true for both isPlaying and
 * isPaused.
 */
package tracks;

import app.playback2.PlaybackStateProvider;

public final class DefaultTrackOptions implements PlaybackStateProvider {

    @Override
    public int getPosition() {

        return 0;
    }

    @Override
    public boolean isPlaying() {

        return true;
    }

    @Override
    public boolean isPaused() {

        return true;
    }
}
