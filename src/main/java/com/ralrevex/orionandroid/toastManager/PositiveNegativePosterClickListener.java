package com.ralrevex.orionandroid.toastManager;

import android.view.View;

import com.ralrevex.horizon.ui.notifications.HznNotificationModel;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.IconType;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel.NotificationType;
import com.ralrevex.orionandroid.R;

/** Shows an information toast with settings and cancel buttons. */
class PositiveNegativePosterClickListener extends ToastClickListener {
    private final View.OnClickListener positiveListener;
    private final View.OnClickListener negativeListener;

    PositiveNegativePosterClickListener(NotificationsActivity activity, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        super(activity);
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    HznNotificationModel createModel() {
        HznNotificationModel model = model(NotificationType.INTERACTIVE, 0, "Information title", "Information notification.");
        model.setPositiveTextId(R.string.NOTIFY_BUTTON_SETTINGS);
        model.setPositiveListener(positiveListener);
        model.setNegativeTextId(R.string.NOTIFY_BUTTON_CANCEL);
        model.setNegativeListener(negativeListener);
        return model;
    }
}
