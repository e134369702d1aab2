package app.cast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pending results of one kind of media request (play, stop), by request id.
 */
public final class ResultTracker {
    public final Map<Long, MediaResult> pending = new ConcurrentHashMap<>();

    public void register(long requestId, MediaResult result) {
        pending.put(requestId, result);
    }
}
