package com.ralrevex.orionandroid.imageloader.data

import android.appwidget.AppWidgetManager

/**
 * The view inside RemoteViews an image goes to, and the app widget that holds it, if any.
 */
class RemoteViewsResource {

    var remoteViewId: Int = 0
    var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    val isLoadForWidget: Boolean
        get() = appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID
}
