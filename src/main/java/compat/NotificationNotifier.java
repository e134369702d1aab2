package compat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Posts notifications (androidx NotificationManagerCompat, as the offline notification handlers
 * use it); notificationManager is the platform manager for direct calls such as cancel(tag, id).
 */
public final class NotificationNotifier {
    public final NotificationManager notificationManager;
    public final NotificationManagerCompat compat;

    public NotificationNotifier(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.compat = NotificationManagerCompat.from(context);
    }

    public void notify(int id, Notification notification) {
        compat.notify(id, notification);
    }
}
