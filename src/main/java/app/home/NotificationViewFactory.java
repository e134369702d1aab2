/*
 * Function that, for code 15 or 16, builds a notification model with a RecordingsClickListener
 * action and renders it in a NotificationWithActionsView. It then hands the model and view to the
 * host activity's notification manager. Any other code shows nothing, and a null code makes
 * intValue throw.
 */
package app.home;

import android.view.View;

import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;

import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;
import recordingnotification.NotificationModelFactory;
import kotlin.jvm.functions.Function1;

// Shows the recordings notification for codes 15 and 16
public final class NotificationViewFactory implements Function1 {
    public final MainActivity2.RecordingsHandler owner;

    public final Integer code;

    /**
     * Returns null in every case.
     */
    @Override
    public final Object invoke(Object obj) {
        MainActivity2.RecordingsHandler handler = this.owner;
        Integer num = this.code;
        View view = (View) obj;
        // Code 16 still builds the model with 15, so both codes produce the same notification.
        if (num.intValue() == 15 || num.intValue() == 16) {
            MainActivity2 context = handler.host;
            RecordingsClickListener clickListener = new RecordingsClickListener(handler);
            NotificationModel notificationModel = NotificationModelFactory.createWithAction(15,
                    null, clickListener);
            NotificationWithActionsView notificationView = new NotificationWithActionsView(context, null, 0, 6);
            notificationView.setNotificationModel(notificationModel);
            DownloadSettingsUtils.getNotificationManager(context).show(notificationModel, notificationView);
        }

        return null;
    }

    public NotificationViewFactory(MainActivity2.RecordingsHandler recordingsHandler, Integer num) {
        this.owner = recordingsHandler;
        this.code = num;
    }
}
