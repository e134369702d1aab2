/*
 * Receives playback updates from a cast session: state changes, new metadata, progress in
 * milliseconds, queue changes and the start of playback.
 */
package cast.remote;

import app.chromecast2.ChromeCastMedia;
import app.chromecast2.ChromeCastMediaTrack;
import heartbeat2.PlaybackState;

import java.util.List;

public interface CastEventListener {
    void onEvent(PlaybackState playbackState);

    void onMetadataChanged(ChromeCastMedia chromeCastMedia);

    void onProgressUpdated(long currentMs, long durationMs);

    void onQueueChanged(List<ChromeCastMediaTrack> queue);

    void onStarted();
}
