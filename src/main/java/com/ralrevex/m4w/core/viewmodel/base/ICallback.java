/*
 * Main-thread callback receiving either a result model or a failure exception.
 */
package com.ralrevex.m4w.core.viewmodel.base;

import android.support.annotation.MainThread;

public interface ICallback<Model> {
    @MainThread
    void onSuccess(Model data);

    @MainThread
    void onError(Exception exception);
}
