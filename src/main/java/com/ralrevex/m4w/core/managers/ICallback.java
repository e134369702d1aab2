/*
 * Reports either a failure or a produced model; both methods are annotated to run on the main
 * thread.
 */
package com.ralrevex.m4w.core.managers;

import android.support.annotation.MainThread;

public interface ICallback<Model> {
    @MainThread
    void onError(Exception exception);

    @MainThread
    void onSuccess(Model model);
}
