/*
 * Click listener for ReminderOptionDialog's primary button that hands the view to
 * addReminderToCalendar, which dismisses the dialog and inserts a calendar event when reminder
 * details are present.
 */
package app.reminder.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ReminderCalendarClickListener implements View.OnClickListener {

    public final ReminderOptionDialog dialog;

    @Override
    public final void onClick(View view) {
        ReminderOptionDialog reminderDialog = dialog;
        int stable = ReminderOptionDialog.stable;
        // EXIT sits in finally, so the Callback bracketing is closed even if inserting the event
        // throws.
        Callback.onClick_ENTER(view);
        try {
            ReminderOptionDialog.addReminderToCalendar(reminderDialog, view);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public ReminderCalendarClickListener(ReminderOptionDialog dialog) {
        this.dialog = dialog;
    }
}
