/*
 * Helpers for RemoteViews-based app widgets: they route view clicks as broadcasts to a given
 * AppWidgetProvider class, open the widgets' private preferences, and set images in a way that
 * depends on UiUtil.hasL().
 */
package com.ralrevex.orionandroid.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.RemoteViews

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

import com.ralrevex.horizon.ui.graphics.IImageRenderer
import com.ralrevex.orionandroid.utils.UiUtil

import kotlin.reflect.KClass

object WidgetUtils {
    @Suppress("unused")
    fun setPendingIntentTemplate(context: Context,
                                 clazz: KClass<out AppWidgetProvider>,
                                 remoteViews: RemoteViews,
                                 @IdRes viewId: Int) {
        // The request code is the view id, so each view id gets its own template PendingIntent.
        remoteViews.setPendingIntentTemplate(
                viewId,
                PendingIntent.getBroadcast(
                        context,
                        viewId,
                        Intent(context, clazz.java),
                        PendingIntent.FLAG_UPDATE_CURRENT))
    }

    fun setOnClickBroadcast(context: Context,
                            clazz: KClass<out AppWidgetProvider>,
                            remoteViews: RemoteViews,
                            @IdRes viewId: Int,
                            extras: Bundle) {
        // The request code is the current time truncated to Int, so separate calls usually get
        // distinct PendingIntents and keep their own extras. Two calls in the same millisecond
        // share a code, and FLAG_UPDATE_CURRENT lets the later extras replace the earlier ones.
        remoteViews.setOnClickPendingIntent(
                viewId,
                PendingIntent.getBroadcast(
                        context,
                        System.currentTimeMillis().toInt(),
                        Intent(context, clazz.java).apply { this.putExtras(extras) },
                        PendingIntent.FLAG_UPDATE_CURRENT))
    }

    /**
     * Always the same file name, so all widget code shares one store.
     */
    fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("com.ralrevex.orionandroid.widgets", Context.MODE_PRIVATE)
    }

    /**
     * If hasL() is true, the resource id is set directly; otherwise IImageRenderer renders the
     * drawable into a bitmap, which is set instead.
     */
    fun RemoteViews.setImageSafely(context: Context, @IdRes viewId: Int, @DrawableRes drawableRes: Int) {
        if (UiUtil.hasL()) {
            this.setImageViewResource(viewId, drawableRes)
        } else {
            this.setImageViewBitmap(viewId, IImageRenderer.Impl.get().getBitmap(context, drawableRes))
        }
    }
}
