/*
 * Runnable that maps a backplane response code to a boolean, true only for 0, and delivers it to
 * the observer's callback when one is set. It then unregisters the observer and drops the
 * observer's other pending handler messages.
 */
package download.service;

import callbacks2.ResultListener;

public final class ResultNotifier implements Runnable {

    public final BackplaneObserverBase observer;
    public final int resultCode;

    public ResultNotifier(BackplaneObserverBase observer, int resultCode) {
        this.observer = observer;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        ResultListener<Boolean> callback = observer.callback;
        if (callback != null) {
            callback.onResult(resultCode == 0);
        }
        observer.virtuoso.removeObserver(observer);
        observer.handler.removeCallbacksAndMessages(null);
    }
}
