package com.ralrevex.m4w.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoadingListener;

/**
 * Logo load of a promoted channel tile: a logo that can't be loaded shows the tile's fallback
 * background, as a channel with no logo URL does.
 */
final class PromotionalLogoLoadingListener implements ImageLoadingListener {

    PromotionalLogoLoadingListener(PromotionalChannelsLinearAdapter adapter) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
        if (view != null && view.getParent() instanceof View) {
            View fallback = ((View) view.getParent()).findViewById(R.id.logoBackground);
            if (fallback != null) {
                fallback.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadingCompleted(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
