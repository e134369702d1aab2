@file:JvmName("NotificationExtension")

package com.ralrevex.orionandroid.notifications

import androidx.core.app.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.ralrevex.orionandroid.notifications.common.INotificationManager
import com.ralrevex.orionandroid.notifications.common.INotificationManagerSupport

/**
 * The notification manager the activity keeps (see INotificationManagerSupport).
 */
fun notificationManager(activity: FragmentActivity): INotificationManager = activity.notificationManager()

fun ComponentActivity.notificationManager(): INotificationManager =
    (this as? INotificationManagerSupport)?.notificationManager
        ?: throw IllegalStateException("Please extend your activity from BaseActivity or use INotificationManagerSupport with LifecycleObserver")
