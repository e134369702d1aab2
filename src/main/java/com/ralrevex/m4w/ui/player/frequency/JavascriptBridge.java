package com.ralrevex.m4w.ui.player.frequency;

import android.webkit.JavascriptInterface;

/**
 * What the player's page reports ("JavaInterface"), handled on the main thread. Guess: the page
 * names each event and gives the position and length in milliseconds. On "ready" the player is
 * prepared and the waiting video is loaded.
 */
final class JavascriptBridge {
    private final FrequencyWebViewPlayer player;

    JavascriptBridge(FrequencyWebViewPlayer player) {
        this.player = player;
    }

    @JavascriptInterface
    public void onEvent(final String event, final int currentTime, final int duration) {
        player.handler.post(() -> dispatch(event, currentTime, duration));
    }

    private void dispatch(String event, int currentTime, int duration) {
        FrequencyPlayerEventListener listener = player.eventListener;
        if (player.destroyed || listener == null) {
            return;
        }
        switch (event) {
            case "ready":
                player.initialized = true;
                player.prepared = true;
                listener.onPlayerReady();
                if (player.videoModel != null) {
                    player.loadVideo(player.videoModel);
                }
                break;
            case "progress":
                player.currentTime = currentTime;
                player.duration = duration;
                player.seeking = false;
                listener.onProgress(currentTime, duration);
                break;
            case "playing":
                player.playing = true;
                listener.onVideoPlaying();
                break;
            case "paused":
                player.playing = false;
                listener.onVideoPaused();
                break;
            case "buffering":
                listener.onVideoBuffering();
                break;
            case "seeking":
                listener.onVideoSeeking();
                break;
            case "locked":
                listener.onVideoLocked();
                break;
            case "unlocked":
                listener.onVideoUnlocked();
                break;
            case "completed":
                player.playing = false;
                listener.onCompleted();
                break;
            case "error":
                player.playing = false;
                listener.onError(new Exception("Playback error"));
                break;
            default:
                break;
        }
    }
}
