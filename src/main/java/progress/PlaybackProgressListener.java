package progress;

/**
 * Polled by the player presenter (once a second while playing) to push the playback progress to
 * its controls.
 */
public interface PlaybackProgressListener {
    void onProgress();
}
