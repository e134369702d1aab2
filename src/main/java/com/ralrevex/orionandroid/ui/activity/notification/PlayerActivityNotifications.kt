/*
 * Shows transient player notifications by building two matching models for each message: one for
 * the manager returned by notificationManager(activity), and one bound directly to the view that
 * will display it. The plain path uses a feedback view that carries only the message. The guidance
 * path uses a guidance view with a header resource, the rating text, the age rating and a duration
 * computed from the text length. In both paths the view gets its model before the pair is handed
 * to the manager.
 */
package com.ralrevex.orionandroid.ui.activity.notification

import androidx.appcompat.app.AppCompatActivity
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.notifications.model.NotificationModel
import com.ralrevex.orionandroid.notifications.notificationManager
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView
import com.ralrevex.orionandroid.notifications.view.NotificationGuidanceView
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.ParentalRatingDescription

class PlayerActivityNotifications {
    companion object {
        @JvmStatic
        fun showNotification(activity: AppCompatActivity, message: String) {
            // The view reads the window model's form of the values the manager is given (the form
            // INotificationManager.Impl hands on).
            val model = NotificationModel(
                    1,
                3,
                message = message)
            val notificationView = NotificationFeedbackView(activity)
            notificationView.setNotificationModel(app.notification.NotificationModel(1, 3, 0, null, 0, message))

            notificationManager(activity).showNotification(model, notificationView)
        }

        @JvmStatic
        fun showGuidanceNotification(activity: AppCompatActivity, parentalRatingDescription: ParentalRatingDescription) {
            val ageRatingGuidanceText = parentalRatingDescription.descriptionMessage
            val ageRating = parentalRatingDescription.ageRating
            // The duration is derived once from the guidance text length and passed to both
            // models, so the manager's model and the view's model carry the same value.
            val duration = NotificationModel.getDurationDependingMessageSize(ageRatingGuidanceText.length)
            val model = NotificationModel(
                    1,
                5,
                titleResId = R.string.UK_PG_GUIDANCE_HEADER,
                message = ageRatingGuidanceText,
                duration = duration,
                ageRating = ageRating)
            // The guidance view takes the header resource, the guidance text and the age rating
            // from the window model's form of the same values.
            val notificationView = NotificationGuidanceView(activity)
            // The positional arguments repeat the named ones above: the same header resource,
            // text, duration and age rating, with fixed values in the remaining positions.
            notificationView.setNotificationModel(app.notification.NotificationModel(1, 5, R.string.UK_PG_GUIDANCE_HEADER, null, 0,
                    ageRatingGuidanceText, duration, null, 0, null, 0, null, ageRating, false, null, 0x4000))

            notificationManager(activity).showNotification(model, notificationView)
        }
    }
}
