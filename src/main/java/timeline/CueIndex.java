/*
 * Indexes a fixed list of timed cues for subtitle lookup. It keeps a copy of the cues, their start
 * and end times in cue order, and a sorted copy of those times that serves as the event-time
 * sequence. getCues scans the unsorted times to find the cues active at a moment and gives cues
 * with no line a stacked position.
 */
package timeline;

import assertions.Preconditions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.google.android.exoplayer2.text.Cue;
import text.CueTimeline;
import util.AnalyticsDefinition;

public final class CueIndex implements CueTimeline {
    public final List<TimedCue> cues;
    public final long[] bounds;
    public final long[] sortedBounds;

    public CueIndex(List<TimedCue> cueList) {
        this.cues = Collections.unmodifiableList(new ArrayList(cueList));
        // Two slots per cue, start at 2i and end at 2i+1, so getCues can map slots back to cue i.
        this.bounds = new long[(cueList.size() * 2)];
        for (int i = 0; i < cueList.size(); i++) {
            TimedCue cue = cueList.get(i);
            this.bounds[(i * 2)] = cue.startTime;
            this.bounds[(i * 2) + 1] = cue.endTime;
        }
        long[] longs = this.bounds;
        // Sorting a copy keeps bounds aligned with the cues, and duplicates stay: cues [0,5) and
        // [2,8) give bounds 0,5,2,8 and event times 0,2,5,8.
        this.sortedBounds = Arrays.copyOf(longs, longs.length);
        Arrays.sort(this.sortedBounds);
    }

    @Override
    public long getEventTime(int i) {
        Preconditions.checkArgument(i >= 0);
        Preconditions.checkArgument(i < this.sortedBounds.length);
        return this.sortedBounds[i];
    }

    @Override
    public int getEventTimeCount() {
        return this.sortedBounds.length;
    }

    @Override
    public int getNextEventTimeIndex(long time) {
        int eventTimeIndex = AnalyticsDefinition.binarySearchCeil(this.sortedBounds, time, false, false);
        // An index equal to the length means no event time remains, and this is reported as -1.
        if (eventTimeIndex < this.sortedBounds.length) {
            return eventTimeIndex;
        }
        return -1;
    }

    @Override
    public List<Cue> getCues(long time) {
        List<Cue> cues = new ArrayList();
        List<TimedCue> cuesWithUnknownPosition = new ArrayList();
        for (int i = 0; i < this.cues.size(); i++) {
            // Start is inclusive and end exclusive, so a cue [2,8) is returned at time 2 but not
            // at time 8.
            if (this.bounds[i * 2] <= time && time < this.bounds[(i * 2) + 1]) {
                TimedCue timedCue = this.cues.get(i);
                // -3.4028235E38F is -Float.MAX_VALUE, the value ExoPlayer's Cue uses for an unset
                // dimension.
                if (timedCue.cue.line == -3.4028235E38F) {
                    cuesWithUnknownPosition.add(timedCue);
                } else {
                    cues.add(timedCue.cue);
                }
            }
        }
        // Cues without a line get stacked upwards from the bottom, one line each
        Collections.sort(cuesWithUnknownPosition, TimedCueComparator.INSTANCE);
        for (int i = 0; i < cuesWithUnknownPosition.size(); i++) {
            Cue.Builder builder = cuesWithUnknownPosition.get(i).cue.buildUpon();
            // Line type 1 counts in lines, so the first sorted cue gets line -1, the next -2, and
            // so on; cues with a set line come first in the result.
            builder.setLine(-1 - i, 1);
            cues.add(builder.build());
        }
        return cues;
    }
}
