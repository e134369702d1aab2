package text;

/**
 * Cues over time: the event times at which they change and the cues at a time (ExoPlayer's
 * Subtitle).
 */
public interface CueTimeline extends com.google.android.exoplayer2.text.Subtitle {
}
