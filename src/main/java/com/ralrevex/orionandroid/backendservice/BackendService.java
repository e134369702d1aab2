package com.ralrevex.orionandroid.backendservice;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A back-end call that loads its data and stores it locally, returning what it stored.
 */
public abstract class BackendService<R> {

    private static final Executor QUEUE = Executors.newSingleThreadExecutor();

    private boolean forceUpdate;

    public abstract R loadAndStore() throws Exception;

    /**
     * Queues loadAndStore on a background thread, one call after another; the caller does not
     * wait, and a failure is only logged.
     */
    public void loadAndStoreAsync() {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loadAndStore();
                } catch (Exception e) {
                    Log.w("BackendService", "loadAndStore failed", e);
                }
            }
        });
    }

    /**
     * Asks the next load to skip the cache.
     */
    public BackendService<R> forceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    protected boolean isForceUpdate() {
        return forceUpdate;
    }
}
