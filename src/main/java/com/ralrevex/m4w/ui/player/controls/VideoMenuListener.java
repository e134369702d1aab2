package com.ralrevex.m4w.ui.player.controls;

import android.widget.PopupMenu;

/**
 * When the playing video's menu closes, the controls hide again by themselves while it plays.
 */
final class VideoMenuListener implements PopupMenu.OnDismissListener {
    private final PlayerControls controls;

    VideoMenuListener(PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        controls.showControls();
    }
}
