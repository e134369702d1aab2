package com.ralrevex.m4w.ui.player;

import android.view.View;

/**
 * A player engine in a view of its own (the Frequency web player): it loads and controls one
 * video and reports to its playback event listeners.
 */
public interface IExternalPlayer {
    void loadVideo(IPlayVideoModel videoModel);

    View getPlayerView();

    boolean isPrepared();

    boolean isPlaying();

    void pause();

    void stop();

    void play();

    void restart();

    void seekTo(float progress);

    int getDuration();

    int getCurrentTime();

    void destroy();

    void addEventListener(IPlaybackEvent event);

    void setBaseUrl(String baseUrl);

    void setSession(String sessionId, String sessionToken);
}
