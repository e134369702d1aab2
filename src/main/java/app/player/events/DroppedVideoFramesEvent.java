/*
 * Packages a dropped frame count and an elapsed time in milliseconds and delivers them through
 * onDroppedVideoFrames to each AnalyticsListener in a ListenerSet.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DroppedVideoFramesEvent implements ListenerSet.Event {

    public final AnalyticsListener.EventTime source;
    public final int droppedFrames;
    public final long elapsedMs;

    public DroppedVideoFramesEvent(AnalyticsListener.EventTime source, int droppedFrames, long elapsedMs) {
        this.source = source;
        this.droppedFrames = droppedFrames;
        this.elapsedMs = elapsedMs;
    }

    /**
     * The same event object is invoked once per listener, so its fields are final and identical
     * for every listener.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onDroppedVideoFrames(source, droppedFrames, elapsedMs);
    }
}
