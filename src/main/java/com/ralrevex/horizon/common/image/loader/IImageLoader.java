package com.ralrevex.horizon.common.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import okhttp3.OkHttpClient;

/** Image loading as the widgets use it: display into views or listeners, and blocking downloads. */
public interface IImageLoader {
    void displayImage(Context context, String url, OrionDisplayOptions options, IImageLoadListener listener);

    void displayImage(Context context, String url, ImageView imageView, OrionDisplayOptions options);

    void displayImage(Context context, String url, OrionDisplayOptions options, Integer width, Integer height);

    void resume(Context context);

    void pause(Context context);

    void clear(IImageLoadListener listener);

    void trimMemory(Context context, int level);

    void clearMemory(Context context);

    void init(Context context, OkHttpClient okHttpClient);

    Bitmap downloadBitmap(Context context, String url);

    Bitmap downloadBitmap(Context context, String url, boolean cache);

    Bitmap downloadBitmap(Context context, String url, boolean skipDiskCache, PresentationStrategy... presentationStrategies);
}
