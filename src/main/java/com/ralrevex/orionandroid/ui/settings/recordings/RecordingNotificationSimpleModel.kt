package com.ralrevex.orionandroid.ui.settings.recordings

import com.ralrevex.orionandroid.notifications.model.NotificationModel

/**
 * The feedback notification (view type 1, icon 1) showing a recording error's message.
 */
object RecordingNotificationSimpleModel {
    fun instance(errorType: RecordingErrorType): NotificationModel =
            NotificationModel(1, 1, 0, null, errorType.messageResId)
}
