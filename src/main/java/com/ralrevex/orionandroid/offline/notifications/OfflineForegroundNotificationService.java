/*
 * Service that, below Android O (when isAtLeastO returns false), enters or leaves the foreground
 * depending on whether its start intent carries a Notification under EXTRA_NOTIFICATION; from O
 * onward a start only returns. It cannot be bound and returns START_NOT_STICKY, so the system does
 * not recreate it after killing it.
 */
package com.ralrevex.orionandroid.offline.notifications;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.util.CommonExtensionsKt;

public class OfflineForegroundNotificationService extends Service {

    private static final String EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION";
    public static final int DEFAULT_FLAGS = 0;

    public static void start(Context context) {
        // The intent built here has no notification extra, so below O a start through this method
        // takes the service out of the foreground.
        context.startService(new Intent(context, OfflineForegroundNotificationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (!CommonExtensionsKt.isAtLeastO()) {
            Notification notification = intent == null ? null : intent.getParcelableExtra(EXTRA_NOTIFICATION);
            if (notification == null) {
                stopForeground(true);
            } else {
                // The notification id is always 1, so each later start with a notification reuses
                // the same id.
                startForeground(1, notification);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
