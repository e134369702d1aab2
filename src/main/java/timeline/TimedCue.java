package timeline;

import app.subtitle.SubtitleCue;

/**
 * Pairs a cue with its start and end times; all fields are final.
 */
public final class TimedCue {
    public final SubtitleCue cue;
    public final long endTime;
    public final long startTime;

    public TimedCue(SubtitleCue cue, long startTime, long endTime) {
        this.cue = cue;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
