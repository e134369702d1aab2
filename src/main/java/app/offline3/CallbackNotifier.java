/*
 * Runnable that hands one payload to each non-null entry of a callback set, casting it to
 * Subscriber and calling onResult; an entry of another type throws ClassCastException and stops
 * the remaining deliveries.
 */
package app.offline3;

import app.task.Subscriber;

import java.util.Iterator;
import java.util.Set;

public final class CallbackNotifier implements Runnable {
    public final Set callbacks;
    public final Object payload;

    public final void run() {
        Iterator iterator = this.callbacks.iterator();

        while(iterator.hasNext()) {
            Object subscriber = iterator.next();
            if (subscriber != null) {
                ((Subscriber)subscriber).onResult(this.payload);
            }
        }

    }

    public CallbackNotifier(Set callbacks, Object payload) {
        this.callbacks = callbacks;
        this.payload = payload;
    }
}
