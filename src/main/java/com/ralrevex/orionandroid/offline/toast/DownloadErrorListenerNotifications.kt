package com.ralrevex.orionandroid.offline.toast

import androidx.appcompat.app.AppCompatActivity
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.notifications.common.INotificationManagerSupport
import com.ralrevex.orionandroid.notifications.model.NotificationModel
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView

/**
 * Shows that a download failed, as an in-app notification of the activity (which supports
 * notifications). The text is the download bar's failure text (a guess: the caller names no text).
 */
fun showDownloadErrorNotification(activity: AppCompatActivity) {
    val notificationManager = (activity as INotificationManagerSupport).notificationManager ?: return
    val model = NotificationModel(1, 1, messageResId = R.string.OV_DOWNLOAD_BAR_DOWNLOAD_FAILED)
    val view = NotificationFeedbackView(activity)
    // The view draws from its own model type, made from the same values.
    view.setNotificationModel(app.notification.NotificationModel(1, 1, 0, null, R.string.OV_DOWNLOAD_BAR_DOWNLOAD_FAILED, null))
    notificationManager.showNotification(model, view)
}
