/*
 * Static helpers for screen size, status bar height and color, version checks and dimension
 * conversion. The display width and the resource-based status bar height are read once and kept in
 * static fields for all later calls.
 */
package com.ralrevex.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

public final class UiUtil {

    private static int statusBarHeight;
    /**
     * -1 marks "not yet measured"; the first caller's display fixes the value for the life of the
     * process.
     */
    private static int displayWidth = -1;

    private UiUtil(){}

    public static int getDisplayWidth(Activity context) {
        if (displayWidth == -1) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            displayWidth = displayMetrics.widthPixels;
        }
        return displayWidth;
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context.getResources());
    }

    public static int getStatusBarHeight(Resources resources) {
        // 0 means "not loaded", so if the system resource is missing the lookup is repeated on
        // every call and 0 is returned.
        if (statusBarHeight == 0) {
            final int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public static boolean hasL() {return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;}

    public static boolean hasJellyBean() {return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;}

    public static void setStatusBarColorRes(@ColorRes int color, Activity activity) {
        // The color is resolved on every version, but it is applied only on Lollipop and later.
        int resColor = ContextCompat.getColor(activity, color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(resColor);
        }
    }

    public static int dimenToPx(Context context, @DimenRes int id) {
        // A resource id of 0 returns 0 without touching resources.
        if (id == 0) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * An Activity argument picks this overload over the Context one; it measures the top of the
     * visible window frame on each call and is never cached.
     */
    public static int getStatusBarHeight(Activity context) {
        if (context == null) {
            return 0;
        }

        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return rect.top;
    }


}
