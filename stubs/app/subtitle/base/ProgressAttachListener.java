// The app's copy of ExoPlayer's SubtitleOutputBuffer: a decoded subtitle with the time it starts at and the
// offset of its samples; release hands the buffer back to its decoder.
package app.subtitle.base;

import decoder.TimedSampleBuffer;

public abstract class ProgressAttachListener extends TimedSampleBuffer {
    public long timeUs;
    public Subtitle cues;
    public long subsampleOffsetUs;

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public void setContent(long timeUs, Subtitle subtitle, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.cues = subtitle;
        this.subsampleOffsetUs = subsampleOffsetUs == Long.MAX_VALUE ? timeUs : subsampleOffsetUs;
    }

    public abstract void release();

    @Override
    public void process() {
        release();
    }
}
