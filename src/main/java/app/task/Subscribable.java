/*
 * The contract of a computation that can be run and that keeps a set of subscribers to be told its
 * result or error.
 */
package app.task;

import java.util.Set;

public interface Subscribable<Model> {

    Model execute() throws Exception;

    void subscribe(Subscriber<Model> subscription);

    void unsubscribe(Subscriber<Model> subscription);

    void unsubscribeAll();

    Set<Subscriber<Model>> getSubscribers();
}
