package reminder;

import android.content.Context;
import android.net.Uri;

/**
 * Displays reminder notifications and cancels them.
 */
public interface ReminderNotifier {

    /**
     * Displays a reminder notification.
     */
    void showNotification(Context context, ReminderIntents broadcaster,
                          long duration, String broadcaster1, String msg, CharSequence title,
                          Uri img, boolean showTicker);

    /**
     * Cancels the notification.
     */
    void cancelNotification();
}
