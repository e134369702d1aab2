/*
 * Delivers a change of the playing state, with its event time, to each AnalyticsListener through
 * onIsPlayingChanged.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IsPlayingChangedEvent implements ListenerSet.Event {

    public final AnalyticsListener.EventTime source;
    public final boolean playing;

    public IsPlayingChangedEvent(AnalyticsListener.EventTime source, boolean playing) {
        this.source = source;
        this.playing = playing;
    }

    /**
     * playing is the value captured at construction, not reread when each listener is invoked.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onIsPlayingChanged(source, playing);
    }
}
