/*
 * Tracking events a button controller fires through apply with a TrackingReporter: one sends fixed
 * strings via reportLogin, the other only passes the tracker to j.C.
 */
package ui.button;

import app.tracking.TrackingReporter;
import app.kotlin.internal.f;
import app.kotlin.internal.j;

public abstract class TrackEvent {
    public TrackEvent(f marker) {}

    public abstract void apply(TrackingReporter tracker);

    public static final class StringTrackEvent extends TrackEvent {
        public final String category;
        public final String action;
        public final String label;

        public StringTrackEvent(String category, String action, String label) {
            // Subclasses pass null for the base constructor's marker.
            super(null);
            this.category = category;
            this.action = action;
            this.label = label;
        }

        @Override
        public void apply(TrackingReporter tracker) {
            j.C(tracker, "tracker");
            // Arguments are passed in category, action, label order, matching the constructor.
            tracker.reportLogin(category, action, label);
        }
    }

    public static final class NoOpTrackEvent extends TrackEvent {
        public NoOpTrackEvent() {
            super(null);
        }

        @Override
        public void apply(TrackingReporter tracker) {
            j.C(tracker, "tracker");
        }
    }
}
