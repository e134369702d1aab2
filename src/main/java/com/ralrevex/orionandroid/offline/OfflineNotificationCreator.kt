/*
 * Builds the notifications for the offline download flow: one while an asset downloads, one when
 * it completes and one when it fails. Each public method fills a NotificationCompat builder on the
 * same channel and attaches PendingIntents. The start and completion notifications share the
 * companion helper that adds a view-downloads action, while the error notification opens downloads
 * through its content intent. The class holds no state, so the methods can be called in any order.
 */
package com.ralrevex.orionandroid.offline

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.offline.notifications.OfflineNotificationEventReceiver
import com.ralrevex.orionandroid.offline.util.OfflineIntentHelper
import com.ralrevex.orionandroid.viewmodel.offline.IBaseAssetItem
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset

class OfflineNotificationCreator {

    companion object {
        /**
         * Upper bound of the progress bar; downloadingProgress is read as a value out of 100, so
         * 45 draws a bar 45% full.
         */
        const val MAX_PROGRESS = 100
        /**
         * Used as the request code and the NOTIFICATION_ID extra of the view-downloads action on
         * the download-start notification.
         */
        const val FOREGROUND_PUSH_NOTIFICATION_ID = 10

        /**
         * Adds a button that opens the downloads screen; notificationId is both the PendingIntent
         * request code and the NOTIFICATION_ID extra passed to the opened activity.
         */
        private fun addViewDownloadsAction(context: Context,
                                           notificationBuilder: NotificationCompat.Builder,
                                           notificationId: Int): NotificationCompat.Builder {
            val showDownloadsIntent = createShowDownloadsIntent(context, notificationId)
            // PendingIntents are matched by request code and intent, not extras. The notification
            // id is the request code, so each notification keeps its own NOTIFICATION_ID.
            return notificationBuilder.addAction(0,
                    context.getString(R.string.OV_VIEW_DOWNLOADS_ACTION),
                    PendingIntent.getActivity(context, notificationId, showDownloadsIntent, PendingIntent.FLAG_UPDATE_CURRENT))
        }

        private fun createShowDownloadsIntent(context: Context, notificationId: Int) =
                OfflineIntentHelper.getShowDownloadsIntent(context).putExtra("NOTIFICATION_ID", notificationId)
    }

    fun createDownloadStartNotification(context: Context,
                                        queuedAsset: IQueuedAsset,
                                        @DrawableRes notificationIcon: Int): Notification {
        // On Android 8.0 and later a notification is only shown if a channel with this id has been
        // registered.
        val notificationBuilder = NotificationCompat.Builder(context, "OfflineNotificationChannel")
        notificationBuilder.setContentTitle(context.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_DOWNLOADING))
        notificationBuilder.setContentText(queuedAsset.mediaItemName)
        // Passing false makes this a determinate bar filled to the current progress, not an
        // indeterminate animation.
        notificationBuilder.setProgress(MAX_PROGRESS, queuedAsset.downloadingProgress, false)
        notificationBuilder.setAutoCancel(false)
        notificationBuilder.setSmallIcon(notificationIcon)

        val assetId = queuedAsset.id

        // The cancel button sends a broadcast carrying the asset id to
        // OfflineNotificationEventReceiver rather than opening an activity.
        val cancelIntent = Intent(context, OfflineNotificationEventReceiver::class.java)
        cancelIntent.action = "com.ralrevex.orionandroid.INTENT_DELETE_ASSET"
        cancelIntent.putExtra("EXTRA_ASSET_ID", assetId)
        notificationBuilder.addAction(0,
                context.getString(R.string.OV_TOOLBAR_CANCEL_BUTTON),
                PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT))

        addViewDownloadsAction(context, notificationBuilder, FOREGROUND_PUSH_NOTIFICATION_ID)

        return notificationBuilder.build()
    }

    fun createDownloadComplete(context: Context, queuedAsset: IBaseAssetItem, @DrawableRes notificationIcon: Int): Notification {
        val notificationBuilder = NotificationCompat.Builder(context, "OfflineNotificationChannel")
        notificationBuilder.setContentTitle(context.getString(R.string.OV_DOWNLOAD_COMPLETED))
        notificationBuilder.setContentText(queuedAsset.mediaItemName)
        notificationBuilder.setAutoCancel(false)
        notificationBuilder.setSmallIcon(notificationIcon)

        val assetId = queuedAsset.id

        val playActionIntent = OfflineIntentHelper.getShowDownloadsIntent(context)
        // This intent and the view-downloads action both carry NOTIFICATION_ID 2048; only this one
        // also carries the asset id.
        playActionIntent.putExtra("NOTIFICATION_ID", 2048)
        playActionIntent.putExtra("EXTRA_ASSET_ID", assetId)
        // Request code 1 keeps this apart from the view-downloads action (code 2048). Otherwise both
        // would resolve to one PendingIntent, since extras don't distinguish them.
        notificationBuilder.addAction(0,
                context.getString(R.string.OV_PLAY_ACTION),
                PendingIntent.getActivity(context, 1, playActionIntent, PendingIntent.FLAG_UPDATE_CURRENT))

        addViewDownloadsAction(context, notificationBuilder, 2048)
        return notificationBuilder.build()
    }

    fun createDownloadError(context: Context, queuedAsset: IBaseAssetItem, @DrawableRes notificationIcon: Int): Notification {
        val notificationBuilder = NotificationCompat.Builder(context, "OfflineNotificationChannel")
        notificationBuilder.setContentTitle(context.getString(R.string.OV_ASSET_DOWNLOAD_FAILED_HEADER))
        // The localized message is used as a format template, and the item name is inserted into
        // it.
        notificationBuilder.setContentText(String.format(context.getString(R.string.OV_DOWNLOAD_NOTIFICATION_DOWNLOAD_FAILED_MESSAGE), queuedAsset.mediaItemName))
        // Unlike the other two notifications, tapping this one dismisses it after its content
        // intent is sent.
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSmallIcon(notificationIcon)

        // Request code 0 here belongs to a getActivity PendingIntent, while the cancel button's 0
        // belongs to a getBroadcast one, so the two stay distinct.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(context,
                0,
                createShowDownloadsIntent(context, 4096),
                PendingIntent.FLAG_UPDATE_CURRENT))

        return notificationBuilder.build()
    }
}
