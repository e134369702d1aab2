package receivers;

import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import callbacks2.ResultCallback;

/**
 * Data-source callback that only reports success: a done result runs onSuccess on the handler's
 * thread with its bundle. Start and error results are dropped.
 */
public abstract class SuccessResultReceiver implements ResultCallback {
    public final transient Handler handler;

    public SuccessResultReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(int resultCode, final Bundle resultData) {
        if (resultCode != StatusResultReceiver.STATUS_DONE) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(resultData);
            }
        });
    }

    public abstract void onSuccess(Bundle b);
}
