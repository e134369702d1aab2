// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/** Result receiver of a data-source call: a status code picks onStart, onDone or onError. */
public class StatusResultReceiver extends ResultReceiver {

    public static final int STATUS_START = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_ERROR = 2;
    public static final String ERROR_KEY = "xcore:error";

    public StatusResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case STATUS_START:
                onStart(resultData);
                break;
            case STATUS_DONE:
                onDone(resultData);
                break;
            case STATUS_ERROR:
                Object error = resultData == null ? null : resultData.getSerializable(ERROR_KEY);
                onError(error instanceof Exception ? (Exception) error : new Exception(String.valueOf(error)));
                break;
            default:
                break;
        }
    }

    /** Told when the request is queued, before it starts. */
    protected void onAddToQueue(Bundle resultData) {
    }

    public void onStart(Bundle resultData) {
    }

    /** A cached result; by default handled as a final one. */
    protected void onCached(Bundle resultData) {
        onDone(resultData);
    }

    public void onDone(Bundle resultData) {
    }

    public void onError(Exception exception) {
    }

    public void sendStart(Bundle data) {
        send(STATUS_START, data);
    }

    public void sendDone(Bundle data) {
        send(STATUS_DONE, data);
    }

    public void sendError(Exception exception) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ERROR_KEY, exception);
        send(STATUS_ERROR, bundle);
    }
}
