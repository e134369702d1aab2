/*
 * Wraps a notification window as a Kotlin Function0 that forwards a back press to the manager's
 * current activity. It returns false when no activity is set and true after forwarding.
 */
package app.notifications.support;

import android.app.Activity;

import com.ralrevex.orionandroid.notifications.NotificationManager;

import kotlin.jvm.functions.Function0;

public final class ActivityBackPressAction implements Function0 {
    public final NotificationManager.NotificationWindow owner;

    public ActivityBackPressAction(NotificationManager.NotificationWindow owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Activity activity = owner.manager.activity;
        if (activity == null) {
            return false;
        }
        activity.onBackPressed();
        return true;
    }
}
