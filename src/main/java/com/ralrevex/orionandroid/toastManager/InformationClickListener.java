package com.ralrevex.orionandroid.toastManager;

import com.ralrevex.horizon.ui.notifications.HznNotificationModel;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.IconType;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.NotificationType;

/** Shows an information toast. */
class InformationClickListener extends ToastClickListener {
    InformationClickListener(NotificationsActivity activity) {
        super(activity);
    }

    @Override
    HznNotificationModel createModel() {
        return model(NotificationType.FEEDBACK, IconType.INFORMATION, "Information title", "Information notification.");
    }
}
