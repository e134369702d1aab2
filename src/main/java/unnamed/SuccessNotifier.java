package unnamed;

import by.eltafen.android.xcore.callable.ISuccess;

/** Hands the result to the callback; MissedHelper posts it to the main looper. */
public final class SuccessNotifier implements Runnable {

    private final ISuccess successNotifier;
    private final Object object;

    public SuccessNotifier(ISuccess successNotifier, Object object) {
        this.successNotifier = successNotifier;
        this.object = object;
    }

    @Override
    public void run() {
        successNotifier.success(object);
    }
}
