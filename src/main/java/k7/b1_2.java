/*
 * Maintains a singly linked queue of z0_2 holders, with a front (D), a reading holder (L), a back
 * (a) and a count (b), each holder carrying an a1_2 info. Z derives the info for whatever follows
 * a holder, either the next item in the same group or the next period from the timeline. C and S
 * build group-item and plain-period infos, and F refreshes an info's flags and duration. After a
 * timeline change, h and g walk the queue, recompute infos and cut it with d where they no longer
 * match. I, V and d call b() after changing the queue, which posts every holder's id and the
 * reading id to the handler. Window sequence numbers come from counter C; e reuses an existing
 * number when the period or its window is already known.
 */
package k7;

import android.os.Handler;
import android.util.Pair;

import app.ads.a;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.collect.UnmodifiableListIterator;

/**
 * Queue of media period holders. In this class -9223372036854775807L marks an unset time and
 * Long.MIN_VALUE the end of the source.
 */
public final class b1_2 {
    // counter for new window sequence numbers
    public long C;
    // holder at the front of the queue
    public z0_2 D;
    /**
     * Passed to the timeline's B together with S when finding the next period index.
     */
    public boolean F;
    // holder that is currently read
    public z0_2 L;
    public int S;
    // holder at the end of the queue
    public z0_2 a;
    // number of holders in the queue
    public int b;
    // uid and window sequence number of the last front holder once the queue was emptied
    public Object c;
    public long d;
    /**
     * When null, b() posts nothing.
     */
    public final l7.c1_2 Z;
    public final Handler B;
    public final t1_2.b_2 V;
    public final t1_2.c_2 I;

    public b1_2(l7.c1_2 collector, Handler handler) {
        Z = collector;
        B = handler;
        V = new t1_2.b_2();
        I = new t1_2.c_2();
    }

    /**
     * period.Z(position) gives -1 when position falls in no group. In that case the id is a plain
     * period id carrying the next group index from period.I(position); otherwise it targets item
     * C(groupIndex) of that group.
     */
    public static MediaPeriodId f(t1_2 timeline, Object periodUid, long position, long windowSequenceNumber, t1_2.b_2 period) {
        timeline.D(periodUid, period);
        int groupIndex = period.Z(position);
        if (groupIndex == -1) {
            int nextGroupIndex = period.I(position);
            return new MediaPeriodId(periodUid, windowSequenceNumber, nextGroupIndex);
        }
        int indexInGroup = period.C(groupIndex);
        return new MediaPeriodId(periodUid, groupIndex, indexInGroup, windowSequenceNumber);
    }

    public final a1_2 B(t1_2 timeline, MediaPeriodId id, long requestedPosition, long startPosition) {
        // Fills the shared period V for heartbeat.V before either branch reads it.
        timeline.D(heartbeat.V, V);
        if (heartbeat.V()) {
            return C(timeline, heartbeat.V, heartbeat.I, heartbeat.Z, requestedPosition, heartbeat.B);
        }
        return S(timeline, heartbeat.V, startPosition, requestedPosition, heartbeat.B);
    }

    public final a1_2 C(t1_2 timeline, Object periodUid, int groupIndex, int indexInGroup, long requestedPosition,
            long windowSequenceNumber) {
        MediaPeriodId id = new MediaPeriodId(periodUid, groupIndex, indexInGroup, windowSequenceNumber);
        long duration = timeline.D(periodUid, V).V(groupIndex, indexInGroup);
        long startPosition;
        // The item whose index equals groups[groupIndex].V(-1) starts at V.S.S; every other item
        // starts at 0.
        if (indexInGroup == V.S.C[groupIndex].V(-1)) {
            startPosition = V.S.S;
        } else {
            startPosition = 0L;
        }
        // keep the start position inside the duration
        long clampedStart = duration != -9223372036854775807L && startPosition >= duration
                ? Math.max(0L, duration - 1L)
                : startPosition;
        // Group items get an unset end position and all three "last" flags false. A start of 30000
        // with duration 30000 is clamped to 29999, and a duration of 0 clamps to 0.
        return new a1_2(id, clampedStart, requestedPosition, -9223372036854775807L, duration, false, false, false);
    }

    /**
     * True only when heartbeat.V() is false and heartbeat.C is -1.
     */
    public final boolean D(MediaPeriodId id) {
        return !heartbeat.V() && heartbeat.C == -1;
    }

