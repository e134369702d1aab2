/*
 * A UI-thread task that turns a fetched DvrNotificationDetailsModel into a NotificationModel and
 * shows it through the presenter.
 */
package app.recordings.dialog;

import android.content.Context;

import app.dvr.recordings.DvrNotificationDetailsModel;
import app.kotlin.internal.Intrinsics;
import app.notification.NotificationModel;

public final class ShowRecordingMessageRunnable implements Runnable {
    public final RecordingMessagePresenter presenter;
    public final DvrNotificationDetailsModel model;
    public final Context context;

    public ShowRecordingMessageRunnable(RecordingMessagePresenter presenter,
                                                      DvrNotificationDetailsModel model,
                                                      Context context) {
        this.presenter = presenter;
        this.model = model;
        this.context = context;
    }

    @Override
    public final void run() {
        RecordingMessagePresenter presenter = this.presenter;
        DvrNotificationDetailsModel model = this.model;
        Context context = this.context;

        {
            Intrinsics.checkNotNullParameter(presenter, "this$0");
            Intrinsics.checkNotNullParameter(model, "$model");
            Intrinsics.checkNotNullParameter(context, "$context");
            // Flags 4 leave bit 2 clear, so model.notificationDetails reaches createMessage
            // unchanged. acceptListener is null, so codes 14 and 15 receive a null listener, and
            // an unsupported messageCode throws IllegalArgumentException out of run.
            NotificationModel message = RecordingMessagePresenter.createMessageDefaults(presenter,
                    model.messageCode,
                    model.notificationDetails, null, 4);
            // showNotification then skips display if the activity is no longer alive.
            presenter.showNotification(message, context);
        }
    }


}
