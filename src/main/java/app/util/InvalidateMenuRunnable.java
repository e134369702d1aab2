/*
 * Asks the held Activity to invalidate its options menu, so the framework recreates the menu the
 * next time it is displayed.
 */
package app.util;

import android.app.Activity;

public final class InvalidateMenuRunnable implements Runnable {
    public final Activity activity;

    @Override
    public final void run() {
        Activity this_apply = activity;
        rf0.Intrinsics.C(this_apply, "$this_apply");
        this_apply.invalidateOptionsMenu();
    }

    public InvalidateMenuRunnable(Activity activity) {
        this.activity = activity;
    }
}
