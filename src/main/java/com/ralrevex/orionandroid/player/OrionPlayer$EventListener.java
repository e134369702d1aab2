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
}
