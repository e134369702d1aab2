// Stand-in for Google Play services (com.google.android.gms.common.api.PendingResult). The stand-in results are
// known when they are made, so a callback runs at once.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {

    public abstract R await();

    public R await(long time, TimeUnit unit) {
        return await();
    }

    public abstract void cancel();

    public abstract boolean isCanceled();

    public abstract void setResultCallback(ResultCallback<? super R> callback);

    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        setResultCallback(callback);
    }
}