    /**
     * Keeps start, requested and end positions and recomputes the three flags and the duration.
     * Outside the V() case, an unset or end-of-source end position falls back to the period
     * duration V.B.
     */
    public a1_2 F(t1_2 timeline, a1_2 info) {
        MediaPeriodId id = info.V;
        boolean lastInPeriod = D(id);
        boolean lastInWindow = a(timeline, id);
        boolean lastInTimeline = L(timeline, id, lastInPeriod);
        timeline.D(info.V.V, V);
        long duration;
        if (heartbeat.V()) {
            duration = V.V(heartbeat.I, heartbeat.Z);
        } else {
            duration = info.B;
            if (duration == -9223372036854775807L || duration == Long.MIN_VALUE) {
                duration = V.B;
            }
        }
        return new a1_2(id, info.I, info.Z, info.B, duration, lastInPeriod, lastInWindow, lastInTimeline);
    }

    /**
     * Before releasing every holder, the front's uid and window sequence number go into c and d so
     * e can reuse the number for the same window later.
     */
    public void I() {
        if (b == 0) {
            return;
        }
        z0_2 front = D;
        Assertions.checkNotNull(front);
        z0_2 holder = front;
        c = holder.I;
        d = holder.S.V.B;
        for (; holder != null; holder = holder.c) {
            holder.D();
        }
        D = null;
        a = null;
        L = null;
        b = 0;
        b();
    }

    /**
     * Last in the timeline only when the window's e(...).b is false, the timeline reports no next
     * period (-1), and the holder is last in its period.
     */
    public final boolean L(t1_2 timeline, MediaPeriodId id, boolean lastInPeriod) {
        int periodIndex = timeline.I(heartbeat.V);
        return !timeline.e(timeline.S(periodIndex, V).Z, I).b
                && timeline.B(periodIndex, V, I, S, F) == -1
                && lastInPeriod;
    }

    public final a1_2 S(t1_2 timeline, Object periodUid, long startPosition, long requestedPosition,
            long windowSequenceNumber) {
        timeline.D(periodUid, V);
        int nextGroupIndex = V.I(startPosition);
        MediaPeriodId id = new MediaPeriodId(periodUid, windowSequenceNumber, nextGroupIndex);
        boolean lastInPeriod = D(id);
        boolean lastInWindow = a(timeline, id);
        boolean lastInTimeline = L(timeline, id, lastInPeriod);
        long endPosition;
        // The next group's position bounds this period. Without one, the end stays unset and the
        // duration falls back to V.B.
        if (nextGroupIndex != -1) {
            endPosition = V.B(nextGroupIndex);
        } else {
            endPosition = -9223372036854775807L;
        }
        long duration;
        if (endPosition != -9223372036854775807L && endPosition != Long.MIN_VALUE) {
            duration = endPosition;
        } else {
            duration = V.B;
        }
        // keep the start position inside the duration
        long clampedStart = duration != -9223372036854775807L && startPosition >= duration
                ? Math.max(0L, duration - 1L)
                : startPosition;
        return new a1_2(id, clampedStart, requestedPosition, endPosition, duration, lastInPeriod, lastInWindow,
                lastInTimeline);
    }

    /**
     * Removes and releases the front holder and returns the new front. If the front was being
     * read, reading moves to the next holder.
     */
    public z0_2 V() {
        z0_2 front = D;
        if (front == null) {
            return null;
        }
        if (front == L) {
            L = front.c;
        }
        front.D();
        // When the last holder leaves, its uid and sequence number are kept for e, the same as in
        // I.
        if (--b == 0) {
            a = null;
            z0_2 lastFront = D;
            c = lastFront.I;
            d = lastFront.S.V.B;
        }
        D = D.c;
        b();
        return D;
    }

