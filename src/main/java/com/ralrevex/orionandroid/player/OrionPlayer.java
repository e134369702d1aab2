package com.ralrevex.orionandroid.player;

import android.app.Activity;

import com.ralrevex.orionandroid.ui.playernew.IPlayerView;

/**
 * A player of the older generation: bound to an activity while it plays, capped to a bitrate that
 * fits the screen.
 */
public interface OrionPlayer {
    void connect(Activity activity);

    void disconnect();

    void closePlaybackSession(String playbackSessionToken);

    void initPlayback(IPlayerView playerView);

    int getOptimalBitrateInches();

    void setMaxBitrate(int maxBitrate);

    void cleanupConvivaSession();
}
