/*
 * Shows a short feedback message for an activity: it wraps the text in a NotificationModel, builds
 * a NotificationFeedbackView carrying that model, and hands both to the notification controller
 * obtained for the activity.
 */
package app.notification.action;

import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;

import app.kotlin.internal.Intrinsics;
import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;
import widget.listeners.MediaItem2;

public final class FeedbackNotifier {

    public static final void showFeedback(MediaItem2 activity,
                                          String message) {

        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(message, "message");

        NotificationModel notificationModel = new NotificationModel(1, 3, 0, null, 0, message, 0, null, 0,
                null, 0, null, null, false, null, 32732);

        NotificationFeedbackView notificationView =
                new NotificationFeedbackView(activity, null, 0, 6);
        // The same model is set on the view and passed to show, so the view and the controller
        // work from one instance.
        notificationView.setNotificationModel(notificationModel);

        DownloadSettingsUtils.getNotificationManager(activity).show(notificationModel, notificationView);
        return;
    }
}
