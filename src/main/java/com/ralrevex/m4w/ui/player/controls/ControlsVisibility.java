package com.ralrevex.m4w.ui.player.controls;

/**
 * Shows the player's controls.
 */
public interface ControlsVisibility {
    void showControls();
}
