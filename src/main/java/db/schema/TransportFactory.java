/*
 * Builds a TransportContextFactory on demand by pulling a wall clock, an uptime clock, an event
 * store and a database from four injected providers. Nothing is cached: each get() call asks every
 * provider again and constructs a new factory, so the factory gets objects with whatever lifetime
 * those providers give them.
 */
package db.schema;

import provider3.DependencyProvider;
import app.time.TimeSource;

/**
 * Provides {@link TransportContextFactory} instances built from the injected dependencies.
 */
public final class TransportFactory implements DependencyProvider<TransportContextFactory> {

    public final DependencyProvider<TimeSource> wallClockProvider;
    public final DependencyProvider<TimeSource> uptimeClockProvider;
    public final DependencyProvider<EventStore> eventStoreProvider;
    public final DependencyProvider<TransportDatabase> databaseProvider;

    public TransportFactory(DependencyProvider<TimeSource> wallClockProvider,
                     DependencyProvider<TimeSource> uptimeClockProvider,
                     DependencyProvider<EventStore> eventStoreProvider,
                     DependencyProvider<TransportDatabase> databaseProvider) {
        this.wallClockProvider = wallClockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public TransportContextFactory get() {
        return createContextFactory();
    }

    /**
     * Values must be passed in the TransportContextFactory constructor's parameter order; both
     * clocks have the same type, so swapping them would still compile.
     */
    private TransportContextFactory createContextFactory() {
        TimeSource wallClock = wallClockProvider.get();
        TimeSource uptimeClock = uptimeClockProvider.get();
        EventStore eventStore = eventStoreProvider.get();
        TransportDatabase database = databaseProvider.get();

        return new TransportContextFactory(
                wallClock,
                uptimeClock,
                eventStore,
                database
        );
    }

}