    /**
     * Buffered duration is offset plus duration minus renderer position; offset 10000, duration
     * 60000 and renderer position 55000 give 15000. It is used as the projection when resolving
     * default positions.
     */
    public final a1_2 Z(t1_2 timeline, z0_2 holder, long rendererPosition) {
        a1_2 info = holder.S;
        long bufferedDuration = holder.f + info.C - rendererPosition;
        if (info.S) {
            int currentIndex = timeline.I(info.V.V);
            long requestedPosition = 0L;
            int nextIndex = timeline.B(currentIndex, V, I, S, F);
            // -1 means no period follows, so nothing can be queued.
            if (nextIndex == -1) {
                return null;
            }
            int windowIndex = timeline.F(nextIndex, V, true).Z;
            Object nextPeriodUid = V.I;
            long windowSequenceNumber = info.V.B;
            long startPosition;
            // The next period is the first one of its window (index f), so playback starts at that
            // window's default position.
            if (timeline.e(windowIndex, I).f == nextIndex) {
                // the next period starts a new window: start from its default position
                Pair position = timeline.b(I, V, windowIndex, -9223372036854775807L, Math.max(0L, bufferedDuration));
                if (position == null) {
                    return null;
                }
                nextPeriodUid = position.first;
                startPosition = (Long) position.second;
                z0_2 next = holder.c;
                // If the holder already queued after this one has the same period uid, its
                // sequence number is reused; otherwise the counter supplies a new one.
                if (next != null && next.I.equals(nextPeriodUid)) {
                    windowSequenceNumber = next.S.V.B;
                } else {
                    windowSequenceNumber = C;
                    C = 1L + windowSequenceNumber;
                }
                requestedPosition = -9223372036854775807L;
            } else {
                // A period inside the same window starts at 0 and keeps requested position 0.
                startPosition = 0L;
            }
            return B(timeline, f(timeline, nextPeriodUid, startPosition, windowSequenceNumber, V), requestedPosition,
                    startPosition);
        }
        d8.u_2 id = info.V;
        timeline.D(heartbeat.V, V);
        // Group path: a count of -1 ends the chain, a next index below count moves to the
        // following item, and otherwise the content resumes at the requested position. An unset
        // requested position is resolved to the window's default position.
        if (heartbeat.V()) {
            int groupIndex = heartbeat.I;
            a.a_2[] groups = V.S.C;
            int count = groups[groupIndex].V;
            if (count == -1) {
                return null;
            }
            int indexInGroup = heartbeat.Z;
            int nextIndexInGroup = groups[groupIndex].V(indexInGroup);
            if (nextIndexInGroup < count) {
                return C(timeline, heartbeat.V, groupIndex, nextIndexInGroup, info.Z, heartbeat.B);
            }
            long requestedPosition = info.Z;
            if (requestedPosition == -9223372036854775807L) {
                t1_2.c_2 window = I;
                t1_2.b_2 period = V;
                Pair position = timeline.b(window, period, period.Z, -9223372036854775807L, Math.max(0L, bufferedDuration));
                if (position == null) {
                    return null;
                }
                requestedPosition = (Long) position.second;
            }
            return S(timeline, heartbeat.V, requestedPosition, info.Z, heartbeat.B);
        }
        // Content path: the group found at this info's end position is queued next at its first
        // item. With no group (-1), content follows at this info's duration, used as both start
        // and requested position.
        int groupIndex = V.Z(info.B);
        if (groupIndex == -1) {
            Object periodUid = heartbeat.V;
            long duration = info.C;
            return S(timeline, periodUid, duration, duration, heartbeat.B);
        }
        int firstIndexInGroup = V.C(groupIndex);
        return C(timeline, heartbeat.V, groupIndex, firstIndexInGroup, info.C, heartbeat.B);
    }

    /**
     * Last in the window only when last in its period and the period index equals the window's g.
     */
    public final boolean a(t1_2 timeline, MediaPeriodId id) {
        boolean lastInPeriod = D(id);
        if (!lastInPeriod) {
            return false;
        }
        int windowIndex = timeline.D(heartbeat.V, V).Z;
        int periodIndex = timeline.I(heartbeat.V);
        return timeline.e(windowIndex, I).g == periodIndex;
    }

    /**
     * Ids are collected front to back, so the posted list keeps queue order; the reading id is
     * null when nothing is being read.
     */
    public final void b() {
        if (Z != null) {
            UnmodifiableListIterator<Object> emptyList = yb.t.D;
            yb.t.a idsBuilder = new yb.t.a<>();
            for (z0_2 holder = D; holder != null; holder = holder.c) {
                idsBuilder.I(holder.S.V);
            }
            z0_2 reading = L;
            MediaPeriodId readingId = reading == null ? null : reading.S.V;
            B.post(new y_2(this, idsBuilder, readingId));
        }
    }

    /**
     * Only the back holder is updated, and only when its B is set, with the renderer position
     * converted by subtracting the holder's offset f.
     */
    public void c(long rendererPosition) {
        z0_2 loading = a;
        if (loading != null) {
            Assertions.checkState(loading.F());
            if (loading.B) {
                loading.V.D(rendererPosition - loading.f);
            }
        }
    }

    /**
     * Makes holder the new back and releases every holder after it, decrementing the count. If the
     * reading holder is among them, reading falls back to the front and true is returned. If
     * holder is already the back, nothing changes and false is returned.
     */
    public boolean d(z0_2 holder) {
        boolean readingRemoved = false;
        Assertions.checkState(holder != null);
        if (holder.equals(a)) {
            return false;
        }
        a = holder;
        while (true) {
            holder = holder.c;
            if (holder == null) {
                break;
            }
            if (holder == L) {
                L = D;
                readingRemoved = true;
            }
            holder.D();
            b--;
        }
        z0_2 loading = a;
        // Detaches the removed tail from the new back holder.
        if (loading.c != null) {
            loading.I();
            loading.c = null;
            loading.Z();
        }
        b();
        return readingRemoved;
    }

