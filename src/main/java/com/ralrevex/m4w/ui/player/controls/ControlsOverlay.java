package com.ralrevex.m4w.ui.player.controls;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The player's control overlay: shown on a tap, it hides by itself after three seconds while the
 * video plays; paused, it stays.
 */
final class ControlsOverlay {
    private static final long AUTO_HIDE_DELAY_MS = 3000;

    final PlayerControls playerControls;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = this::hideOverlay;
    boolean active;

    ControlsOverlay(PlayerControls playerControls, View view) {
        this.playerControls = playerControls;
        this.view = view;
        active = view.getVisibility() == View.VISIBLE;
    }

    void showControls() {
        view.setVisibility(View.VISIBLE);
        active = true;
        if (playerControls.getPlayer().isPlaying()) {
            startAutoHide();
        }
    }

    void hideOverlay() {
        stopAutoHide();
        view.setVisibility(View.GONE);
        active = false;
    }

    /** Paused: the overlay shows and stays. */
    void showPauseState() {
        view.setVisibility(View.VISIBLE);
        active = true;
        stopAutoHide();
    }

    /** Playing again: the overlay hides after the delay. */
    void showPlayState() {
        startAutoHide();
    }

    /** The overlay that was shown before the controls were locked shows again. */
    void resumeOverlay() {
        showControls();
    }

    void startAutoHide() {
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, AUTO_HIDE_DELAY_MS);
    }

    void stopAutoHide() {
        handler.removeCallbacks(hide);
    }
}
