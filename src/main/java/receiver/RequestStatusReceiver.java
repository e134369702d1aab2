package receiver;

import android.os.Bundle;
import android.os.Handler;

import app.receiver.TaskResultReceiver;

/**
 * Status callback of a request (onStarted, onDone, onError on the handler's thread) for callers that
 * do not tell cached results apart.
 */
public abstract class RequestStatusReceiver extends TaskResultReceiver {

    public RequestStatusReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public void onCached(Bundle bundle) {
    }
}
