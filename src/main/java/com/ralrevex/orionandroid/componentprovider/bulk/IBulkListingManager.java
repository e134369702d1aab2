package com.ralrevex.orionandroid.componentprovider.bulk;

/**
 * Loads listings in bulk by time, in the background, once started.
 */
public interface IBulkListingManager {

    void start();

    void resume();

    boolean hasStarted();

    boolean isCaching();

    /**
     * Asks for the listings around the given time (epoch milliseconds).
     */
    void insert(long timeInMillis);
}
