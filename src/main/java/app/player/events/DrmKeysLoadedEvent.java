/*
 * Forwards a DRM-keys-loaded notification, carrying only its event time, to each AnalyticsListener
 * in a ListenerSet.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DrmKeysLoadedEvent implements ListenerSet.Event {

    public final AnalyticsListener.EventTime source;

    public DrmKeysLoadedEvent(AnalyticsListener.EventTime source) {
        this.source = source;
    }

    /**
     * The cast fails for any listener that is not an AnalyticsListener.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onDrmKeysLoaded(source);
    }
}
