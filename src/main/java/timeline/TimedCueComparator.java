/*
 * Orders TimedCue objects by ascending startTime with Long.compare and ignores endTime. Cues with
 * equal starts compare as equal, so a stable sort keeps their input order.
 */
package timeline;

import java.util.Comparator;

public final class TimedCueComparator implements Comparator {
    public static final TimedCueComparator INSTANCE = new TimedCueComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        TimedCue first = (TimedCue) obj;
        TimedCue second = (TimedCue) obj2;
        return Long.compare(first.startTime, second.startTime);
    }
}
