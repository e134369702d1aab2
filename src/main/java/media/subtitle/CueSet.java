/*
 * Subtitle with a single event at time 0: the same cues apply at every non-negative time, and none
 * before it.
 */
package media.subtitle;

import com.google.common.base.Preconditions;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.Collections;
import java.util.List;

public final class CueSet implements Subtitle {
    public final List<Cue> cues;

    public CueSet(List<Cue> list) {
        this.cues = list;
    }

    @Override
    public List<Cue> getCues(long j) {
        // Example: getCues(-1) returns an empty list, while getCues(0) and getCues(5000) return
        // the stored cues.
        return j >= 0 ? this.cues : Collections.emptyList();
    }

    @Override
    public long getEventTime(int i) {
        // Index 0 is the only valid event; any other value throws IllegalArgumentException.
        Preconditions.checkArgument(i == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long j) {
        // Example: -10 gives 0, since the single event is still ahead, while 0 or later gives -1,
        // meaning no further events.
        return j < 0 ? 0 : -1;
    }
}
