/*
 * Contract for asking whether playback is playing or paused, and its int position.
 */
package app.playback2;

public interface PlaybackStateProvider {

    boolean isPlaying();

    boolean isPaused();

    int getPosition();
}
