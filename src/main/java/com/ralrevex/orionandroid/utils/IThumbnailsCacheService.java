package com.ralrevex.orionandroid.utils;

import android.graphics.Bitmap;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

/**
 * The disk cache of the player's preview thumbnail segments, by segment URL.
 */
public interface IThumbnailsCacheService extends IAppServiceKey {
    Bitmap getBitmap(String url, int startIndex, int endIndex);

    void putPreviewSegmentData(String url, byte[] segmentData);

    boolean isContainSegmentData(String url);
}
