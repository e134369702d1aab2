/*
 * Shows a promotional notification. The model's message, title and icon go into the inherited
 * feedback view. A non-empty poster URL then hides the icon image and loads the poster into its
 * own image view.
 */
package com.ralrevex.orionandroid.notifications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.ralrevex.orionandroid.extensions.gone
import com.ralrevex.orionandroid.extensions.visible
import com.ralrevex.orionandroid.imageloader.ImageLoader
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy
import com.ralrevex.orionandroid.notifications.R
import app.notification.NotificationModel

class NotificationPromotionalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NotificationFeedbackView(context, attrs, defStyleAttr) {
    override fun getViewLayout(): Int = R.layout.view_notification_promotional

    override fun getNotificationView(): View = this

    override fun setNotificationModel(model: NotificationModel) {
        val resources = resources
        // An explicit message string wins over the resource id. With neither, an empty string is
        // set, never null.
        val message = model.message
                ?: if (model.messageResId != 0) resources.getString(model.messageResId) else ""
        setMessage(message)
        val title = model.title
                ?: if (model.titleResId != 0) resources.getString(model.titleResId) else ""
        setTitle(title)
        setIconWithType(model.iconType)
        // Runs after the icon is set, so a poster can hide that icon. A missing poster leaves the
        // icon as it is.
        setPoster(model.posterUrl)
    }

    fun setPoster(posterUrl: String?) {
        // A null or empty URL skips the whole block, leaving both image views' visibility
        // unchanged.
        if (posterUrl?.isNotEmpty() == true) {
            findViewById<AppCompatImageView>(R.id.notificationIconImageView).gone()
            findViewById<AppCompatImageView>(R.id.notificationPosterImageView).visible()
            // The builder sets the URL, the cache strategy and a cross-fade, then into() targets
            // the poster view made visible just above.
            ImageLoader.with(context)
                    .url(posterUrl)
                    .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                    .crossFade()
                    .into(findViewById(R.id.notificationPosterImageView))
        }
    }
}
