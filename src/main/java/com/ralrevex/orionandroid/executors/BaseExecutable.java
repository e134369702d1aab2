package com.ralrevex.orionandroid.executors;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Base of executables: holds the subscribers, a subscriber added twice is kept once.
 */
public abstract class BaseExecutable<Model> implements IExecutable<Model> {

    private final Set<IUpdate<Model>> subscribers = Collections.synchronizedSet(new HashSet<IUpdate<Model>>());

    @Override
    public void subscribe(IUpdate<Model> subscriber) {
        if (subscriber != null) {
            subscribers.add(subscriber);
        }
    }

    @Override
    public void unsubscribe(IUpdate<Model> subscriber) {
        subscribers.remove(subscriber);
    }

    @Override
    public void unsubscribeAll() {
        subscribers.clear();
    }

    /**
     * A snapshot, so subscribers may leave while results are delivered.
     */
    @Override
    public Set<IUpdate<Model>> getSubscribers() {
        synchronized (subscribers) {
            return new HashSet<>(subscribers);
        }
    }

    protected void sendResultToSubscribers(Model model) {
        for (IUpdate<Model> subscriber : getSubscribers()) {
            subscriber.onResult(model);
        }
    }

    protected void sendErrorToSubscribers(Throwable throwable) {
        for (IUpdate<Model> subscriber : getSubscribers()) {
            subscriber.onError(throwable);
        }
    }
}
