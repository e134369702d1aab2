package com.ralrevex.orionandroid.externalStreaming.chromecast

import android.app.PendingIntent
import android.content.Context

import com.ralrevex.orionandroid.notifications.common.INotificationManager
import com.ralrevex.orionandroid.notifications.model.NotificationModel
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView

/**
 * Shows why the Cast button could not be set up as an in-app error notification. With an action
 * (Play services' resolution for the error), tapping the notification starts it; the callers give
 * no button text for it, so none is shown (a guess).
 */
fun showButtonInitError(context: Context, notificationManager: INotificationManager?, title: String,
                        message: String, actionIntent: PendingIntent?) {
    if (notificationManager == null) {
        return
    }
    val notificationModel = NotificationModel(viewType = 1, iconType = 1, title = title, message = message)
    val contentView = NotificationFeedbackView(context)
    // The view draws from its own model type, made from the same values.
    contentView.setNotificationModel(app.notification.NotificationModel(1, 1, 0, title, 0, message))
    if (actionIntent != null) {
        contentView.setOnClickListener { actionIntent.send() }
    }
    notificationManager.showNotification(notificationModel, contentView)
}
