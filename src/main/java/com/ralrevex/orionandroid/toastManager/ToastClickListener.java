package com.ralrevex.orionandroid.toastManager;

import android.view.View;

import com.ralrevex.horizon.ui.notifications.HznNotificationModel;

/**
 * A click on the notifications test screen that shows one kind of toast through the screen's
 * notification manager.
 */
abstract class ToastClickListener implements View.OnClickListener {
    final NotificationsActivity activity;

    ToastClickListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    abstract HznNotificationModel createModel();

    @Override
    public void onClick(View v) {
        activity.mNotificationManager.showToast(createModel());
    }

    static HznNotificationModel model(int viewType, int iconType, String title, String message) {
        HznNotificationModel model = new HznNotificationModel(viewType);
        model.setIconType(iconType);
        model.setTitle(title);
        model.setMessage(message);
        return model;
    }
}
