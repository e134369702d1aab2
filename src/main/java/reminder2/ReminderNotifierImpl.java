/*
 * Toggles a reminder for a listing. If the scheduler already holds a reminder for the listing id,
 * it is cancelled and optional feedback is shown. Otherwise the code checks whether the app may
 * post notifications. If it may, a dialog for choosing the reminder time is shown; if not, a
 * dialog asking to enable notifications appears instead. The dialog controller and the reminder
 * scheduler are each resolved from the Koin root scope through a provider wrapped in a Lazy
 * holder.
 */
package reminder2;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.ralrevex.orionandroid.R;

import app.di.scope.KoinScope;
import androidx.fragment.app.FragmentManager;
import app.kotlin.internal.Intrinsics;
import app.notifications.overlay.NotificationController;
import app.recording2.RecordingUtils;
import app.reminder.ReminderDetails;
import app.reminder.dialog.NotificationDialog;
import app.reminder.dialog.ReminderTimeDialog;
import app.util2.AppUtils;

import functional.Lazy;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import androidx.core.app.NotificationManagerCompat;

import reminder.ReminderScheduler;

import ui.dialog.DialogController;

import java.lang.reflect.InvocationTargetException;

public final class ReminderNotifierImpl implements ReminderNotifier, KoinComponent {
    public final Lazy dialogManager;
    public final Lazy reminderStore;

    public ReminderNotifierImpl() {
        // Both dependencies come from the root scope and are read through getValue when
        // showReminder runs.
        KoinScope koinScope = getKoin().rootScope;

        DialogManagerProvider dialogManagerProvider = new DialogManagerProvider(koinScope, null, null);
        this.dialogManager = AppUtils.lazyValue(dialogManagerProvider);
        KoinScope koinScope2 = getKoin().rootScope;

        ReminderStoreProvider reminderStoreProvider = new ReminderStoreProvider(koinScope2, null, null);
        this.reminderStore = AppUtils.lazyValue(reminderStoreProvider);
    }

    @Override
    public void showReminder(ReminderDetails reminderDetails, Context context, FragmentManager fragmentManager, NotificationController notificationController) {
        boolean areNotificationsEnabled;
        Intrinsics.checkNotNullParameter(reminderDetails, "reminderDetails");
        Intrinsics.checkNotNullParameter(context, "context");
        Number id = reminderDetails.databaseListingId;
        // With no listing id the call does nothing at all: nothing is cancelled and no dialog is
        // shown.
        if (id != null) {
            long longValue = id.longValue();
            // An existing reminder makes this call a removal. Feedback is shown only when a
            // notification controller was supplied.
            if (((ReminderScheduler) this.reminderStore.getValue()).hasReminder(longValue)) {
                ((ReminderScheduler) this.reminderStore.getValue()).cancelReminder2(longValue);
                if (notificationController != null) {
                    RecordingUtils.showNotificationFeedback(context, notificationController, R.string.REMINDER_REMOVED_NOTIFICATION);
                }
            } else {
                Intrinsics.checkNotNullParameter(context, "<this>");
                NotificationManagerCompat channelPresenter = NotificationManagerCompat.from(context);
                // From API 24, NotificationManagerCompat reports the setting directly.
                if (Build.VERSION.SDK_INT >= 24) {
                    areNotificationsEnabled = channelPresenter.areNotificationsEnabled();
                } else {
                    // On older releases the app-op check is reached by reflection. checkOpNoThrow
                    // is called with OP_POST_NOTIFICATION, the app's uid and its package name.
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
                    int i = context.getApplicationInfo().uid;
                    String packageName = context.getApplicationContext().getPackageName();
                    try {
                        Class<?> cls = Class.forName(AppOpsManager.class.getName());
                        Class<Integer> cls2 = Integer.TYPE;
                        // OP_POST_NOTIFICATION is static, so Field.get ignores its object
                        // argument; Integer.class here has no effect on the value read.
                        Object invoke = cls.getMethod("checkOpNoThrow", new Class[]{cls2, cls2, String.class}).invoke(appOpsManager, new Object[]{Integer.valueOf(((Integer) cls.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(i), packageName});
                        // AppOpsManager.MODE_ALLOWED is 0, so any other mode counts as
                        // notifications disabled.
                        if (((Integer) invoke).intValue() != 0) {
                            areNotificationsEnabled = false;
                        } else {
                            areNotificationsEnabled = true;
                        }
                    } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                        // Any reflective failure is read as enabled, so the user still reaches the
                        // reminder time dialog.
                        areNotificationsEnabled = true;
                    }
                }

                // The details travel to ReminderTimeDialog as a Parcelable argument under
                // EXTRA_REMINDER_DETAILS. The dialog is passed to showIfNotShown with the tag
                // REMINDER_TIME_DIALOG. fragmentManager is passed on without a null check.
                if (areNotificationsEnabled) {
                    Intrinsics.checkNotNullParameter(reminderDetails, "reminderDetails");
                    ReminderTimeDialog reminderTimeDialog = new ReminderTimeDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_REMINDER_DETAILS", reminderDetails);
                    reminderTimeDialog.setArguments(bundle);
                    ((DialogController) this.dialogManager.getValue()).showIfNotShown("REMINDER_TIME_DIALOG", fragmentManager, reminderTimeDialog);
                } else {
                    // Notifications are off, so no time dialog is shown. The enable-notifications
                    // dialog is passed to showIfNotShown under its own tag instead.
                    NotificationDialog notificationDialog = new NotificationDialog();
                    ((DialogController) this.dialogManager.getValue()).showIfNotShown("ENABLE_NOTIFICATION", fragmentManager, notificationDialog);
                }

            }
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        // The Koin context is supplied by AppUtils for the lookups made in the constructor.
        return AppUtils.getKoinContext();
    }
}
