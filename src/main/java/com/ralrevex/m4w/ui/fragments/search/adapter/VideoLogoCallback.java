package com.ralrevex.m4w.ui.fragments.search.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralrevex.m4w.ui.utils.imageloader.ImageLoadingListener;

/**
 * Thumbnail load of a video search row: the loader shows the image itself; a failed load leaves
 * the row's image empty.
 */
final class VideoLogoCallback implements ImageLoadingListener {

    VideoLogoCallback(VideoSearchAdapter adapter) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    @Override
    public void onLoadingCompleted(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
