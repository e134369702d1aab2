package com.ralrevex.orionandroid.player;

import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

/**
 * Receives the events of an OrionPlayer with the item it plays.
 */
public interface OrionPlayer$EventListener {
    void onMediaStarted(IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onMediaPause(IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onPlaybackStopped(IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onPlaybackCompleted();

    void onDisconnect(IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onPlaybackError(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onLicenseUpdateFailed(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onHttpSendRequestError(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onPlaybackPause(IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onPlaybackResume(IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onPlayerReady(IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onEvent(String eventName);

    void onHideLoading();

    void onShowLoading();

    void onPlaybackException(PlaybackException exception, IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onBufferingEnd(IPlaybackItem playbackContent, OrionPlayer orionPlayer);

    void onBufferingStart();

    void onBitrateChanged();

    void onPlaybackCompletedAndStopped(IPlaybackItem playbackContent, OrionPlayer orionPlayer);
}
