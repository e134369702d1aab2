package app.cast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The media control channel of a Cast session: the callbacks told about each of its requests, the
 * messages queued for the receiver and the pending results of its play and stop requests.
 */
public final class RemoteMediaClient {
    public final List<MediaCallback> callbacks = new CopyOnWriteArrayList<>();
    public final List<String> outgoing = new CopyOnWriteArrayList<>();
    public final ResultTracker playResults = new ResultTracker();
    public final ResultTracker stopResults = new ResultTracker();
    private final AtomicLong requestIds = new AtomicLong();
    /** The receiver's media session and queue sync token, from its last status. */
    public long mediaSessionId;
    public long queueSyncToken;

    public long nextRequestId() {
        return requestIds.incrementAndGet();
    }

    public long getMediaSessionId() {
        return mediaSessionId;
    }

    /** Queues the message for the receiver (targetId null: the media session's receiver). */
    public void enqueueRequest(String message, long requestId, String targetId) {
        outgoing.add(message);
    }
}
