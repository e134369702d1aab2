package timeline;

import java.util.Collections;
import java.util.List;

import app.checks.Preconditions;
import app.subtitle.Subtitle;
import app.subtitle.SubtitleCue;

/**
 * Exposes one sample's cues as a single event at time 0: all cues for any non-negative time, none
 * before.
 */
public final class WebvttSubtitle implements Subtitle {
    public final List<SubtitleCue> cues;

    public WebvttSubtitle(List<SubtitleCue> list) {
        this.cues = Collections.unmodifiableList(list);
    }

    @Override // app.subtitle.Subtitle
    public int getNextEventTimeIndex(long timeUs) {
        // Index 0 is the only event and lies after negative times only; -1 means no later event.
        return timeUs < 0 ? 0 : -1;
    }

    @Override // app.subtitle.Subtitle
    public int getEventTimeCount() {
        return 1;
    }

    @Override // app.subtitle.Subtitle
    public long getEventTime(int index) {
        boolean valid = true;
        if (index != 0) {
            valid = false;
        }
        // Any index other than 0 fails checkArgument.
        Preconditions.checkArgument(valid);
        return 0;
    }

    @Override // app.subtitle.Subtitle
    public List<SubtitleCue> getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
