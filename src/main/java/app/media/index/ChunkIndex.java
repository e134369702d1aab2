/*
 * A CueTimeline with exactly one event, at time 0, holding either one fixed cue or none; EMPTY is
 * a shared instance with no cues.
 */
package app.media.index;

import app.media.text.CueTimeline;
import app.media.text.TextCue;

import java.util.Collections;
import java.util.List;

import app.util.Preconditions;

public final class ChunkIndex implements CueTimeline {
    public final List<TextCue> cues;
    public static final ChunkIndex EMPTY = new ChunkIndex();

    public ChunkIndex(TextCue cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override
    public long getEventTime(int index) {
        // Index 0 is the only valid one, matching the event count of 1.
        Preconditions.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public List<TextCue> getCues(long time) {
        // Times 0 and later get the cues, and negative times get an empty list; for example,
        // getCues(-1) is empty.
        return time >= 0 ? this.cues : Collections.emptyList();
    }

    public ChunkIndex() {
        this.cues = Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    // -1 when there is no later event
    @Override
    public int getNextEventTimeIndex(long time) {
        // Any negative time still comes before the single event at index 0.
        return time < 0 ? 0 : -1;
    }
}
