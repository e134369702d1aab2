/*
 * Forwards task-result events to an optional ResultCallback on the handler given to the
 * constructor. Completion and errors reach the callback, start events do nothing, and a null
 * callback silently drops every event.
 */
package app.session2;

import android.os.Bundle;
import android.os.Handler;

import app.query.TaskLauncher.ResultCallback;
import app.receiver.TaskResultReceiver;

import java.util.Objects;

public final class CallbackResultReceiver extends TaskResultReceiver {
    /**
     * May be null, as in AppBootstrap.loadProviders, where results are ignored.
     */
    public final ResultCallback callback;

    public CallbackResultReceiver(Handler handler, ResultCallback resultCallback) {
        super(handler);
        this.callback = resultCallback;
    }

    @Override
    public void onStarted(Bundle bundle) {
    }

    /**
     * A cached result is not delivered to the callback. Only onDone passes a bundle on.
     */
    @Override
    public void onCached(Bundle bundle) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            Objects.requireNonNull(resultCallback);
        }
    }

    @Override
    public void onDone(Bundle bundle) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(bundle);
        }
    }

    @Override
    public void onError(Exception exc) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onError(exc);
        }
    }
}
