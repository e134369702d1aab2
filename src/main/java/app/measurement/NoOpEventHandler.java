package app.measurement;

import app.events3.Event;
import app.events3.EventListener;

import java.util.Objects;

public final class NoOpEventHandler implements EventListener {
    /**
     * The class holds no state, so this one instance serves every caller.
     */
    public static final EventListener INSTANCE = new NoOpEventHandler();

    @Override
    public final void onEvent(Event event) {
        // A null event fails here; any other event is ignored.
        Objects.requireNonNull(event);
    }
}
