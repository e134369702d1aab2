/*
 * Exposes a fixed list of cues as a subtitle with a single event at time 0, so every cue is active
 * at any non-negative time and none is active before it.
 */
package timeline;

import java.util.Collections;
import java.util.List;

import app.util.Preconditions;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.Cue;

public final class WebvttSubtitle implements Subtitle {
    public final List<Cue> cues;

    public WebvttSubtitle(List<Cue> list) {
        // Creates an unmodifiable view, so later changes made through the caller's list still show
        // here.
        this.cues = Collections.unmodifiableList(list);
    }

    @Override // Subtitle
    public int getNextEventTimeIndex(long timeUs) {
        // Before time 0 the next event is index 0; at or after 0 there is none, which -1 signals.
        return timeUs < 0 ? 0 : -1;
    }

    @Override // Subtitle
    public int getEventTimeCount() {
        return 1;
    }

    @Override // Subtitle
    public long getEventTime(int index) {
        // Only index 0 is valid, which matches an event count of 1.
        boolean valid = true;
        if (index != 0) {
            valid = false;
        }
        Preconditions.checkArgument(valid);
        return 0;
    }

    @Override // Subtitle
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
