/*
 * Receives the outcome of a request started by RequestBuilder.submit and routes it through
 * TaskLauncher.deliverResult. When the request has no result listener, it falls back to the
 * request's ResultCallback.
 */
package app.query;

import android.os.Bundle;
import android.os.Handler;

import app.service.CallbackResultReceiver;

public class ResultDeliverer extends CallbackResultReceiver {

    public final TaskLauncher loader;
    public final TaskLauncher.ResultCallback listener;
    public final TaskLauncher.ResultTag resultTag;

    public ResultDeliverer(TaskLauncher loader, Handler handler, TaskLauncher.ResultCallback listener, TaskLauncher.ResultTag resultTag) {
        super(handler);
        this.loader = loader;
        this.listener = listener;
        this.resultTag = resultTag;
    }

    @Override
    public void onStart(Bundle bundle) {
        loader.getClass();
    }

    /**
     * deliverResult posts to the launcher's handler and gets success as its skip flag, so on
     * success the callback never sees the bundle and on cancel it does. When there is no result
     * listener, only a cancel reaches listener.onResult.
     */
    public final void deliver(Bundle bundle, TaskLauncher.ResultTag resultTag, boolean success) {
        if (!this.loader.deliverResult(bundle, bundle.get("xcore:result_key"), resultTag, true, success) && this.listener != null) {
            if (success) {
                this.listener.getClass();
            } else {
                this.listener.onResult(bundle);
            }
        }
    }

    @Override
    public void onSuccess(Bundle resultData) {
        deliver(resultData, resultTag, true);
    }

    @Override
    public void onCancelled(Bundle cancelData) {
        deliver(cancelData, resultTag, false);
    }

    @Override
    public void onError(Exception e) {
        // Errors are printed and passed to onError only; the result listener is not called.
        TaskLauncher loader = this.loader;
        TaskLauncher.ResultCallback listener = this.listener;
        loader.getClass();
        e.printStackTrace();
        if (listener != null) {
            listener.onError(e);
        }
    }
}
