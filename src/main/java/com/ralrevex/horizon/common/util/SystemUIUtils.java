package com.ralrevex.horizon.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.utils.ViewUtils;
import com.ralrevex.ui.util.UiUtil;

/** Status bar helpers of the behaviours. */
public final class SystemUIUtils {
    /** The status bar colour the activities start with; 0 until initializeDefaultStatusBarColor. */
    private static int defaultStatusBarColor;

    private SystemUIUtils() {
    }

    public static void initializeDefaultStatusBarColor(int color) {
        defaultStatusBarColor = color;
    }

    public static int getStatusBarHeight(Resources resources) {
        return UiUtil.getStatusBarHeight(resources);
    }

    /** Puts the view below the status bar: its top margin becomes the status bar's height. */
    public static void setStatusBarMargin(Activity activity, View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = getStatusBarHeight(activity.getResources());
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Full-screen playback: hides the status and navigation bars until the user swipes them in. */
    public static void hideDefaultControls(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Leaves full-screen playback: the status and navigation bars show again. */
    public static void showDefaultControls(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** The app's own status bar colour again (ViewUtils' dark status bar, itself a guess). */
    public static void setStatusBarColorDefault(Activity activity) {
        if (defaultStatusBarColor != 0) {
            setStatusBarColor(activity, defaultStatusBarColor);
        } else {
            ViewUtils.setStatusBarColor(activity);
        }
    }
}