    /**
     * Sequence numbers are chosen in this order: the number kept from the last cleared front if
     * its window matches, then an exact uid match in the queue, then any queued holder in the same
     * window, then a new counter value. On an empty queue the new value is also remembered in c
     * and d.
     */
    public MediaPeriodId e(t1_2 timeline, Object periodUid, long position) {
        int windowIndex = timeline.D(periodUid, V).Z;
        Object oldFrontUid = c;
        int oldFrontIndex;
        long windowSequenceNumber;
        if (oldFrontUid != null && (oldFrontIndex = timeline.I(oldFrontUid)) != -1
                && timeline.S(oldFrontIndex, V).Z == windowIndex) {
            windowSequenceNumber = this.d;
        } else {
            z0_2 holder = D;
            search: while (true) {
                if (holder == null) {
                    // no exact match: reuse the number of a holder in the same window
                    for (z0_2 sameWindowHolder = D; sameWindowHolder != null; sameWindowHolder = sameWindowHolder.c) {
                        int holderIndex = timeline.I(sameWindowHolder.I);
                        if (holderIndex != -1 && timeline.S(holderIndex, V).Z == windowIndex) {
                            windowSequenceNumber = sameWindowHolder.S.V.B;
                            break search;
                        }
                    }
                    windowSequenceNumber = C;
                    C = 1L + windowSequenceNumber;
                    if (D == null) {
                        c = periodUid;
                        this.d = windowSequenceNumber;
                    }
                    break;
                }
                if (holder.I.equals(periodUid)) {
                    windowSequenceNumber = holder.S.V.B;
                    break;
                }
                holder = holder.c;
            }
        }
        return f(timeline, periodUid, position, windowSequenceNumber, V);
    }

    /**
     * Returns true for an empty queue. Otherwise it skips from the front to each holder marked
     * last in its period and checks that the next holder is the timeline's next period. At the
     * first mismatch it cuts the queue there, refreshes that holder's info, and returns false only
     * if the reading holder was removed.
     */
    public final boolean g(t1_2 timeline) {
        z0_2 lastValid = D;
        if (lastValid == null) {
            return true;
        }
        int periodIndex = timeline.I(lastValid.I);
        while (true) {
            periodIndex = timeline.B(periodIndex, V, I, S, F);
            z0_2 next;
            while (true) {
                next = lastValid.c;
                if (next == null || lastValid.S.S) {
                    break;
                }
                lastValid = next;
            }
            if (periodIndex == -1 || next == null || timeline.I(next.I) != periodIndex) {
                boolean readingRemoved = d(lastValid);
                lastValid.S = F(timeline, lastValid.S);
                return !readingRemoved;
            }
            lastValid = next;
        }
    }

    /**
     * Recomputes each holder's expected info, the front via F and later ones via Z from the
     * previous holder. A change in id or start position cuts the queue after the previous holder.
     * A changed known duration cuts after this holder and also returns false when the reading
     * holder has read past the new end; offset 1000 with new duration 20000 gives end 21000, which
     * a max read position of 22000 passes.
     */
    public boolean h(t1_2 timeline, long rendererPosition, long maxReadPosition) {
        z0_2 holder = D;
        z0_2 previous = null;
        while (true) {
            if (holder == null) {
                return true;
            }
            a1_2 oldInfo = holder.S;
            a1_2 newInfo;
            if (previous != null) {
                newInfo = Z(timeline, previous, rendererPosition);
                if (newInfo == null) {
                    return !d(previous);
                }
                if (!(oldInfo.I == newInfo.I && oldInfo.V.equals(newInfo.V))) {
                    return !d(previous);
                }
            } else {
                newInfo = F(timeline, oldInfo);
            }
            // The old requested position is carried over, since Z and F derive their own.
            holder.S = newInfo.V(oldInfo.Z);
            long oldDuration = oldInfo.C;
            long newDuration = newInfo.C;
            if (oldDuration != -9223372036854775807L && oldDuration != newDuration) {
                // the duration changed: drop the following holders and check whether reading went past the new end
                long newEnd = newDuration == -9223372036854775807L ? Long.MAX_VALUE : holder.f + newDuration;
                boolean readBeyondNewEnd = holder == L && (maxReadPosition == Long.MIN_VALUE || maxReadPosition >= newEnd);
                return !d(holder) && !readBeyondNewEnd;
            }
            z0_2 next = holder.c;
            previous = holder;
            holder = next;
        }
    }
}
