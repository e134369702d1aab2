/*
 * Shows a reminder as a modal dialog rather than a system notification, and dismisses it on
 * request. showNotification builds a non-cancelable AlertDialog with a ReminderOpenClickListener
 * on Open and a ReminderCancelClickListener on Cancel. It keeps the shown dialog in a field so
 * that cancelNotification can close it later. The two lazy fields hold the AccountCapabilities and
 * CompanionController values that the Open listener reads when it starts playback.
 */
package app.reminder2;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.ralrevex.orionandroid.R;

import app.settings.SettingsStore;
import app.util2.AppUtils;
import reminder.ReminderIntents;
import reminder.ReminderNotifier;
import app.kotlin.internal.j;
import ui.dialog.DialogController;

public final class ReminderDialogController implements ReminderNotifier, zg0.d_2 {

    public final DialogController dialogFacade;
    public final SettingsStore settingsPreferences;
    public final ff0.c_2 assetTypeLazy;
    public final ff0.c_2 reminderCacheLazy;
    /**
     * Only the latest dialog is remembered; a second showNotification replaces the reference
     * without dismissing the first dialog.
     */
    public AlertDialog dialog;

    public ReminderDialogController(DialogController dialogController, SettingsStore settingsStore) {
        j.C(dialogController, "dialogFacade");
        j.C(settingsStore, "settingsPreferences");
        this.dialogFacade = dialogController;
        this.settingsPreferences = settingsStore;
        // Each supplier goes to AppUtils.lazy, and the Open listener later reads the values
        // through getValue.
        ih0.a rootScope = getKoin().I;

        this.assetTypeLazy = AppUtils.lazy(new ReminderDialogAssetTypeSupplier(rootScope, null, null));
        ih0.a rootScope2 = getKoin().I;

        this.reminderCacheLazy = AppUtils.lazy(new ReminderDialogCacheSupplier(rootScope2, null, null));
    }

    @Override
    public void showNotification(Context context, ReminderIntents reminderNotificationManager, long notificationId, String programIdAsString, String stationId, CharSequence text, Uri programUri, boolean isStartsNow) {
        j.C(context, "context");
        j.C(reminderNotificationManager, "reminderNotificationManager");
        j.C(programIdAsString, "programIdAsString");
        j.C(stationId, "stationId");
        j.C(text, "text");
        j.C(programUri, "programUri");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(R.string.BUTTON_OPEN_NOCAPS, new ReminderOpenClickListener(reminderNotificationManager, notificationId, isStartsNow, this, context, programIdAsString, stationId, programUri));
        builder.setNegativeButton(R.string.BUTTON_CANCEL, new ReminderCancelClickListener(reminderNotificationManager, notificationId));
        builder.setMessage(text);
        // Back press and outside taps cannot close the dialog, so the user must choose Open or
        // Cancel, and both choices cancel the notification id.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        dialog = alertDialog;
    }

    @Override
    public void cancelNotification() {
        AlertDialog current = dialog;
        if (current != null) {
            // A dialog that is no longer showing is left alone, and the field keeps its reference
            // either way.
            if (!(current.isShowing())) {
                current = null;
            }
            if (current != null) {
                current.dismiss();
            }
        }
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}
