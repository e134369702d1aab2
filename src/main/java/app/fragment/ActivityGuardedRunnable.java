/*
 * Wraps a Runnable and an Activity and defers the liveness check to the moment run() is called; if
 * the activity is dead at that point, the call is silently dropped.
 */
package app.fragment;

import android.app.Activity;

import app.kotlin.internal.j;

import app.util.CommonExtensionsKt;

public final class ActivityGuardedRunnable implements Runnable {
    public final Activity activity;
    public final Runnable runnable;

    public ActivityGuardedRunnable(Activity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Activity guardedActivity = this.activity;
        Runnable guardedRunnable = this.runnable;
        j.C(guardedActivity, "$this_apply");
        j.C(guardedRunnable, "$runnable");
        // Runs only while the activity is still alive
        if (!CommonExtensionsKt.isActivityAlive(guardedActivity)) {
            // Only the local is cleared; the field still holds the activity, so each later run()
            // checks again.
            guardedActivity = null;
        }
        if (guardedActivity != null) {
            guardedRunnable.run();
        }
    }
}
