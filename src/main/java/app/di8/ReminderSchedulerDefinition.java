package app.di8;

import android.content.Context;

import app.data.repository.ContentRepository;
import app.format.DateTimeFormatting;
import app.remote3.TvPushCallback;
import app.reminder2.ReminderDialogController;
import app.reminder2.ReminderNotificationManager;
import app.reminder2.ReminderSchedulerImpl;
import app.settings.SettingsStore;
import app.tracking.TrackingReporter;
import reminder.ReminderScheduler;
import time.ClockService;
import ui.dialog.DialogController;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ReminderScheduler single: the notification manager and the reminder dialog
 * controller are made here on the Android context, the other services come from Koin.
 */
public final class ReminderSchedulerDefinition extends rf0.Lambda implements Function2 {
    public static final ReminderSchedulerDefinition INSTANCE = new ReminderSchedulerDefinition();

    public ReminderSchedulerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        Context context = nc0.a.o(scope);
        ReminderScheduler value = new ReminderSchedulerImpl(context, new ReminderNotificationManager(context),
                new ReminderDialogController((DialogController) scope.Z(rf0.Reflection.getOrCreateKotlinClass(DialogController.class), null, null),
                        (SettingsStore) scope.Z(rf0.Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null)),
                (ClockService) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null),
                (TrackingReporter) scope.Z(rf0.Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null),
                (TvPushCallback) scope.Z(rf0.Reflection.getOrCreateKotlinClass(TvPushCallback.class), null, null),
                (ContentRepository) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null),
                (DateTimeFormatting) scope.Z(rf0.Reflection.getOrCreateKotlinClass(DateTimeFormatting.class), null, null));
        return value;
    }
}
