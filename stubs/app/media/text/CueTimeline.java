// ExoPlayer's Subtitle (com.google.android.exoplayer2.text.Subtitle) under the app's name: the
// event times of a subtitle and the cues that apply at a time.
package app.media.text;

import java.util.List;

public interface CueTimeline {
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List<TextCue> getCues(long timeUs);
}
