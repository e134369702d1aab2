/*
 * Holds two lazily built broadcast PendingIntents aimed at OfflineEngineEventReceiver, plus the
 * system AlarmManager. Each intent is built on first access to its Lazy through a
 * PendingIntentFactory. The factory calls back into createPendingIntent with a notification
 * action.
 */
package app.offline3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import functional.Lazy;
import app.kotlin.internal.Intrinsics;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.offline.notifications.OfflineEngineEventReceiver;

import java.util.Objects;

public final class OfflineAlarmScheduler {
    public final Lazy lazyStartAction;
    public final Lazy lazyStopAction;
    public final AlarmManager alarmManager;

    public OfflineAlarmScheduler(Context appContext) {
        Intrinsics.C(appContext, "appContext");
        // In PendingIntentFactory, index 0 maps to disableNotificationsAction and index 1 to
        // enableNotificationsAction. So lazyStartAction builds the disable broadcast and
        // lazyStopAction the enable one.
        lazyStartAction = AppUtils.lazyValue(new PendingIntentFactory(0, this, appContext));
        lazyStopAction = AppUtils.lazyValue(new PendingIntentFactory(1, this, appContext));
        // If the "alarm" service is missing or of another type, alarmManager is null, and callers
        // must check it.
        Object systemService = appContext.getSystemService("alarm");
        alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
    }

    public static final PendingIntent createPendingIntent(OfflineAlarmScheduler scheduler, Context context, String action) {
        Objects.requireNonNull(scheduler);
        // Both intents use request code 0. They stay distinct PendingIntents only because their
        // actions differ. FLAG_UPDATE_CURRENT makes a repeat call reuse a matching PendingIntent
        // and replace its extras.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0,
                new Intent(context, OfflineEngineEventReceiver.class).setAction(action), PendingIntent.FLAG_UPDATE_CURRENT);
        Intrinsics.B(broadcast,
                "getBroadcast(context, 0, Intent(context, OfflineEngineEventReceiver::class.java).setAction(intentNotificationAction), PendingIntent.FLAG_UPDATE_CURRENT)");
        return broadcast;
    }
}
