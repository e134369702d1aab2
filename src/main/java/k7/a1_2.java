package k7;

import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.util.Util;

/** Immutable description of a queued media period: id, positions and whether it ends a period, window or timeline. */
public final class a1_2 {
    public final MediaPeriodId V;
    public final long I;
    public final long Z;
    public final long B;
    public final long C;
    public final boolean S;
    public final boolean F;
    public final boolean D;

    public a1_2(
            MediaPeriodId id,
            long startPosition,
            long requestedPosition,
            long endPosition,
            long duration,
            boolean lastInPeriod,
            boolean lastInWindow,
            boolean lastInTimeline) {
        V = id;
        I = startPosition;
        Z = requestedPosition;
        B = endPosition;
        C = duration;
        S = lastInPeriod;
        F = lastInWindow;
        D = lastInTimeline;
    }

    /** Returns a copy with the given start position, or this instance if it is unchanged. */
    public a1_2 I(long startPosition) {
        // Returns the same instance when nothing changes, so callers may get back the object they
        // passed.
        return startPosition == I ? this : new a1_2(V, startPosition, Z, B, C, S, F, D);
    }

    /** Returns a copy with the given requested position, or this instance if it is unchanged. */
    public a1_2 V(long requestedPosition) {
        // Returns the same instance when nothing changes, so callers may get back the object they
        // passed.
        return requestedPosition == Z ? this : new a1_2(V, I, requestedPosition, B, C, S, F, D);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || a1_2.class != o.getClass()) {
            return false;
        }

        a1_2 that = (a1_2) o;

        return I == that.I
                && Z == that.Z
                && B == that.B
                && C == that.C
                && S == that.S
                && F == that.F
                && D == that.D
                && Util.areEqual(V, that.V);
    }

    @Override
    public int hashCode() {
        // Each long keeps only its low 32 bits here. Collisions are possible, but equal objects
        // still get equal hashes.
        int result = 17;
        result = 31 * result + V.hashCode();
        result = 31 * result + (int) I;
        result = 31 * result + (int) Z;
        result = 31 * result + (int) B;
        result = 31 * result + (int) C;
        result = 31 * result + (S ? 1 : 0);
        result = 31 * result + (F ? 1 : 0);
        result = 31 * result + (D ? 1 : 0);
        return result;
    }
}
