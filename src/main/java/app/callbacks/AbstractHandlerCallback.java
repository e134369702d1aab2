package app.callbacks;

import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;

/** A request's result receiver on the given handler: start is progress, done is success, error is failure. */
public abstract class AbstractHandlerCallback extends StatusResultReceiver {
    public AbstractHandlerCallback(Handler handler) {
        super(handler);
    }

    public void onProgress(Bundle bundle) {
    }

    public abstract void onSuccess(Bundle bundle);

    public abstract void onFailure(Exception ex);

    @Override
    public void onStart(Bundle resultData) {
        onProgress(resultData);
    }

    @Override
    public void onDone(Bundle resultData) {
        onSuccess(resultData);
    }

    @Override
    public void onError(Exception exception) {
        onFailure(exception);
    }
}
