package com.ralrevex.orionandroid.offline.briridor;

import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;

import com.briridor.virtuososdk.client.Observers;
import com.briridor.virtuososdk.client.Virtuoso;

import download.service.OfflineBackplaneObserver;

/**
 * Reports the result of one backplane request type, given by getRequestType, to the success
 * callback through the handler, as the download service's BackplaneObserverBase does.
 */
public abstract class BaseRequestObserver implements Observers.IBackplaneObserver {

    protected final Virtuoso mVirtuoso;
    protected final ISuccess<Boolean> mOnSuccess;
    // Bound to the constructing thread's looper, where the results are delivered.
    protected final Handler mHandler = new Handler();

    public BaseRequestObserver(final Virtuoso virtuoso, final ISuccess<Boolean> onSuccess) {
        mVirtuoso = virtuoso;
        mOnSuccess = onSuccess;
    }

    @Override
    public void onBackplaneEvent(int requestType, int result, String error) {
        requestComplete(requestType, result);
    }

    public void requestComplete(final int requestType, final int result) {
        if (requestType == getRequestType()) {
            mHandler.post(new ObserverNotifier(this, result, mHandler));
        }
    }

    protected abstract int getRequestType();

    /** Tells the success callback, then detaches this observer and drops the handler's pending posts. */
    final void report(boolean success, Handler handler) {
        if (mOnSuccess != null) {
            mOnSuccess.success(success);
        }
        mVirtuoso.removeObserver(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reports the result, true only for 0 (as the download service's ResultNotifier).
     */
    static final class ObserverNotifier implements Runnable {
        private final BaseRequestObserver observer;
        private final int result;
        private final Handler handler;

        ObserverNotifier(BaseRequestObserver observer, int result, Handler handler) {
            this.observer = observer;
            this.result = result;
            this.handler = handler;
        }

        @Override
        public void run() {
            observer.report(result == 0, handler);
        }
    }

    /**
     * The engine's downloads-disabled answer: reports false (as the download service's
     * DisabledNotifier).
     */
    static final class SuccessPoster implements Runnable {
        private final BaseRequestObserver observer;
        private final Handler handler;

        SuccessPoster(BaseRequestObserver observer, Handler handler) {
            this.observer = observer;
            this.handler = handler;
        }

        @Override
        public void run() {
            observer.report(false, handler);
        }
    }

    /**
     * One-shot: once the backplane reports started (event 1) it resumes the downloads and removes
     * itself, as the download service's BackplaneStateObserver.
     */
    static final class BackplaneObserver extends OfflineBackplaneObserver.BackplaneStateObserver {
        BackplaneObserver(BaseRequestObserver owner, Virtuoso virtuoso) {
            super(virtuoso);
        }
    }
}
