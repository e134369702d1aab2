/*
 * Immutable snapshot of a buffer's start and end, a position, the current event's actual start and
 * end, and that event's id, which is passed to j.C. ReviewProgramsLoader reads only
 * currentEventId. The constructor takes the nullable actualStartTime fourth and actualEndTime
 * last.
 */
package epg.review;

import app.kotlin.internal.j;

public final class ReviewBufferState {
    public final Long actualStartTime;

    public final long bufferStartTime;

    public final long bufferEndTime;

    public final long positionTime;

    public final long actualEndTime;
    public final String currentEventId;

    public ReviewBufferState(long bufferStartTime, long bufferEndTime,
                             long positionTime, Long actualStartTime, String currentEventId, long actualEndTime) {
        j.C(currentEventId, "currentEventId");
        this.bufferStartTime = bufferStartTime;
        this.bufferEndTime = bufferEndTime;
        this.positionTime = positionTime;
        this.actualStartTime = actualStartTime;
        this.currentEventId = currentEventId;
        this.actualEndTime = actualEndTime;
    }
}
