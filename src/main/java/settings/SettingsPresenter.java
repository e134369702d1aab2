package settings;

import android.app.Activity;

import com.ralrevex.horizon.common.util.SystemUIUtils;

/**
 * Status bar colouring the app bar behaviours call.
 */
public final class SettingsPresenter {
    private SettingsPresenter() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        SystemUIUtils.setStatusBarColor(activity, color);
    }
}
