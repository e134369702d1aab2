/*
 * Context extensions that fetch system services, build intents and widget views, and find the
 * hosting Activity. The activity getter walks the ContextWrapper chain, and window builds on it,
 * so both return null when no Activity is reached.
 */
package com.ralrevex.orionandroid.extensions

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import kotlin.reflect.KClass

val Context.accessibilityManager: AccessibilityManager?
    get() = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

val Context.inputWindowManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

fun Context.getRemoteViews(@LayoutRes layoutRes: Int): RemoteViews = RemoteViews(packageName, layoutRes)

fun Context.newIntent(clazz: KClass<*>): Intent = Intent(this, clazz.java)

/**
 * Null counts as dead, and so does an Activity that is finishing or destroyed; any other non-null
 * Context counts as alive.
 */
fun Context?.isContextAlive(): Boolean {
    if (this == null) {
        return false
    }

    if (this is Activity) {
        if (isFinishing || isDestroyed) {
            return false
        }
    }

    return true
}

val Context?.activity: Activity?
    get() {
        var context = this
        // Unwraps baseContext step by step until an Activity is found; a Context that is not a
        // ContextWrapper ends the loop with null.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

val Context?.window: Window? get() = activity?.window

fun Context.getAppWidgetIds(clazz: KClass<out AppWidgetProvider>): IntArray = AppWidgetManager.getInstance(this).getAppWidgetIds(ComponentName(packageName, clazz.java.name))
