package app.cast.session2;

import com.google.android.gms.common.api.ResultCallback;

/**
 * Ends the queue's refresh request when it is answered, so the next refresh run sends the ids
 * collected meanwhile.
 */
public final class QueueResultCallback implements ResultCallback<CastSession.Result> {
    public final MediaQueue queue;

    public QueueResultCallback(MediaQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onResult(CastSession.Result result) {
        queue.pendingRequest = null;
    }
}
