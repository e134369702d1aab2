/*
 * Background variant of the offline download notifications, which posts them directly instead of
 * through a service. Progress is posted under id 101. Every completion, failure, stop or deletion
 * then calls refreshNotification, which acts on that same id using the current download counts.
 */
package app.offline.notifications;

import android.content.Context;
import android.content.Intent;

import app.offline2.DownloadItem;
import compat.NotificationNotifier;
import offline2.OfflineAssetHelper;

public class BackgroundNotificationHandler extends OfflineNotificationRunnable {
    
    public BackgroundNotificationHandler(String str, Context context, Intent intent) {
        super(str, context, intent);
    }

    @Override
    public void showProgressNotification(DownloadItem downloadItem) {
        Context context = this.context;
        new NotificationNotifier(context).notify(101, buildProgressNotification(downloadItem));
    }

    @Override
    public void showDownloadCompleteNotification(DownloadItem downloadItem) {
        super.showDownloadCompleteNotification(downloadItem);
        refreshNotification();
    }

    /**
     * Posts the notification that OfflineAssetHelper builds from DownloadCounts under id 101, then
     * cancels id 101. The cancel passes a null tag to match the untagged notify calls on that id.
     */
    public final void refreshNotification() {
        new NotificationNotifier(this.context).notify(101, OfflineAssetHelper.buildNotification(this.context, this.notificationIconProvider.getValue()));
        new NotificationNotifier(this.context).notificationManager.cancel(null, 101);
    }

    @Override
    public void stopNotification(DownloadItem downloadItem) {
        refreshNotification();
    }

    @Override
    public void showDownloadFailedNotification(DownloadItem downloadItem) {
        super.showDownloadFailedNotification(downloadItem);
        refreshNotification();
    }

    @Override
    public void onAssetDeleted() {
        refreshNotification();
    }
}
