package com.ralrevex.horizon.common.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Callbacks of a bitmap download. */
public interface IImageLoadListener {
    void onDownloadFinished(Bitmap bitmap);

    void onDownloadFailed(Exception exception, Drawable defaultBitmapImage);

    void onDownloadCancelled();
}
