package com.ralrevex.orionandroid.ui.player.liveplayer;

import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.OrionPlayer$EventListener;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

/**
 * A player event listener that ignores every event; subclasses override the ones they handle.
 */
public abstract class PlayerEventAdapter implements OrionPlayer$EventListener {
    @Override
    public void onMediaStarted(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onMediaPause(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onPlaybackStopped(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onPlaybackCompleted() {
    }

    @Override
    public void onDisconnect(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onPlaybackError(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onLicenseUpdateFailed(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onHttpSendRequestError(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onPlaybackPause(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onPlaybackResume(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onPlayerReady(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onEvent(String eventName) {
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onPlaybackException(PlaybackException exception, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onBufferingEnd(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBitrateChanged() {
    }

    @Override
    public void onPlaybackCompletedAndStopped(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
    }
}
