/*
 * Callbacks from a player for preparation, play-state changes, completion and failure.
 */
package app.playback10;

public interface PlaybackCallback {
    void onPrepared();

    void onPlayingChanged(boolean isPlaying);

    void onCompleted();

    void onFailed();
}
