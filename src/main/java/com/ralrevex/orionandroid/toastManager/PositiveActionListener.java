package com.ralrevex.orionandroid.toastManager;

import android.view.View;

/** The positive button of an interactive toast on the notifications test screen: closes the interactive toasts. */
class PositiveActionListener implements View.OnClickListener {
    private final NotificationsActivity activity;

    PositiveActionListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mNotificationManager.removeInteractiveNotifications();
    }
}
