/*
 * Runnable that reports false to the owner's callback, when one is set. It then unregisters the
 * owner and clears its pending handler messages, so already posted notifiers are dropped.
 */
package download.service;

import callbacks2.ResultListener;

public final class DisabledNotifier implements Runnable {

    public final OfflineBackplaneObserver owner;

    public DisabledNotifier(OfflineBackplaneObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ResultListener<Boolean> callback = owner.callback;
        if (callback != null) {
            callback.onResult(Boolean.FALSE);
        }
        owner.virtuoso.removeObserver(owner);
        owner.handler.removeCallbacksAndMessages(null);
    }
}
