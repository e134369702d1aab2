package com.ralrevex.orionandroid.toastManager;

import android.view.View;

import com.ralrevex.horizon.ui.notifications.HznNotificationModel;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.IconType;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.NotificationType;
import com.ralrevex.orionandroid.R;

/** Shows an information toast with an OK button. */
class InformationPositiveClickListener extends ToastClickListener {
    private final View.OnClickListener positiveListener;

    InformationPositiveClickListener(NotificationsActivity activity, View.OnClickListener positiveListener) {
        super(activity);
        this.positiveListener = positiveListener;
    }

    @Override
    HznNotificationModel createModel() {
        HznNotificationModel model = model(NotificationType.INTERACTIVE, IconType.INFORMATION, "Information title", "Information notification.");
        model.setPositiveTextId(R.string.NOTIFY_BUTTON_OK);
        model.setPositiveListener(positiveListener);
        return model;
    }
}
