package receiver;

import android.os.Bundle;
import android.os.Handler;

import app.receiver.TaskResultReceiver;

/**
 * Status callback of a cache-controlled load: TaskResultReceiver's onStarted, onCached, onDone and
 * onError, plus onSuccess, xcore's hook for a fresh (not cached) answer. The service launcher reports
 * every finished load as done, so it is delivered through onDone.
 */
public abstract class StatusReceiver extends TaskResultReceiver {

    public StatusReceiver(Handler handler) {
        super(handler);
    }

    public abstract void onSuccess(Bundle result);
}
