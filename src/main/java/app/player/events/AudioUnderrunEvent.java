/*
 * Holds the arguments of an audio underrun callback, a buffer size plus two millisecond values,
 * and replays them to each AnalyticsListener through onAudioUnderrun.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AudioUnderrunEvent implements ListenerSet.Event {

    public final AnalyticsListener.EventTime source;
    public final int bufferSize;
    public final long positionMs;
    public final long thresholdMs;

    public AudioUnderrunEvent(AnalyticsListener.EventTime source, int bufferSize, long positionMs, long thresholdMs) {
        this.source = source;
        this.bufferSize = bufferSize;
        this.positionMs = positionMs;
        this.thresholdMs = thresholdMs;
    }

    /**
     * Both long fields pass in constructor order; the compiler cannot catch the two being swapped.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onAudioUnderrun(source, bufferSize, positionMs, thresholdMs);
    }
}
