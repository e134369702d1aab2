/*
 * Wraps an event time and an audio position in milliseconds so a ListenerSet can deliver
 * onAudioPositionAdvancing to each AnalyticsListener.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AudioPositionEvent implements ListenerSet.Event {

    public final AnalyticsListener.EventTime source;
    public final long positionMs;

    public AudioPositionEvent(AnalyticsListener.EventTime source, long positionMs) {
        this.source = source;
        this.positionMs = positionMs;
    }

    /**
     * Each listener arrives as Object and is cast, so the set may hold only AnalyticsListener
     * instances.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onAudioPositionAdvancing(source, positionMs);
    }
}
