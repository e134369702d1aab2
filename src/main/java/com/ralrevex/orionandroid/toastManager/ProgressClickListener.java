package com.ralrevex.orionandroid.toastManager;

import com.ralrevex.horizon.ui.notifications.HznNotificationModel;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.IconType;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.NotificationType;

/** Shows a progress toast. */
class ProgressClickListener extends ToastClickListener {
    ProgressClickListener(NotificationsActivity activity) {
        super(activity);
    }

    @Override
    HznNotificationModel createModel() {
        return model(NotificationType.FEEDBACK, IconType.PROGRESS, null, "Progress...");
    }
}
