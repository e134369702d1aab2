package com.ralrevex.m4w.ui.player;

/**
 * Hears the playback events of a Best of Web player (times in milliseconds).
 */
public interface IPlaybackEvent {
    void onPlayerReady();

    void onVideoIsLoading();

    void onVideoError(Exception e);

    void onVideoProgress(int current, int duration);

    void onVideoPreCompleted();

    void onVideoCompleted();

    void onVideoSeeking();

    void onVideoPlaying();

    void onActivityError();

    void onVideoPaused();

    void onVideoBuffering();

    void onVideoLocked();

    void onVideoUnlocked();
}
