package com.ralrevex.orionandroid.ui.titlecard.action.controllers.notification

import android.content.Context
import com.ralrevex.orionandroid.notifications.common.INotificationManager
import com.ralrevex.orionandroid.notifications.model.NotificationModel
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView

/**
 * Shows the watchlist add or remove message as a feedback notification that carries only the
 * message text. The feedback view reads the window model's form (as the watchlist button
 * presenter builds it, mask 32732 leaving the rest at their defaults).
 */
fun showWatchListNotification(context: Context, notificationManager: INotificationManager, message: String) {
    val view = NotificationFeedbackView(context)
    view.setNotificationModel(app.notification.NotificationModel(1, 2, 0, null, 0, message, 0, null, 0, null, 0,
            null, null, false, null, 32732))
    notificationManager.showNotification(NotificationModel(1, 2, 0, null, 0, message), view)
}
