/*
 * Click listener for NotificationDialog's primary button that forwards the clicked view to
 * NotificationDialog.openNotificationSettings, which dismisses the dialog and opens the app's
 * notification settings.
 */
package app.reminder.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class NotificationSettingsClickListener implements View.OnClickListener {

    public final NotificationDialog dialog;

    @Override
    public final void onClick(View view) {
        NotificationDialog notificationDialog = dialog;
        int stable = NotificationDialog.stable;
        Callback.onClick_ENTER(view);
        try {
            // The view is passed on because its context is the one used to start the settings
            // activity.
            NotificationDialog.openNotificationSettings(notificationDialog, view);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public NotificationSettingsClickListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }
}
