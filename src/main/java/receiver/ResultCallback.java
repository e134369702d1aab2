package receiver;

import android.os.Bundle;
import android.os.Handler;

import app.service.CallbackResultReceiver;

/**
 * Request callback that reports only the outcome: onSuccess for a finished request, onFailure for an
 * error; both run on the given handler's thread. Start and cancel are ignored.
 */
public abstract class ResultCallback extends CallbackResultReceiver {

    public ResultCallback(Handler handler) {
        super(handler);
    }

    @Override
    public void onStart(Bundle resultData) {
    }

    @Override
    public void onCancelled(Bundle cancelData) {
    }

    @Override
    public void onError(Exception exception) {
        onFailure(exception);
    }

    public abstract void onFailure(Exception exception);
}
