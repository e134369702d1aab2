package com.ralrevex.m4w.ui.player;

import android.view.ViewGroup;

/**
 * The player a Best of Web player screen owns: it shows in the screen's container, plays one video
 * model and keeps its playing state over a pause.
 */
public interface IVideoPlayer {
    void initView(ViewGroup container);

    void initPlayer(IPlayVideoModel videoModel);

    void playVideo(IPlayVideoModel videoModel);

    boolean isPrepared();

    boolean isPlaying();

    void play();

    /** Moves playback to the position (milliseconds). */
    void seekTo(float position);

    /** The video model playing now, or null before one is played. */
    IPlayVideoModel getPlayingVideoModel();

    void addPlaybackEventListener(IPlaybackEvent listener);

    void savePlayingState();

    void restorePlayingState();

    void restart();

    void pause();

    void stop();

    void destroy();
}
