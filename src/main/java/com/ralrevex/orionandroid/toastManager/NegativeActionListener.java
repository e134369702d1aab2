package com.ralrevex.orionandroid.toastManager;

import android.view.View;

/** The negative button of an interactive toast on the notifications test screen: closes the interactive toasts. */
class NegativeActionListener implements View.OnClickListener {
    private final NotificationsActivity activity;

    NegativeActionListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mNotificationManager.removeInteractiveNotifications();
    }
}
