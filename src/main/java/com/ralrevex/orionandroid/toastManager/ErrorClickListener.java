package com.ralrevex.orionandroid.toastManager;

import com.ralrevex.horizon.ui.notifications.HznNotificationModel;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.IconType;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.NotificationType;

/** Shows an error toast. */
class ErrorClickListener extends ToastClickListener {
    ErrorClickListener(NotificationsActivity activity) {
        super(activity);
    }

    @Override
    HznNotificationModel createModel() {
        return model(NotificationType.FEEDBACK, IconType.ERROR, null, "Error notification.");
    }
}
