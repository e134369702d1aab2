package com.ralrevex.orionandroid.executors;

/**
 * A runnable request around an executable: execute runs it on the calling thread, enqueue on a
 * pool and reports to the subscribers.
 */
public interface ICall<Model> {
    Model execute() throws Exception;

    /**
     * Runs in the background; the result goes to every subscriber.
     */
    void enqueue();

    /**
     * Subscribes the update, then runs in the background.
     */
    void enqueue(IUpdate<Model> update);

    /**
     * Runs in the background; the update gets this run's result once and is removed again. An
     * IAliveUpdate that is no longer alive gets nothing.
     */
    void enqueueAutoUnsubscribe(IUpdate<Model> update);

    void subscribe(IUpdate<Model> update);

    void unsubscribe(IUpdate<Model> update);

    void unsubscribeAll();
}
