package app.status;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * A result that arrives later: setResult completes it and tells the callback, which is told at once
 * when set after completion.
 */
public class PendingResult<R extends Result> extends com.google.android.gms.common.api.PendingResult<R> {
    private R result;
    private ResultCallback<? super R> callback;
    private boolean canceled;

    public synchronized void setResult(R result) {
        this.result = result;
        if (callback != null && !canceled) {
            callback.onResult(result);
        }
    }

    @Override
    public synchronized R await() {
        return result;
    }

    @Override
    public synchronized void cancel() {
        canceled = true;
    }

    @Override
    public synchronized boolean isCanceled() {
        return canceled;
    }

    @Override
    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        if (result != null && !canceled) {
            callback.onResult(result);
        }
    }
}
