/*
 * Immutable ReplaySettings that holds a timestamp, listing params, a counter and a toggle; the two
 * trailing int constructor arguments are not stored. Only the counter and the toggle are reachable
 * through the interface.
 */
package app.model.replay;

/**
 * Concrete implementation of {@link ReplaySettings}.
 */
public class ReplayConfig implements ReplaySettings {
    public final long timestamp;
    public final ListingParams params;
    public final Counter counter;
    public final ToggleState toggle;

    public ReplayConfig(long timestamp, ListingParams params, Counter counter, ToggleState toggle, int flags1, int flags2) {
        this.timestamp = timestamp;
        this.params = params;
        this.counter = counter;
        this.toggle = toggle;
    }

    @Override
    public Counter getCounter() {
        return counter;
    }

    @Override
    public ToggleState getToggle() {
        return toggle;
    }
}
