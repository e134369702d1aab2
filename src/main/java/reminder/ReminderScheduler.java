package reminder;

import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.model.reminder.ReminderData;

import java.util.concurrent.Future;

/**
 * Schedules reminders.
 */
public interface ReminderScheduler {

    /**
     * Loads the reminders.
     *
     * @return a <code>Future</code> indicating the completion of the operation
     */
    Future<Object> loadReminders();

    /**
     * Adds a reminder.
     *
     * @param data the reminder information
     * @return a <code>Future</code> indicating the completion of the add
     * operation
     */
    Future<Object> addReminder(ReminderData data);

    /**
     * Cancels a reminder.
     *
     * @param id the reminder's ID.
     * @return a <code>Future</code> indicating the completion of the
     * cancelation operation
     */
    Future<Object> cancelReminder2(Long id);

    /**
     * Checks whether a reminder is scheduled.
     *
     * @param id the ID to check by
     */
    boolean hasReminder(Long id);

    void restoreReminders();

    void clearAll();

    void reset();

    /**
     * Formats the reminder trigger time into a human-readable string
     *
     * @param triggerAtMillis reminder trigger timestamp
     * @return human-readable date string
     */
    String formatReminderTime(long triggerAtMillis);

    void handleIntent(Intent intent, Context context);

    /**
     * Primitive array, so an entry can never be null, unlike the boxed ids taken by
     * cancelReminder2 and hasReminder.
     */
    long[] getReminderIds();

    /**
     * Takes a timestamp in the same long form as formatReminderTime plus an int offset.
     */
    long computeNextTime(long creationTime, int triggerAfter);

    void onAlarmIntent(Intent intent);

    void setCallback(ReminderCallback callback);

    /**
     * The receiver passed to setCallback. onRemindMeCanceled gets the listing id of a reminder that
     * was shown and removed; it does nothing unless a receiver overrides it.
     */
    interface ReminderCallback {

        default void onRemindMeCanceled(String listingId) {
        }
    }
}
