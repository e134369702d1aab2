package com.ralrevex.orionandroid.executors;

import java.util.Set;

/**
 * Work that produces a model and keeps a set of subscribers.
 */
public interface IExecutable<Model> {
    Model execute() throws Exception;

    void subscribe(IUpdate<Model> subscriber);

    void unsubscribe(IUpdate<Model> subscriber);

    void unsubscribeAll();

    Set<IUpdate<Model>> getSubscribers();
}
