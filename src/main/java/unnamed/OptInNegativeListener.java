package unnamed;

import android.view.View;

import by.eltafen.android.xcore.preference.PreferenceHelper;

/**
 * OptedInHelper's opt-in prompt: no. Declined on the home screen, the home check asks no more
 * (PreferenceUtils.isCancelReplayOptedIn); the cancel action runs.
 */
public final class OptInNegativeListener implements View.OnClickListener {
    private final Boolean isOnHome;
    private final Runnable cancelRunnable;

    public OptInNegativeListener(Boolean isOnHome, Runnable cancelRunnable) {
        this.isOnHome = isOnHome;
        this.cancelRunnable = cancelRunnable;
    }

    static void decline(Boolean isOnHome, Runnable cancelRunnable) {
        if (Boolean.TRUE.equals(isOnHome)) {
            PreferenceHelper.set("cancel_replay_opted_in", true);
        }
        if (cancelRunnable != null) {
            cancelRunnable.run();
        }
    }

    @Override
    public void onClick(View v) {
        decline(isOnHome, cancelRunnable);
    }
}
