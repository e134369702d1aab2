package app.cast.session2;

import com.google.android.gms.common.api.ApiException;

import app.cast.MediaCallback;
import app.tasks.FailureListener;

/**
 * Reports a failed request to every MediaCallback of the session's remote media client, tagged
 * with that request's id.
 */
public final class CastFailureListener implements FailureListener {

    public final RequestTracker owner;
    public final long requestId;

    /**
     * Constructor for CastFailureListener.
     *
     * @param owner     Tracker the request belongs to.
     * @param requestId Id of the failed request.
     */
    public CastFailureListener(RequestTracker owner, long requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    /**
     * Callback method for handling request failures.
     * <p>
     * Determines the error code from the provided exception
     * and notifies the onError method of all registered callbacks in the media client.
     *
     * @param exception the exception that caused the failure
     */
    @Override
    public final void onFailure(Exception exception) {

        RequestTracker requestTracker = this.owner;
        long requestId = this.requestId;
        int code;

        // 13 is used when the exception carries no status
        code = (exception instanceof ApiException) ? ((ApiException) exception).F.d : 13;

        // Every callback receives the same id and code. The third argument is always null here.
        for (MediaCallback c : requestTracker.castSession.remoteMediaClient.callbacks) {
            c.onError(requestId, code, null);
        }
    }
}
