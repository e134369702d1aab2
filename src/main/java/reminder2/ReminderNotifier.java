/*
 * Single-method contract that takes reminder details with the context, fragment manager and
 * notification controller needed to act on a reminder.
 */
package reminder2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import app.notifications.overlay.NotificationController;
import app.reminder.ReminderDetails;

public interface ReminderNotifier {
    void showReminder(ReminderDetails reminderDetails, Context context, FragmentManager fragmentManager, NotificationController notificationController);
}
