/*
 * Callbacks for image loads: start, completion with the bitmap, failure without a cause, or
 * cancellation, each given the URI and view.
 */
package com.ralrevex.m4w.ui.utils.imageloader;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view);

    void onLoadingCompleted(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
