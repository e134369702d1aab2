package com.ralrevex.horizon.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;

import com.ralrevex.ui.util.UiUtil;

/** Status bar helpers of the behaviours. */
public final class SystemUIUtils {
    private SystemUIUtils() {
    }

    public static int getStatusBarHeight(Resources resources) {
        return UiUtil.getStatusBarHeight(resources);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
