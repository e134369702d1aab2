package receivers;

import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import callbacks2.ResultCallback;

/**
 * Data-source callback for all three results: start, done and error run onStart, onSuccess and
 * onError on the handler's thread (as SuccessResultReceiver does for done alone).
 */
public abstract class BaseCallback implements ResultCallback {
    public final transient Handler handler;

    public BaseCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(final int resultCode, final Bundle resultData) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (resultCode == StatusResultReceiver.STATUS_START) {
                    onStart(resultData);
                } else if (resultCode == StatusResultReceiver.STATUS_DONE) {
                    onSuccess(resultData);
                } else if (resultCode == StatusResultReceiver.STATUS_ERROR) {
                    Object error = resultData == null ? null : resultData.getSerializable(StatusResultReceiver.ERROR_KEY);
                    onError(error instanceof Exception ? (Exception) error : new Exception(String.valueOf(error)));
                }
            }
        });
    }

    public void onStart(Bundle resultData) {
    }

    public abstract void onSuccess(Bundle resultData);

    public abstract void onError(Exception exception);
}
