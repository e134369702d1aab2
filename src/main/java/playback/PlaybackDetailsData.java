package playback;

/**
 * The guide's playback position: the grid moves it to the start of the visible span and reads
 * whether it is live.
 */
public interface PlaybackDetailsData {
    boolean isLive();

    void seekTo(long timeMillis);
}
