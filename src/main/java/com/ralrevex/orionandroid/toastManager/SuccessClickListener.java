package com.ralrevex.orionandroid.toastManager;

import com.ralrevex.horizon.ui.notifications.HznNotificationModel;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.IconType;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.NotificationType;

/** Shows a success toast. */
class SuccessClickListener extends ToastClickListener {
    SuccessClickListener(NotificationsActivity activity) {
        super(activity);
    }

    @Override
    HznNotificationModel createModel() {
        return model(NotificationType.FEEDBACK, IconType.SUCCESS, null, "Success notification.");
    }
}
