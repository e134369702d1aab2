/*
 * Holds a view and, when run, passes it to AppUtilsKt.focusFirstAccessible, so that call can be
 * queued as a Runnable and run later.
 */
package app.accessibility3;

import android.view.View;

import app.fragment.AppUtilsKt;

public final class AccessibilityFocusRunnable implements Runnable {
    public final View view;

    public AccessibilityFocusRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        AppUtilsKt.focusFirstAccessible(this.view);
    }
}
