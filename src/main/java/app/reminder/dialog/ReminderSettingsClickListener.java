/*
 * Click listener for ReminderOptionDialog's neutral button that passes the clicked view to
 * openReminderSettings, whose context fallback uses that view when the fragment has no context.
 */
package app.reminder.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ReminderSettingsClickListener implements View.OnClickListener {

    public final ReminderOptionDialog dialog;

    @Override
    public final void onClick(View view) {
        ReminderOptionDialog reminderDialog = dialog;
        int stable = ReminderOptionDialog.stable;
        // EXIT sits in finally, which keeps ENTER and EXIT paired if showing the reminder throws.
        Callback.onClick_ENTER(view);
        try {
            ReminderOptionDialog.openReminderSettings(reminderDialog, view);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public ReminderSettingsClickListener(ReminderOptionDialog dialog) {
        this.dialog = dialog;
    }
}
