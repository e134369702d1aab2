package cast;

/**
 * The playback callback a request tracker holds for the session it tracks.
 */
public interface PlaybackCallback {
}
