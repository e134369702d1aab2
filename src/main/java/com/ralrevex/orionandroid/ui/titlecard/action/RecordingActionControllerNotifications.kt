package com.ralrevex.orionandroid.ui.titlecard.action

import android.content.Context
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.notifications.common.INotificationManager
import com.ralrevex.orionandroid.notifications.model.NotificationModel
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.RecordingError

/**
 * The recording button's notifications, as the app's RecordingNotifications shows them: success
 * and failure with a header, body and OK button, a box state with the error's own message.
 */
object RecordingActionControllerNotifications {

    @JvmStatic
    fun showRecordedStatus(context: Context, notificationManager: INotificationManager) {
        show(context, notificationManager, app.notification.NotificationModel(2, 2, R.string.RECORDING_SUCCESS_HEADER,
                null, R.string.RECORDING_SUCCESS_BODY, null, 0, null, R.string.BUTTON_OK, null, 0, null, null, false,
                null, 32488))
    }

    @JvmStatic
    fun showFailedStatus(context: Context, notificationManager: INotificationManager, error: RecordingError?) {
        show(context, notificationManager, app.notification.NotificationModel(error?.notificationType ?: 2, 1,
                R.string.RECORDING_FAILED_HEADER, null, R.string.RECORDING_FAILED_BODY, null, 0, null, R.string.BUTTON_OK,
                null, 0, null, null, false, null, 32488))
    }

    @JvmStatic
    fun showBoxConnectingStatus(context: Context, notificationManager: INotificationManager, error: RecordingError?) {
        showBoxState(context, notificationManager, error)
    }

    @JvmStatic
    fun showBoxConnectedStatus(context: Context, notificationManager: INotificationManager, error: RecordingError?) {
        showBoxState(context, notificationManager, error)
    }

    private fun showBoxState(context: Context, notificationManager: INotificationManager, error: RecordingError?) {
        if (error == null) {
            return
        }
        show(context, notificationManager, app.notification.NotificationModel(error.notificationType, 4,
                error.errorMessageId, null, 0, null, 0, null, 0, null, 0, null, null, false, null, 32760))
    }

    private fun show(context: Context, notificationManager: INotificationManager, model: app.notification.NotificationModel) {
        val view = if (model.viewType == 2) NotificationWithActionsView(context) else NotificationFeedbackView(context)
        view.setNotificationModel(model)
        notificationManager.showNotification(NotificationModel(model.viewType, model.iconType, model.titleResId, null,
                model.messageResId, null, positiveTextId = model.positiveTextId), view)
    }
}
