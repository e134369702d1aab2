/*
 * A DeleteRecordingsNotifier that also keeps a dialog controller, while the notification
 * controller is handed to the superclass.
 */
package app.recordings.dialog;

import app.kotlin.internal.Intrinsics;
import app.notifications.overlay.NotificationController;
import ui.dialog.DialogController;

public final class DialogNotificationPresenter extends DeleteRecordingsNotifier {
    public final DialogController dialogFacade;

    public DialogNotificationPresenter(DialogController dialogFacade,
                                       NotificationController notificationManager) {
        super(notificationManager);
        // Java runs the super constructor first, so these non-null checks happen only after the
        // superclass has already received notificationManager.
        Intrinsics.checkNotNullParameter(dialogFacade, "dialogFacade");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        this.dialogFacade = dialogFacade;
    }
}
