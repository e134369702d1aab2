package com.ralrevex.m4w.ui.player.controls;

import com.ralrevex.m4w.ui.player.IPlayVideoModel;

/**
 * Plays the next video the up-next list gives and shows its title and logo in the controls.
 */
final class NextVideosListener {
    private final PlayerControls controls;

    NextVideosListener(PlayerControls controls) {
        this.controls = controls;
    }

    void onNextVideo(IPlayVideoModel videoModel) {
        controls.getPlayer().playVideo(videoModel);
        controls.init();
    }
}
