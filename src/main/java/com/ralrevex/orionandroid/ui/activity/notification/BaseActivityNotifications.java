package com.ralrevex.orionandroid.ui.activity.notification;

import android.app.Activity;
import android.content.Context;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.notifications.common.INotificationManagerSupport;
import com.ralrevex.orionandroid.notifications.model.NotificationModel;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;

/**
 * The feedback notifications every screen shows over itself: a companion player warning, and the
 * active profile's app language differing from the app's.
 */
public final class BaseActivityNotifications {

    private BaseActivityNotifications() {
    }

    public static void showPlayerWarningNotification(Activity activity, String message) {
        showFeedbackNotification(activity, ((INotificationManagerSupport) activity).getNotificationManager(), 0, message);
    }

    /**
     * No file holds this notification's text; the app language setting's title is a guess.
     */
    public static void showProfileChangedNotification(Activity activity) {
        showFeedbackNotification(activity, ((INotificationManagerSupport) activity).getNotificationManager(), R.string.USER_SETTINGS_SECTION_APP_LANGUAGE_TITLE, null);
    }

    /**
     * A warning message, from a resource or a string; the view takes the overlay's model of it.
     */
    public static void showFeedbackNotification(Context context, INotificationManager notificationManager, int messageResId, String message) {
        final NotificationModel model = new NotificationModel(1, 3, 0, null, messageResId, message, 6000, null, 0, null, 0, null, null);
        final NotificationFeedbackView view = new NotificationFeedbackView(context);
        view.setNotificationModel(new app.notification.NotificationModel(1, 3, 0, null, messageResId, message, 6000, null, 0, null, 0,
                null, null, false, null, 0x4000));
        notificationManager.showNotification(model, view);
    }
}
