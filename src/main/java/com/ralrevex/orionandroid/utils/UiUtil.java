package com.ralrevex.orionandroid.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 * View helpers of the app; the common ones come from the horizon UiUtil.
 */
public final class UiUtil extends com.ralrevex.horizon.common.util.UiUtil {

    private UiUtil() {
    }

    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Like setVisibility, but null views are skipped.
     */
    public static void setVisibilityWithNPECheck(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                setVisibility(view, visibility);
            }
        }
    }

    public static void setTextAllCapsSafely(boolean allCaps, TextView... views) {
        if (views == null) {
            return;
        }
        for (TextView view : views) {
            setTextAllCapsSafely(view, allCaps);
        }
    }

    public static void setTextAllCapsSafely(TextView view, boolean allCaps) {
        if (view != null) {
            view.setAllCaps(allCaps);
        }
    }

    public static void setEnabled(boolean enabled, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    public static Uri resourceToUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getResources().getResourcePackageName(resId) + '/'
                + context.getResources().getResourceTypeName(resId) + '/'
                + context.getResources().getResourceEntryName(resId));
    }

    /**
     * Crops the middle of the bitmap to a 4:3 picture.
     */
    public static Bitmap getChangedBitmapToFourByThreeRatio(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int targetHeight = width * 3 / 4;
        if (targetHeight <= height) {
            return Bitmap.createBitmap(src, 0, (height - targetHeight) / 2, width, targetHeight);
        }
        int targetWidth = height * 4 / 3;
        return Bitmap.createBitmap(src, (width - targetWidth) / 2, 0, targetWidth, height);
    }

    /**
     * Diagonal in inches of a view of the given size in pixels; 0 without an activity.
     */
    public static double getScreenInches(Activity activity, int widthPx, int heightPx) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        double x = widthPx / (double) metrics.xdpi;
        double y = heightPx / (double) metrics.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Replaces the links' underline by the given text colour.
     */
    public static Spannable replaceUnderlinesWithColor(Spannable text, final int color) {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setUnderlineText(false);
                    paint.setColor(color);
                }
            }, start, end, flags);
        }
        return text;
    }
}
