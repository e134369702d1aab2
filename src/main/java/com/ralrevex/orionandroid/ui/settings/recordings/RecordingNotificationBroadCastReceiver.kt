/*
 * Shows an in-app feedback notification when a broadcast arrives. onReceive builds a model for the
 * receiver's errorType and wraps it in a NotificationFeedbackView. It then posts a task that hands
 * both to the activity's notification manager on the UI thread. getIntentFilter gives the action
 * string to register this receiver with.
 */
package com.ralrevex.orionandroid.ui.settings.recordings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.app.ComponentActivity

import com.ralrevex.orionandroid.notifications.model.NotificationModel
import com.ralrevex.orionandroid.notifications.notificationManager
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView

class RecordingNotificationBroadCastReceiver(val errorType: RecordingErrorType) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any context that is not a ComponentActivity is ignored. This check is also what makes
        // the later cast in ShowNotificationTask succeed.
        if (context is ComponentActivity) {
            val model = RecordingNotificationSimpleModel.instance(errorType)
            val view = NotificationFeedbackView(context)
            view.setNotificationModel(model)

            context.runOnUiThread(ShowNotificationTask(context, model, view))
        }
    }

    companion object {
        private class ShowNotificationTask(
                private val context: Context,
                private val model: NotificationModel,
                private val view: NotificationFeedbackView) : Runnable {
            override fun run() {
                (context as ComponentActivity).notificationManager().showNotification(model, view)
            }
        }

        @JvmStatic
        fun getIntentFilter(): IntentFilter =
                IntentFilter("BROADCAST_NOTIFICATION_RECORDING_PADDING")
    }
}
