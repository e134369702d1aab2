package com.ralrevex.m4w.ui.player.controls;

import android.graphics.Bitmap;
import android.view.View;

import com.ralrevex.m4w.ui.utils.imageloader.ImageLoadingListener;

/**
 * The channel logo in the controls: its background shows only under a loaded logo.
 */
final class ChannelLogoLoadListener implements ImageLoadingListener {
    private final PlayerControls controls;

    ChannelLogoLoadListener(PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
        controls.logoBackground.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCompleted(String imageUri, View view, Bitmap loadedImage) {
        controls.logoBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
