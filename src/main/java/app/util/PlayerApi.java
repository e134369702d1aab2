/*
 * The player operations the playback code calls: lifecycle, position and duration, ad breaks,
 * bitrate and volume, and attaching an item, activity, token and PlaybackEventListener. As a
 * TrackSource it also supplies tracks, and getState returns the TrackSelector.
 */
package app.util;

import android.app.Activity;

import com.ralrevex.orionandroid.model.common.Range;

import java.util.List;

import app.playback3.PlaybackItem;

import track.selection.TrackSelector;
import track.selection.TrackSource;

/**
 * Abstract of basic features of player library
 */

public interface PlayerApi extends TrackSource {

    boolean isCasting();
    long getPosition();
    /**
     * Takes an absolute position, not a delta: PlaybackListenerAdapter passes getPosition() + 100
     * to move just past the current point.
     */
    void seekTo(long offset);
    void initializePlayer();
    List<Range<Long>> getAdBreaks();
    boolean isAdPlaying();
    void setBitrateRange(int minKbps, int maxKbps);
    void resetPlayer();
    void setVolume(int volume);
    void disconnect();
    long getDuration(boolean isFixedDuration);
    void startPlayback();
    void pausePlayback();
    void stopPlayback();
    boolean isPrepared();
    void attachPlaybackItem(PlaybackItem playbackItem);
    void attachActivity(Activity activity);
    void finishPlayback();
    TrackSelector getState();
    void resumePlayback();
    void prepareAds();
    void setToken(String token);
    void setListener(PlaybackEventListener listener);
    /** Where the attached item starts, in ms. */
    void setStartPosition(int positionMs);
}
