package player;

import com.ralrevex.orionandroid.model.common.Range;

import java.util.List;

import app.license.error.CastError;
import app.playback3.PlaybackItem;
import app.tracking4.PlayerTrackingBundle;
import track.selection.TrackSelector;

/**
 * What the player screen drives a player through, local (PlaybackPresenter) or legacy
 * (LegacyPlayer): loading, transport, position and the player's life cycle.
 */
public interface PlaybackControl {

    void load(PlaybackItem item, Long position);

    void prepare();

    void start();

    void play();

    void pause();

    void resume();

    void stop();

    void finish();

    void seekTo(long position);

    boolean isPaused();

    boolean isMuted();

    boolean isReady();

    boolean isLive();

    long getPosition();

    long getDuration();

    long getBufferPosition();

    long getStartTime();

    long getPlayheadMillis();

    List<Range<Long>> getBlockedRanges();

    TrackSelector getStreamInfo();

    void setStreamSource(PlayerTrackingBundle trackingBundle);

    void setPlaybackListener(CastError error);

    void setControlsVisible(boolean visible);

    void hideControlsNow();

    void setVideoSize(int width, int height);

    void releasePlayer();

    void resetPlayer();

    void onDestroy();
}
