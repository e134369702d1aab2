/*
 * Holds parallel arrays of event times in microseconds and cues, and answers the f interface's
 * queries over them: how many events there are, the time of an event by index, an event index for
 * a time, and the cue for a time. Both lookups by time go through e0_2 over timesUs, and cues is
 * read at the index it returns.
 */
package app.media.cues;

import i8.c_2;
import i8.f;

import java.util.Collections;
import java.util.List;

import app.player2.e0_2;
import com.google.android.exoplayer2.util.Assertions;

public final class CueTimeline implements f {
    public final long[] timesUs;
    public final c_2[] cues;

    @Override
    public long B(int eventIndex) {
        // Together these two checks reject any index outside 0 to timesUs.length - 1 before the
        // array is read.
        Assertions.checkArgument(eventIndex >= 0);
        Assertions.checkArgument(eventIndex < timesUs.length);
        return timesUs[eventIndex];
    }

    @Override
    public int C() {
        return timesUs.length;
    }

    @Override
    public int I(long timeUs) {
        int index = e0_2.I(timesUs, timeUs, false, false);
        // A result at or past the end of the array is reported as -1 instead of being returned.
        return index < timesUs.length ? index : -1;
    }

    // The cue active at the given time, unless it is the empty cue
    @Override
    public List<c_2> Z(long timeUs) {
        int index = e0_2.B(timesUs, timeUs, true, false);
        if (index != -1 && cues[index] != c_2.V) {
            return Collections.singletonList(cues[index]);
        }
        return Collections.emptyList();
    }

    /**
     * Z reads cues at an index found in timesUs, so cues needs at least as many entries as
     * timesUs.
     */
    public CueTimeline(c_2[] cues, long[] timesUs) {
        this.cues = cues;
        this.timesUs = timesUs;
    }
}
