package com.ralrevex.orionandroid.backendservice;

/**
 * A back-end call that loads its data and stores it locally, returning what it stored.
 */
public abstract class BackendService<R> {

    private boolean forceUpdate;

    public abstract R loadAndStore() throws Exception;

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
