package com.ralrevex.orionandroid.utils;

import android.app.Activity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.ui.util.UiUtil;

/**
 * View helpers of the G1 screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Gives the screen the app's dark status bar (the colour the playback settings screen uses;
     * no file names the G1 colour).
     */
    public static void setStatusBarColor(Activity activity) {
        UiUtil.setStatusBarColorRes(R.color.Darkness, activity);
    }
}
