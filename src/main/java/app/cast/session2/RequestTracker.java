package app.cast.session2;

import app.cast.MediaUtils;
import cast.PlaybackCallback;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The RequestTracker class holds a session, a playback callback
 * and the counter from which request IDs are taken.
 *
 * @see PlaybackCallback
 * @see CastSession
 */
public final class RequestTracker {
    /**
     * The session associated with this tracker
     */
    public final app.cast.session2.CastSession castSession;

    /**
     * The current playback callback
     */
    public PlaybackCallback callback;

    /**
     * Atomic counter for generating request IDs, starting at a random value
     */
    public final AtomicLong requestIds;

    /**
     * Creates a new RequestTracker instance
     *
     * @param session The session this tracker is associated with
     */
    public RequestTracker(app.cast.session2.CastSession session) {
        this.castSession = session;
        // The start is a random multiple of 10000 between 0 and 655,350,000. Example: low 16 bits
        // of 3 give 30000.
        this.requestIds = new AtomicLong((MediaUtils.random.nextLong() & 0xFFFFL) * 10000L);
    }
}
