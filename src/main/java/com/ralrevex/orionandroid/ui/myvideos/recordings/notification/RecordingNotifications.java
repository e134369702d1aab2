package com.ralrevex.orionandroid.ui.myvideos.recordings.notification;

import android.content.Context;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.common.IProcedure;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.notifications.model.NotificationModel;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;

/**
 * The notifications of a failed recording deletion.
 */
public final class RecordingNotifications {

    private RecordingNotifications() {
    }

    /** Offers Try again, which calls the callback, and Cancel, which does nothing. */
    public static void showInteractiveErrorNotification(Context context, final IProcedure<Void> callback,
                                                        INotificationManager notificationManager) {
        final NotificationModel model = new NotificationModel(2, 1, R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TITLE,
                null, R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TEXT, null, 0, null, R.string.BUTTON_TRY_AGAIN,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.apply(null);
                    }
                }, R.string.BUTTON_CANCEL, null, null);
        final NotificationWithActionsView view = new NotificationWithActionsView(context);
        view.setNotificationModel(toViewModel(model));
        notificationManager.showNotification(model, view);
    }

    /** Shows the message only. */
    public static void showFeedbackNotification(Context context, int messageResId, INotificationManager notificationManager) {
        final NotificationModel model = new NotificationModel(1, 0, 0, null, messageResId, null, 0, null, 0, null, 0,
                null, null);
        final NotificationFeedbackView view = new NotificationFeedbackView(context);
        view.setNotificationModel(toViewModel(model));
        notificationManager.showNotification(model, view);
    }

    /** The notification views take the model of the notifications overlay. */
    private static app.notification.NotificationModel toViewModel(NotificationModel model) {
        return new app.notification.NotificationModel(model.getViewType(), model.getIconType(), model.getTitleResId(),
                model.getTitle(), model.getMessageResId(), model.getMessage(), model.getDuration(), model.getPosterUrl(),
                model.getPositiveTextId(), model.getPositiveClickListener(), model.getNegativeTextId(),
                model.getNegativeClickListener(), model.getAgeRating(), false, null, 0x4000);
    }
}
