package com.briridor.virtuososdk.internal.interfaces.concurrent;

import concurrent.pool.Identifiable;
import concurrent.pool.IdentifiedTask;
import concurrent.pool.Tag;

/**
 * Wraps a runnable as a named task for the pools.
 */
public final class RunnableProvider {

    private RunnableProvider() {}

    public static Runnable get(int priority, String name, Identifiable.Ordering ordering, final Runnable runnable) {
        return new IdentifiedTask(name, priority, ordering, (Tag) null) {
            @Override
            public void run() {
                runnable.run();
            }
        };
    }
}
