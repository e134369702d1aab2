package com.ralrevex.orionandroid.toastManager;

import android.view.View;

import com.ralrevex.horizon.ui.notifications.HznNotificationModel;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.IconType;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.NotificationType;
import com.ralrevex.orionandroid.R;

/** Shows an error toast with settings and cancel buttons. */
class PositiveNegativeIconClickListener extends ToastClickListener {
    private final View.OnClickListener positiveListener;
    private final View.OnClickListener negativeListener;

    PositiveNegativeIconClickListener(NotificationsActivity activity, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        super(activity);
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    HznNotificationModel createModel() {
        HznNotificationModel model = model(NotificationType.INTERACTIVE, IconType.ERROR, null, "Information notification.");
        model.setPositiveTextId(R.string.NOTIFY_BUTTON_SETTINGS);
        model.setPositiveListener(positiveListener);
        model.setNegativeTextId(R.string.NOTIFY_BUTTON_CANCEL);
        model.setNegativeListener(negativeListener);
        return model;
    }
}
