package com.ralrevex.orionandroid.toastManager;

import com.ralrevex.horizon.ui.notifications.HznNotificationModel;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.IconType;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.NotificationType;

/** Shows a promotional toast. */
class PromotionalClickListener extends ToastClickListener {
    PromotionalClickListener(NotificationsActivity activity) {
        super(activity);
    }

    @Override
    HznNotificationModel createModel() {
        return model(NotificationType.PROMOTIONAL, 0, "Promotional title", "Some message text.");
    }
}
