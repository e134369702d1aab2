package app.playback;

import android.app.Activity;

import com.ralrevex.ui.util.UiUtil;

import com.ralrevex.orionandroid.R;

/**
 * Status bar helpers for content screens.
 */
public final class SettingsPresenter {

    private SettingsPresenter() {
    }

    /**
     * Puts the status bar back to the app's default color when a screen that may have tinted it
     * goes away. A null activity (the fragment is already detached) is left alone.
     */
    public static void cleanUp(Activity activity) {
        if (activity != null) {
            UiUtil.setStatusBarColorRes(R.color.Darkness, activity);
        }
    }
}
