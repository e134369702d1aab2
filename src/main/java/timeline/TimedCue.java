/*
 * Pairs a Cue with the start and end times of its display; TimedCueComparator orders these by
 * startTime alone.
 */
package timeline;

import com.google.android.exoplayer2.text.Cue;

public final class TimedCue {
    public final Cue cue;
    public final long endTime;
    public final long startTime;

    public TimedCue(Cue cue, long startTime, long endTime) {
        this.cue = cue;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
