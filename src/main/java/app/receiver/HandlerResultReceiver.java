package app.receiver;

import android.os.Handler;
import android.os.Bundle;

/** A request callback that only takes the outcome: onSuccess with the result, onError with the failure. */
public abstract class HandlerResultReceiver extends TaskResultReceiver {
    public HandlerResultReceiver(Handler handler) {
        super(handler);
    }

    public abstract void onSuccess(Bundle resultData);

    @Override
    public void onDone(Bundle bundle) {
        onSuccess(bundle);
    }

    @Override
    public void onStarted(Bundle bundle) {
    }

    @Override
    public void onCached(Bundle bundle) {
    }
}
