package db.schema;

import app.time.TimeSource;

/**
 * The event transport's store: its wall and uptime clocks, its limits and its database.
 */
public final class TransportContextFactory {
    public final TimeSource wallClock;
    public final TimeSource uptimeClock;
    public final EventStore eventStore;
    public final TransportDatabase database;

    public TransportContextFactory(TimeSource wallClock, TimeSource uptimeClock, EventStore eventStore,
            TransportDatabase database) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.eventStore = eventStore;
        this.database = database;
    }
}
