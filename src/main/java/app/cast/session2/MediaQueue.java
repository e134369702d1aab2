package app.cast.session2;

import app.status.PendingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A Cast media queue: the item ids its cache evicted for size, the ids waiting for a refresh, the
 * refresh request in flight and the receiver's sync token (0 while unknown).
 */
public class MediaQueue {
    public final List<Integer> evictedIds = new ArrayList<>();
    public final List<Integer> refreshIds = new ArrayList<>();
    public final CastSession castSession;
    public PendingResult<CastSession.Result> pendingRequest;
    public long syncToken;

    public MediaQueue(CastSession castSession) {
        this.castSession = castSession;
    }
}
