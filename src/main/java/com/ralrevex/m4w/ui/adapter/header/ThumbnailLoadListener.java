package com.ralrevex.m4w.ui.adapter.header;

import android.graphics.Bitmap;
import android.view.View;

import com.ralrevex.m4w.ui.utils.imageloader.ImageLoadingListener;

/**
 * A title card video's thumbnail: one that fails to load stays empty.
 */
final class ThumbnailLoadListener implements ImageLoadingListener {
    ThumbnailLoadListener(TitlecardAdapter adapter) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public void onLoadingCompleted(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
