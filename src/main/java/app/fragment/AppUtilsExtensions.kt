package app.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.AccessibilityDelegateCompat

// Kotlin call forms of the helpers in AppUtilsKt.

fun Context.getConnectivityManager(): ConnectivityManager? = AppUtilsKt.getConnectivityManager(this)

fun Context.getWindowManager(): WindowManager = AppUtilsKt.getWindowManager(this)

fun inflateView(parent: ViewGroup, layoutId: Int, attachToRoot: Boolean): View =
    AppUtilsKt.inflateView(parent, layoutId, attachToRoot)

fun View.applyAccessibilityDelegate(delegate: AccessibilityDelegateCompat?) =
    AppUtilsKt.applyAccessibilityDelegate(this, delegate)

fun View.focusForAccessibility(): Boolean = AppUtilsKt.focusForAccessibility(this)
