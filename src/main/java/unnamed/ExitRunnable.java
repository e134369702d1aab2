package unnamed;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.ui.ExitActivity;
import com.ralrevex.orionandroid.xcore.impl.utils.LoginHelper;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

/**
 * ExitActivity's work once the data service has stopped: switches the back end when the developer screen asked for
 * it (extra_toggle_backend, the is_production preference PreferenceUtils reads), then restarts sign-in with the
 * data cleared on the UI thread.
 */
public final class ExitRunnable implements Runnable {
    private final ExitActivity activity;

    public ExitRunnable(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.getIntent().getBooleanExtra(ExitActivity.EXTRA_TOGGLE_BACKEND, false)) {
            PreferenceHelper.set("is_production", !PreferenceUtils.isProduction());
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginHelper.restartApp(activity, true);
            }
        });
    }
}
