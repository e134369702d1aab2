/*
 * Maps recording action status codes to notification models. getNotificationModel picks a model
 * per code in one when block, and each call builds a new model. Code 101 reuses the blackout
 * builder, which callers can also use directly, as they can the subscription-expired one. The
 * click listener reaches only codes 14, 15 and 1601. Any code not listed, including 0 and
 * negatives, gets NotificationModel(1).
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.notification

import android.annotation.SuppressLint
import android.view.View
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.notifications.model.NotificationModel

class NdvrRecordingActionControllerNotifications {
    companion object {
        fun getBlackoutNotificationModel(): NotificationModel =
            NotificationModel(1, 1, 0, null,
                R.string.NDVR_RECORDING_IS_NOT_POSSIBLE_BLACKOUT_TEXT)

        @JvmStatic
        fun getSubscriptionExpiredNotificationModel(): NotificationModel =
            NotificationModel(1, 1, 0, null,
                R.string.NO_ENTITLEMENTS_FOR_RECORD_MESSAGE)


        /**
         * Maps a recording action status code to the notification shown for it.
         */
        @JvmStatic
        @JvmOverloads
        @SuppressLint("SwitchIntDef")
        fun getNotificationModel(code: Int, message: String = "", positiveClickListener: View.OnClickListener? = null)
            : NotificationModel =
            when (code) {
                101 -> getBlackoutNotificationModel()

                4 -> NotificationModel(1, 2, 0, null,
                    R.string.NDVR_MESSAGE_RECORDING_SAVED_IN_FULL_TEXT)

                // These codes share one model. It passes 0 where the other cases pass a string
                // resource and forwards the caller's message instead, so code 6 with text m builds
                // the same model as code 2 with m.
                2,
                3,
                5,
                6,
                7,
                8 -> NotificationModel(1, 2, 0, null, 0, message)

                11 -> NotificationModel(1, 2, 0, null,
                    R.string.NDVR_MESSAGE_RECORDING_HAVE_BEEN_CANCELLED_TEXT)

                12 -> NotificationModel(1, 2, 0, null,
                    R.string.NDVR_MESSAGE_RECORDING_SERIES_CANCELLED_EPISODE_SAVED_IN_FULL_TEXT)

                10 -> NotificationModel(1, 2, 0, null,
                    R.string.NDVR_MESSAGE_RECORDING_SERIES_SCHEDULED_TEXT)

                13 -> NotificationModel(1, 2, 0, null,
                    R.string.NDVR_MESSAGE_RECORDING_HAS_BEEN_DELETED_TEXT)

                1001 -> NotificationModel(1, 2, 0, null,
                    R.string.NDVR_MESSAGE_RECORDING_SERIES_SCHEDULED_EPISODE_SAVED_IN_FULL_TEXT)

                // Codes 14, 15 and 1601 build the long form: a title, text, a go-to-recordings
                // label carrying positiveClickListener, and a cancel label. A null listener is
                // passed through as is.
                14 -> NotificationModel(2, 1,
                    R.string.NDVR_MESSAGE_RECORDING_LIMIT_ALMOST_REACHED_TITLE, null,
                    R.string.NDVR_MESSAGE_RECORDING_FREE_UP_SPACE_TEXT, null, 0, null,
                    R.string.NDVR_MESSAGE_RECORDING_GO_TO_RECORDINGS,
                    positiveClickListener,
                    R.string.NDVR_MESSAGE_RECORDING_CANCEL)

                15 -> NotificationModel(2, 1,
                    R.string.NDVR_MESSAGE_RECORDING_MAXIMUM_REACHED_TITLE, null,
                    R.string.NDVR_MESSAGE_RECORDING_MAXIMUM_REACHED_TEXT, null, 0, null,
                    R.string.NDVR_MESSAGE_RECORDING_GO_TO_RECORDINGS,
                    positiveClickListener,
                    R.string.NDVR_MESSAGE_RECORDING_CANCEL)

                1601 -> NotificationModel(2, 1,
                    R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TITLE, null,
                    R.string.NDVR_RECORDING_FAILED_BLACKOUT_TEXT, null, 0, null,
                    R.string.NDVR_MESSAGE_RECORDING_GO_TO_RECORDINGS,
                    positiveClickListener,
                    R.string.NDVR_MESSAGE_RECORDING_CANCEL)

                // Same long form, but the try-again label gets a null listener here even when the
                // caller supplies one.
                1 -> NotificationModel(2, 1,
                    R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TITLE, null,
                    R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TEXT, null, 0, null,
                    R.string.NDVR_MESSAGE_RECORDING_TRY_AGAIN,
                    null,
                    R.string.NDVR_MESSAGE_RECORDING_CANCEL)

                else -> NotificationModel(1)
            }
    }
}
