/*
 * A Runnable that posts a notification under a given id through the system NotificationManager
 * obtained from the foreground service; posting again with the same id replaces the earlier
 * notification.
 */
package app.work2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.impl.foreground.SystemForegroundService;

public class NotifyRunnable implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public NotifyRunnable(SystemForegroundService service, int notificationId, Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public void run() {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(this.notificationId, this.notification);
    }
}
