/*
 * Runnable that shows a captured throwable's message as a short toast on the given activity,
 * prefixed with "DEBUG".
 */
package player;

import android.app.Activity;

import app.util.CommonExtensionsKt;

public final class DebugToastTask implements Runnable {
    public final Activity activity;
    public final Throwable error;

    public DebugToastTask(Activity activity, Throwable error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        // A throwable with no message produces the text "DEBUG null" through string concatenation.
        CommonExtensionsKt.showShortToast(this.activity, "DEBUG " + this.error.getMessage());
    }
}
