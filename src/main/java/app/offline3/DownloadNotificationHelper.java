/*
 * Builds the notification action that opens the downloads tab. The constructor wraps an
 * IntentFactoryProvider over the scope from getKoin() into intentFactoryHolder. Each intent then
 * takes the DownloadTabIntentFactory from that holder and adds the notification id as the
 * NOTIFICATION_ID extra.
 */
package app.offline3;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.R;
import androidx.core.app.NotificationCompat;

public final class DownloadNotificationHelper implements zg0.d_2 {
    public final ff0.c_2 intentFactoryHolder;

    public final Intent createDownloadIntent(Context context, int notificationId) {
        return ((DownloadTabIntentFactory) this.intentFactoryHolder.getValue()).createShowDownloadTabIntent(context).putExtra("NOTIFICATION_ID", notificationId);
    }

    /**
     * The notification id is also the PendingIntent request code, so each id gets its own
     * PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
     */
    public final NotificationCompat.Builder addDownloadsAction(Context context, NotificationCompat.Builder builder, int notificationId) {
        builder.addAction(0, context.getString(R.string.OV_VIEW_DOWNLOADS_ACTION),
                PendingIntent.getActivity(context, notificationId, this.createDownloadIntent(context, notificationId), PendingIntent.FLAG_UPDATE_CURRENT));
        return builder;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public DownloadNotificationHelper() {
        ih0.a scope = this.getKoin().I;
        this.intentFactoryHolder = nc0.a.k1(new IntentFactoryProvider(scope, null, null));
    }
}
