/*
 * Wraps a Kotlin no-argument function as a Runnable; each run call invokes it once and ignores its
 * return value.
 */
package app.transition;

import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {
    public final Function0 callback;

    @Override
    public final void run() {
        final Function0 callback = this.callback;
        rf0.Intrinsics.C(callback, "$tmp0");
        callback.invoke();
    }

    public CallbackRunnable(final Function0 callback) {
        this.callback = callback;
    }
}
