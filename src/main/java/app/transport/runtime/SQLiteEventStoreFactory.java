/*
 * Provider that builds a new SQLiteEventStore from a context, a work scheduler and a scheduler
 * config. Each of these is pulled from its own provider every time get is called.
 */
package app.transport.runtime;

import android.content.Context;

import persistence.WorkScheduler;

import provider3.DependencyProvider;

import app.time.TimeSource;

import scheduler.SQLiteEventStore;
import scheduler.SchedulerConfig;

public final class SQLiteEventStoreFactory implements DependencyProvider {
    public final DependencyProvider<Context> contextProvider;

    public final DependencyProvider<WorkScheduler> workSchedulerProvider;

    public final DependencyProvider<SchedulerConfig> configProvider;

    public final DependencyProvider<TimeSource> clockProvider;

    public SQLiteEventStoreFactory(DependencyProvider<Context> contextProvider,
                                       DependencyProvider<WorkScheduler> workSchedulerProvider,
                                       DependencyProvider<SchedulerConfig> configProvider,
                                       DependencyProvider<TimeSource> clockProvider
    ) {
        this.contextProvider = contextProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        // All four providers are queried on every call, in this order.
        Context context = contextProvider.get();
        WorkScheduler workScheduler = workSchedulerProvider.get();
        SchedulerConfig config = configProvider.get();
        TimeSource clock = clockProvider.get();
        // A new store is created on each call; nothing here is cached, so whether a store is
        // shared depends on how callers scope this provider.
        return new SQLiteEventStore(context, workScheduler, config);
    }
}
