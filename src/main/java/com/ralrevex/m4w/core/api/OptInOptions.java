/*
 * Exposes reads and writes of the user's data-consent opt-in by handing each call to OptInUtil.
 * The synchronous methods are marked for worker threads and pass results and exceptions straight
 * through. The async variants are marked for the main thread and wrap the caller's callback in an
 * IUpdate adapter, which forwards results to onSuccess and failures to onError.
 */
package com.ralrevex.m4w.core.api;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ralrevex.m4w.core.models.OptIn;
import com.ralrevex.m4w.core.utils.OptInUtil;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;

public class OptInOptions implements IOptIn {

    public OptInOptions() {
    }

    @WorkerThread
    @Override
    public boolean setOptIn(boolean isOptIn, boolean isDefaultOptIn) throws Exception {
        return OptInUtil.setOptIn(isOptIn, isDefaultOptIn);
    }

    @WorkerThread
    @Override
    public OptIn getOptIn() throws Exception {
        return OptInUtil.getOptIn();
    }

    @MainThread
    @Override
    public void getAsyncOptIn(@Nullable final ICallbackAPI<OptIn> callback) {
        // The callback may be null; the request still runs, but both its result and any exception
        // are then dropped unobserved.
        OptInUtil.getAsyncOptIn(new IUpdate<OptIn>() {
            @Override
            public void onResult(final OptIn result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(final Exception ex) {
                if (callback != null) {
                    callback.onError(ex);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setAsyncOptIn(final boolean isOptIn, final boolean isDefaultOptIn, @Nullable final ICallbackAPI<Boolean> callback) {
        // As in getAsyncOptIn, a null callback drops the Boolean result and any exception.
        OptInUtil.setAsyncOptIn(isOptIn, isDefaultOptIn, new IUpdate<Boolean>() {
            @Override
            public void onResult(final Boolean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(final Exception ex) {
                if (callback != null) {
                    callback.onError(ex);
                }
            }
        });
    }

}
