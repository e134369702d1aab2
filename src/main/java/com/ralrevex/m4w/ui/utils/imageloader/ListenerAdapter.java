package com.ralrevex.m4w.ui.utils.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Hands the image loader's events for one displayImage call to the caller's listener; the failure
 * reason is dropped. A null listener hears nothing.
 */
final class ListenerAdapter implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    private final ImageLoadingListener listener;

    ListenerAdapter(ImageLoaderUtil imageLoaderUtil, ImageLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (listener != null) {
            listener.onLoadingStarted(imageUri, view);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (listener != null) {
            listener.onLoadingFailed(imageUri, view);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (listener != null) {
            listener.onLoadingCompleted(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (listener != null) {
            listener.onLoadingCancelled(imageUri, view);
        }
    }
}
