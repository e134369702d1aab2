/*
 * A non-final DeleteRecordingsNotifier that stores a dialog controller and passes the notification
 * controller to its superclass, without null checks on either argument.
 */
package app.recordings.dialog;

import app.notifications.overlay.NotificationController;
import ui.dialog.DialogController;

public class DialogPresenter extends DeleteRecordingsNotifier {
    public final DialogController dialogFacade;

    public DialogPresenter(DialogController dialogFacade,
                                       NotificationController notificationManager) {
        super(notificationManager);
        this.dialogFacade = dialogFacade;
    }
}
