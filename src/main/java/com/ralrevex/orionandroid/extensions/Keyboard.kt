/*
 * Shows and hides the soft keyboard through the context's input method service.
 */
package com.ralrevex.orionandroid.extensions

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS
import android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT

@JvmOverloads
fun View.hideSoftKeyboard(flag: Int = 0) {
    // A view with no window token is not attached to a window, so there is nothing to hide from.
    if (windowToken != null) {
        context.inputWindowManager.hideSoftInputFromWindow(windowToken, flag)
    }
}

fun View.showSoftKeyboard() {
    requestFocus()
    context.inputWindowManager.showSoftInput(this, SHOW_IMPLICIT)
}

/**
 * Unwraps one ContextWrapper level to find the Activity. A null view, a missing activity or no
 * focused view makes this a no-op.
 */
fun View?.hideKeyboard() {
    (this?.context as? Activity
            ?: (this?.context as? ContextWrapper)?.baseContext as? Activity)
            ?.currentFocus
            ?.hideSoftKeyboard(HIDE_NOT_ALWAYS)
}
