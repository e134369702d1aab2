/*
 * Small view helpers. Visibility setters write only on a change, and an insets listener reports
 * display-cutout safe insets. There is also a one-shot layout callback, main-thread dispatch and a
 * size ratio between two views.
 */
package com.ralrevex.orionandroid.extensions

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import app.fragment.isMainThread
import ui.animation.ScaleFactor

fun View.gone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View.invisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View.visible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.calculateSafeInsetDisplayValues(safeInsets: (safeInsetLeft: Int, safeInsetTop: Int, safeInsetRight: Int, safeInsetBottom: Int) -> Unit) {

    // Replaces any earlier insets listener on this view. It reports zeros when there is no cutout
    // and passes the insets on unconsumed.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        val displayCutout = insets.displayCutout
        val safeInsetLeft = displayCutout?.safeInsetLeft ?: 0
        val safeInsetTop = displayCutout?.safeInsetTop ?: 0
        val safeInsetRight = displayCutout?.safeInsetRight ?: 0
        val safeInsetBottom = displayCutout?.safeInsetBottom ?: 0

        safeInsets.invoke(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom)

        insets
    }
}

inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first so f runs only once, after the first layout pass.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            f()
        }
    })
}

inline fun <T : View> T.postOnUI(crossinline block: () -> Unit) {
    // On the main thread the block runs synchronously; otherwise it is queued through post.
    if (Thread.currentThread().isMainThread()) block()
    else post { block() }
}

/**
 * Gives the argument's size divided by this view's size: 200x100 over 100x100 gives 2.0 and 1.0. A
 * zero-size receiver yields infinity or NaN.
 */
fun View.calculateScaleDiff(view: View) =
        ScaleFactor(view.width.toFloat() / width, view.height.toFloat() / height)
