/*
 * Base for sources that keep their subscribers in a synchronized set and push a result or an error
 * to each of them. Notifications loop over a snapshot from getSubscribers, so a subscriber may
 * subscribe or unsubscribe from inside its callback without breaking the loop.
 */
package app.task;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class SubscribableSource<Model> implements Subscribable<Model> {

    private final String TAG = getClass().getSimpleName();
    /**
     * A HashSet, so subscribing the same subscriber twice keeps one entry, and the order in which
     * subscribers are called is not defined.
     */
    private final Set<Subscriber<Model>> subscriptions = Collections.synchronizedSet(new HashSet<Subscriber<Model>>());

    @Override
    public Set<Subscriber<Model>> getSubscribers() {
        // The copy is taken under the set's own lock because iterating a synchronized set is not
        // atomic; wrapping it read-only keeps callers from changing the snapshot.
        synchronized (this.subscriptions) {
            return Collections.unmodifiableSet(new HashSet<>(this.subscriptions));
        }
    }

    public void sendErrorToSubscribers(Throwable throwable) {
        for (Subscriber<Model> subscription : getSubscribers()) {
            subscription.onError(throwable);
        }
    }

    public void sendResultToSubscribers(Model model) {
        for (Subscriber<Model> subscription : getSubscribers()) {
            subscription.onResult(model);
        }
    }

    @Override
    public void subscribe(Subscriber<Model> subscriber) {
        this.subscriptions.add(subscriber);
        this.subscriptions.size();
    }

    @Override
    public void unsubscribe(Subscriber<Model> subscriber) {
        this.subscriptions.remove(subscriber);
        this.subscriptions.size();
    }

    @Override
    public void unsubscribeAll() {
        this.subscriptions.size();
        this.subscriptions.clear();
    }
}
