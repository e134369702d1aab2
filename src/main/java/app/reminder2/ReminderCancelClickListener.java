/*
 * Dialog button handler that removes a reminder's notification by id through
 * ReminderIntents.cancelById; ReminderDialogController uses it as the Cancel button.
 */
package app.reminder2;

import android.content.DialogInterface;

import reminder.ReminderIntents;
import app.kotlin.internal.j;

public final class ReminderCancelClickListener implements DialogInterface.OnClickListener {
    public final ReminderIntents notificationManager;
    public final long notificationId;

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        ReminderIntents reminderNotificationManager = this.notificationManager;
        long notificationId = this.notificationId;
        j.C(reminderNotificationManager, "$reminderNotificationManager");
        // ReminderNotificationManager casts the long id to int here, the same way createAction did
        // when posting.
        reminderNotificationManager.cancelById(notificationId);
    }

    public ReminderCancelClickListener(ReminderIntents reminderIntents, long notificationId) {
        this.notificationManager = reminderIntents;
        this.notificationId = notificationId;
    }
}
