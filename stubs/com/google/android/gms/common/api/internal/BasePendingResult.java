// Stand-in for Google Play services (com.google.android.gms.common.api.internal.BasePendingResult): holds one
// result and hands it to the callback once it is set.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {
    private R result;
    private ResultCallback<? super R> callback;
    private boolean canceled;

    protected BasePendingResult() {
    }

    protected abstract R createFailedResult(Status status);

    public final void setResult(R value) {
        ResultCallback<? super R> target;
        synchronized (this) {
            if (result != null || canceled) {
                return;
            }
            result = value;
            target = callback;
            notifyAll();
        }
        if (target != null) {
            target.onResult(value);
        }
    }

    public final boolean isReady() {
        synchronized (this) {
            return result != null;
        }
    }

    @Override
    public final R await() {
        synchronized (this) {
            while (result == null && !canceled) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return createFailedResult(Status.RESULT_INTERRUPTED);
                }
            }
            return result != null ? result : createFailedResult(Status.RESULT_CANCELED);
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            canceled = true;
            notifyAll();
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> resultCallback) {
        R ready;
        synchronized (this) {
            callback = resultCallback;
            ready = result;
        }
        if (ready != null && resultCallback != null) {
            resultCallback.onResult(ready);
        }
    }
}
