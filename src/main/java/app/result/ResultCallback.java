package app.result;

import android.os.Bundle;
import android.os.Handler;

import app.receiver.TaskResultReceiver;

/**
 * A request's status callback that names its end onFinished or onFailed; a cached answer is not
 * told apart.
 */
public abstract class ResultCallback extends TaskResultReceiver {
    public ResultCallback(Handler handler) {
        super(handler);
    }

    public abstract void onFinished(Bundle data);

    public abstract void onFailed(Exception e);

    @Override
    public void onCached(Bundle bundle) {
    }

    @Override
    public void onDone(Bundle bundle) {
        onFinished(bundle);
    }

    @Override
    public void onError(Exception exc) {
        onFailed(exc);
    }
}
