package com.ralrevex.m4w.ui.fragments.player;

import android.view.View;

/**
 * While the player screen hides the status bar, a status bar the user swipes in is hidden again.
 */
final class StatusBarRehider implements View.OnSystemUiVisibilityChangeListener {
    private final VideoPlayerFragment fragment;

    StatusBarRehider(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && !fragment.statusBarShown) {
            fragment.showAndroidStatusBar(false);
        }
    }
}
