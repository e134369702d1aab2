package app.transition;

/**
 * Runs the wrapped callback when executed and does nothing else.
 */
public final class CallbackRunnable implements Runnable {
    public final qf0.a callback;

    @Override
    public final void run() {
        final qf0.a callback = this.callback;
        rf0.Intrinsics.C(callback, "$tmp0");
        callback.invoke();
    }

    public CallbackRunnable(final qf0.a callback) {
        this.callback = callback;
    }
}
