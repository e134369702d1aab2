/*
 * Holds everything needed to show one notification: each text can come from a string or from a
 * string resource id, where 0 means no resource. It also carries an optional poster, two buttons
 * with listeners, and an age rating. The companion picks a duration from message length.
 */
package com.ralrevex.orionandroid.notifications.model

import android.view.View

import androidx.annotation.StringRes

data class NotificationModel(val viewType: Int,
                             val iconType: Int = 0,
                             @StringRes val titleResId: Int = 0,
                             val title: String? = null,
                             @StringRes val messageResId: Int = 0,
                             val message: String? = null,
                             val duration: Int = 6_000,
                             val posterUrl: String? = null,
                             @StringRes val positiveTextId: Int = 0,
                             val positiveClickListener: View.OnClickListener? = null,
                             @StringRes val negativeTextId: Int = 0,
                             val negativeClickListener: View.OnClickListener? = null,
                             val ageRating: String? = null) {

    companion object {
        /**
         * Three bands of message length: below 69 gives 5_000, 69 through 127 gives 8_000 (e.g.
         * 127 gives 8_000), and 128 or more gives 12_000.
         */
        fun getDurationDependingMessageSize(length: Int) = when {
            length < 69 -> 5_000
            length <= 127 -> 8_000
            else -> 12_000
        }
    }
}
