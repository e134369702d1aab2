package com.ralrevex.orionandroid.ui.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Blocks and restores touch input on an activity's window while a request runs (the callers show
 * a progress indicator in between), as LoginDialog does with FLAG_NOT_TOUCHABLE.
 */
public final class LockUI {

    private LockUI() {
    }

    public static void lock(Activity activity) {
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public static void unlock(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
