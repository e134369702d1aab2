package com.ralrevex.m4w.ui.player.frequency.impl;

import com.ralrevex.m4w.ui.player.IPlaybackEvent;
import com.ralrevex.m4w.ui.player.frequency.FrequencyPlayerEventListener;

/**
 * Hands the web player's events to the player's playback event listeners on the main thread.
 */
final class PlayerEventBridge implements FrequencyPlayerEventListener {
    private final ImplFrequencyPlayer player;

    PlayerEventBridge(ImplFrequencyPlayer player) {
        this.player = player;
    }

    private interface Event {
        void send(IPlaybackEvent listener);
    }

    private void dispatch(final Event event) {
        player.handler.post(new Runnable() {
            @Override
            public void run() {
                for (IPlaybackEvent listener : new java.util.ArrayList<>(player.playbackEvents)) {
                    event.send(listener);
                }
            }
        });
    }

    @Override
    public void onPlayerReady() {
        dispatch(l -> l.onPlayerReady());
    }

    @Override
    public void onCompleted() {
        dispatch(l -> l.onVideoCompleted());
    }

    @Override
    public void onActivityError() {
        dispatch(l -> l.onActivityError());
    }

    @Override
    public void onProgress(final int currentTime, final int duration) {
        dispatch(l -> l.onVideoProgress(currentTime, duration));
    }

    @Override
    public void onError(final Exception e) {
        dispatch(l -> l.onVideoError(e));
    }

    @Override
    public void onVideoBuffering() {
        dispatch(l -> l.onVideoBuffering());
    }

    @Override
    public void onVideoLocked() {
        dispatch(l -> l.onVideoLocked());
    }

    @Override
    public void onVideoUnlocked() {
        dispatch(l -> l.onVideoUnlocked());
    }

    @Override
    public void onVideoPlaying() {
        dispatch(l -> l.onVideoPlaying());
    }

    @Override
    public void onVideoPaused() {
        dispatch(l -> l.onVideoPaused());
    }

    @Override
    public void onVideoIsLoading() {
        dispatch(l -> l.onVideoIsLoading());
    }

    @Override
    public void onVideoSeeking() {
        dispatch(l -> l.onVideoSeeking());
    }
}
