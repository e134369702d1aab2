/*
 * Runnable that shows a notification for one DVR error type. ErrorModelFactory builds the model
 * from the error type, and a NotificationWithActionsView created on the given activity receives
 * that model. The activity's notification manager then shows the model together with that view.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;

import app.defaultbox.ErrorModelFactory;
import app.dvr.delete2.DvrErrorType;
import androidx.fragment.app.FragmentActivity;
import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;

public final class ShowErrorNotificationTask implements Runnable {

    public final DvrErrorType errorType;
    public final FragmentActivity context;

    public ShowErrorNotificationTask(DvrErrorType errorType, FragmentActivity context) {
        this.errorType = errorType;
        this.context = context;
    }

    @Override
    public final void run() {
        NotificationModel notificationModel = ErrorModelFactory
                .buildErrorModel(errorType);
        NotificationWithActionsView notificationLayout =
                new NotificationWithActionsView(context, null, 0, 6);

        notificationLayout.setNotificationModel(notificationModel);
        DownloadSettingsUtils.getNotificationManager(context)
                .show(notificationModel, notificationLayout);
    }
}
