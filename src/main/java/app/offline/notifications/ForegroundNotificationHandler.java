/*
 * Foreground variant of the offline download notifications, routed through
 * OfflineForegroundNotificationService. Progress notifications go to that service as an extra,
 * while completion, failure, stop and deletion restart it with
 * OfflineForegroundNotificationService.start. run() first handles the actions that switch event
 * handling on or off and stores that switch in shared preferences.
 */
package app.offline.notifications;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.offline2.DownloadItem;
import app.offline3.AppConstants;
import com.ralrevex.orionandroid.offline.notifications.OfflineForegroundNotificationService;

public class ForegroundNotificationHandler extends OfflineNotificationRunnable {
    
    public ForegroundNotificationHandler(String str, Context context, Intent intent) {
        super(str, context, intent);
    }
    
    @Override
    public void showProgressNotification(DownloadItem downloadItem) {
        Context context = this.context;
        Notification notification = buildProgressNotification(downloadItem);
        int defaultFlags = OfflineForegroundNotificationService.DEFAULT_FLAGS;
        Intent intent = new Intent(context, OfflineForegroundNotificationService.class);
        intent.putExtra("EXTRA_NOTIFICATION", notification);
        // The built notification travels as the EXTRA_NOTIFICATION extra and is not posted by this
        // object.
        context.startService(intent);
    }

    @Override
    public void showDownloadCompleteNotification(DownloadItem queuedAsset) {
        super.showDownloadCompleteNotification(queuedAsset);
        OfflineForegroundNotificationService.start(this.context);
    }

    @Override
    public void stopNotification(DownloadItem queuedAsset) {
        OfflineForegroundNotificationService.start(this.context);
    }

    @Override
    public void showDownloadFailedNotification(DownloadItem queuedAsset) {
        super.showDownloadFailedNotification(queuedAsset);
        OfflineForegroundNotificationService.start(this.context);
    }

    @Override
    public void onAssetDeleted() {
        OfflineForegroundNotificationService.start(this.context);
    }

    @Override
    public void run() {
        // IS_APP_IN_BACKGROUND defaults to false when absent, so until the enable action has been
        // seen, download and deletion events are dropped and only locale updates reach the base
        // run(). The disable action clears the flag and restarts the service, while enable sets it
        // and starts nothing. commit writes synchronously, so the next intent already sees the new
        // value.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("OfflineEventReceiverPreferences", Context.MODE_PRIVATE);
        if (AppConstants.disableNotificationsAction.equals(this.action)) {
            sharedPreferences.edit().putBoolean("IS_APP_IN_BACKGROUND", false).commit();
            OfflineForegroundNotificationService.start(this.context);
        } else if (AppConstants.enableNotificationsAction.equals(this.action)) {
            sharedPreferences.edit().putBoolean("IS_APP_IN_BACKGROUND", true).commit();
        } else if (sharedPreferences.getBoolean("IS_APP_IN_BACKGROUND", false) || AppConstants.updateLocaleAction.equals(this.action)) {
            super.run();
        }
    }
}
