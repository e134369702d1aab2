package com.ralrevex.horizon.ui.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

/**
 * The image operations ImageRenderer carries out (masks, blurring, crops, overlays); AppModule
 * registers it as an app service under "xcore:imagerenderer".
 */
public interface IImageRenderer extends IAppServiceKey {
    String APP_SERVICE_KEY = "xcore:imagerenderer";

    Bitmap applyBackdropMask(Bitmap src, boolean isResize, boolean isSecondLayerCompress);

    Bitmap applyBackdropMask(Bitmap src, boolean isResize, boolean isSecondLayerCompress, int maskDirection);

    Bitmap applyCrop(Bitmap source, float horizontalAlignment, float verticalAlignment, int requestWidth, int requestHeight);

    Bitmap applyMultiLayerMask(Bitmap src, boolean isResize, boolean isSecondLayerCompress);

    Bitmap applyBlurring(Bitmap src, float radius);

    Bitmap applyBlurring(Bitmap src, float radius, boolean isSecondLayerCompress);

    void applyBlurringAsync(ImageView view, Bitmap src);

    void applyBlurringAsync(ImageView view, Bitmap bitmap, int radius);

    Bitmap applyBlurring(Bitmap bitmap);

    Bitmap applyMask(Bitmap src, int fromPercent, int toPercent);

    Bitmap applyMask(Bitmap src, int orientation, int fromPercent, int toPercent);

    void execute(Runnable runnable);

    Bitmap cropBitmap(Bitmap bitmap, int width, int height);

    Bitmap applyOverlay(Bitmap background);

    Bitmap getResizedBitmap(Context context, Bitmap src);

    Bitmap getBitmap(Context context, @DrawableRes int drawableResId);

    Bitmap getBitmap(Context context, Drawable drawable);

    Bitmap applyAutoResize(Bitmap src);

    final class Impl {
        private Impl() {
        }

        public static IImageRenderer get() {
            return (IImageRenderer) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
