package app.receiver;

import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import callbacks2.ResultCallback;

/**
 * Request callback whose status code picks onStarted, onDone or onError; they run on the given
 * handler's thread. onCached is the hook for results answered from the cache.
 */
public abstract class TaskResultReceiver implements ResultCallback {

    public final transient Handler handler;

    public TaskResultReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(final int resultCode, final Bundle resultData) {
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                switch (resultCode) {
                    case StatusResultReceiver.STATUS_START:
                        onStarted(resultData);
                        break;
                    case StatusResultReceiver.STATUS_DONE:
                        onDone(resultData);
                        break;
                    case StatusResultReceiver.STATUS_ERROR:
                        Object error = resultData == null ? null : resultData.getSerializable(StatusResultReceiver.ERROR_KEY);
                        onError(error instanceof Exception ? (Exception) error : new Exception(String.valueOf(error)));
                        break;
                    default:
                        break;
                }
            }
        };
        if (handler == null) {
            dispatch.run();
        } else {
            handler.post(dispatch);
        }
    }

    public abstract void onStarted(Bundle bundle);

    public abstract void onCached(Bundle bundle);

    public abstract void onDone(Bundle bundle);

    public abstract void onError(Exception exc);
}
