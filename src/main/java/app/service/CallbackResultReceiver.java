package app.service;

import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import callbacks2.ResultCallback;

/**
 * Base of a request callback: the status code of each result picks onStart, onSuccess, onCancelled or
 * onError, which run on the given handler's thread.
 */
public abstract class CallbackResultReceiver implements ResultCallback {
    public static final int STATUS_CANCELLED = 3;

    public final transient Handler handler;

    public CallbackResultReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(final int resultCode, final Bundle resultData) {
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                switch (resultCode) {
                    case StatusResultReceiver.STATUS_START:
                        onStart(resultData);
                        break;
                    case StatusResultReceiver.STATUS_DONE:
                        onSuccess(resultData);
                        break;
                    case StatusResultReceiver.STATUS_ERROR:
                        Object error = resultData == null ? null : resultData.getSerializable(StatusResultReceiver.ERROR_KEY);
                        onError(error instanceof Exception ? (Exception) error : new Exception(String.valueOf(error)));
                        break;
                    case STATUS_CANCELLED:
                        onCancelled(resultData);
                        break;
                    default:
                        break;
                }
            }
        };
        if (handler != null) {
            handler.post(dispatch);
        } else {
            dispatch.run();
        }
    }

    public abstract void onStart(Bundle resultData);

    public abstract void onSuccess(Bundle resultData);

    public abstract void onCancelled(Bundle cancelData);

    public abstract void onError(Exception exception);
}
