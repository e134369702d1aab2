package com.ralrevex.orionandroid.backendservice;

/**
 * A back-end call that loads its data and stores it locally, returning what it stored.
 */
public abstract class BackendService<R> {

    public abstract R loadAndStore() throws Exception;
}
