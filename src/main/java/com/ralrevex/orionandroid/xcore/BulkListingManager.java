package com.ralrevex.orionandroid.xcore;

import app.sync.listings.ListingsScheduler;

import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;

import concurrency.ExecutorProvider;

import org.koin.java.KoinJavaComponent;

/**
 * The G1 bulk listing loader: the app's ListingsScheduler, which fetches the guide in six-hour
 * windows, under the names the G1 guide and sign-in screens call.
 */
public class BulkListingManager extends ListingsScheduler implements IBulkListingManager {

    private static BulkListingManager instance;

    public BulkListingManager() {
        super(KoinJavaComponent.get(ExecutorProvider.class));
    }

    public static synchronized BulkListingManager getInstance() {
        if (instance == null) {
            instance = new BulkListingManager();
        }
        return instance;
    }

    @Override
    public void resume() {
        reset();
    }

    @Override
    public boolean hasStarted() {
        return isPlaying();
    }

    /**
     * True while windows are being fetched.
     */
    @Override
    public boolean isCaching() {
        return isLive();
    }

    /**
     * Fetches the day around the given time first.
     */
    @Override
    public void insert(long timeInMillis) {
        seekTo(timeInMillis);
    }

    /**
     * Drops the fetched listings and fetches them again.
     */
    public void restart() {
        prepare();
    }
}
