/*
 * Implements ReminderIntents with Android's NotificationManager, AlarmManager and
 * LocalBroadcastManager, all reached through the Context it is built with. createAction posts the
 * reminder notification, first creating the reminder channel on Android O and later if it does not
 * exist yet; the tap intent comes from createIntentForUri. setContentIntent cancels an alarm and
 * then broadcasts a reminder change via dispatchIntent. scheduleAlarm sets an exact alarm, and
 * cancelById removes a posted notification.
 */
package app.reminder2;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.app.NotificationCompat;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.MainActivity;
import com.ralrevex.orionandroid.ui.startup.LaunchActivity;

import app.fragment.AppUtilsKt;
import app.home.MainActivity2;
import app.offline3.DownloadCounts;
import app.util.CommonExtensionsKt;
import reminder.ReminderIntents;
import app.kotlin.internal.j;

public final class ReminderNotificationManager implements ReminderIntents {
    public static final Companion Companion = new Companion(null);
    public final Context context;

    public ReminderNotificationManager(Context context) {
        j.C(context, "context");
        this.context = context;
    }

    @Override
    public void createAction(long notificationId, CharSequence text, Uri programUri, boolean isStartsNow) {
        j.C(text, "text");
        j.C(programUri, "programUri");
        // The builder and the channel created below use the same channel id string; on Android O
        // and later they must match for the notification to be shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, "REMINDER_NOTIFICATION_CHANNEL_ID");
        notificationBuilder.setContentTitle(this.context.getString(R.string.BRANDED_APPLICATION_TITLE));
        notificationBuilder.setContentText(text);
        notificationBuilder.setPriority(1);
        notificationBuilder.setSmallIcon(R.drawable.ic_status_bar);
        notificationBuilder.setShowWhen(true);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(true);
        // Defaults -1 also sets the show-lights flag.
        notificationBuilder.setDefaults(-1);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        Context appContext = this.context;
        if (isStartsNow) {
            Uri.Builder buildUpon = programUri.buildUpon();
            j.B(buildUpon, new StringBuilder().append("programUri\n                                                .buildUpon()").toString());
            boolean watchIsEmpty = "watch".length() == 0;
            if (!watchIsEmpty) {
                buildUpon.appendQueryParameter("action", "watch");
            }
            programUri = buildUpon.build();
        }
        j.B(programUri, "if (isStartsNow) {\n                                        programUri\n                                                .buildUpon()\n                                                .appendIfNotEmpty(ACTION, WATCH)\n                                                .build()\n                                    } else {\n                                        programUri\n                                    }");
        // Tapping the notification opens the activity chosen by createIntentForUri, with the
        // possibly extended URI as its data.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(appContext, 0, createIntentForUri(programUri), 0));
        // The channel check runs on every notification. It creates the channel only when
        // getNotificationChannel returns null, and if that lookup throws, it tries to create the
        // channel anyway.
        if (CommonExtensionsKt.isAtLeastO()) {
            ff0.c_2 inject = lh0.b_2.B(DownloadCounts.class, null, null, 6);
            j.C("REMINDER_NOTIFICATION_CHANNEL_ID", "channelId");
            if (CommonExtensionsKt.isAtLeastO()) {
                // The channel's display name is the string resource whose id is returned by
                // DownloadCounts.getCompletedCount, read from the injected lazy value.
                NotificationChannel channel = new NotificationChannel("REMINDER_NOTIFICATION_CHANNEL_ID", appContext.getString(((DownloadCounts) ((ff0.g) inject).getValue()).getCompletedCount()), 4);
                channel.enableLights(true);
                channel.enableVibration(true);
                NotificationManager notificationManager = AppUtilsKt.getNotificationManager(appContext);
                try {
                    if (notificationManager.getNotificationChannel("REMINDER_NOTIFICATION_CHANNEL_ID") == null) {
                        notificationManager.createNotificationChannel(channel);
                    }
                } catch (Exception e) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
        // The long id is cast to int, so ids that differ only above the low 32 bits end up as the
        // same notification; cancelById uses the same cast.
        AppUtilsKt.getNotificationManager(appContext).notify((int) notificationId, notificationBuilder.build());
    }

    @Override
    public void cancelById(long notificationId) {
        AppUtilsKt.getNotificationManager(this.context).cancel((int) notificationId);
    }

    @Override
    public void dispatchIntent(Intent intent) {
        j.C(intent, "intent");
        // The caller's action is overwritten, so receivers registered for ACTION_CHANGED_REMINDER
        // get saves and refreshes alike, and the broadcast stays inside the app process.
        intent.setAction("ACTION_CHANGED_REMINDER");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public Intent createIntentForUri(Uri programUri) {
        j.C(programUri, "programUri");
        Context context = this.context;
        // A MainActivity2 context routes to MainActivity, and any other context, such as an
        // application context, routes to LaunchActivity; either way the intent carries the
        // extra_is_from_reminder flag.
        Intent intent = new Intent(context, context instanceof MainActivity2 ? MainActivity.class : LaunchActivity.class);
        intent.setData(programUri);
        intent.putExtra("extra_is_from_reminder", true);
        return intent;
    }

    @Override
    public void setContentIntent(PendingIntent pendingIntent, Intent intent) {
        j.C(pendingIntent, "pendingIntent");
        j.C(intent, "reminderIntent");
        AlarmManager alarmManager = AppUtilsKt.getAlarmManager(this.context);
        // With no AlarmManager the cancel is skipped, but the broadcast below is still sent.
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        dispatchIntent(intent);
    }

    @Override
    @SuppressLint("NewApi")
    public void scheduleAlarm(PendingIntent pendingIntent, long triggerAtMillis) {
        j.C(pendingIntent, "pendingIntent");
        AlarmManager alarmManager = AppUtilsKt.getAlarmManager(this.context);
        if (alarmManager != null) {
            // setExactAndAllowWhileIdle needs API 23, hence the NewApi suppression; if the
            // AlarmManager is null, nothing is scheduled.
            alarmManager.setExactAndAllowWhileIdle(0, triggerAtMillis, pendingIntent);
        }
    }

    public static final class Companion {
        public Companion(rf0.DefaultConstructorMarker marker) {
        }
    }
}
