/*
 * Wraps a source observable that is obtained through a lazy value wrapping createSource and is
 * reused afterwards. The source is subscribed with a single forwarder only while this observable
 * has at least one subscriber, and the forwarder relays each result and error to this observable's
 * own subscribers. executeChecked runs the source directly.
 */
package app.observer;

import app.task.Subscribable;
import app.task.Subscriber;
import app.util2.AppUtils;

import functional.c_2;
import kotlin.jvm.functions.Function0;

public abstract class LazySourceObservable<T> extends UriObservable<T> {

    public final Subscriber<T> updateListener = new ResultForwarder();
    public final c_2 lazySource;

    public final Subscribable<T> getSource() {
        return (Subscribable) lazySource.getValue();
    }

    public LazySourceObservable() {
        final class SourceLambda extends rf0.Lambda implements Function0 {
            @Override
            public Object invoke() {
                return createSource();
            }

            public SourceLambda() {
                super(0);
            }
        }

        lazySource = AppUtils.lazyValue(new SourceLambda());
    }

    public abstract Subscribable<T> createSource();

    @Override
    public T executeChecked() throws Exception {
        return getSource().execute();
    }

    @Override
    public void subscribe(Subscriber<T> update) {
        rf0.Intrinsics.C(update, "update");
        // Checked before super.subscribe, so the forwarder attaches only for the first subscriber.
        if (getSubscribers().isEmpty()) {
            getSource().subscribe(updateListener);
        }
        super.subscribe(update);
    }

    @Override
    public void unsubscribe(Subscriber<T> update) {
        rf0.Intrinsics.C(update, "update");
        super.unsubscribe(update);
        // Checked after super.unsubscribe, so the forwarder is detached once the last subscriber
        // leaves.
        if (getSubscribers().isEmpty()) {
            getSource().unsubscribe(updateListener);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        getSource().unsubscribeAll();
    }

    // Passes results and errors of the source on to this observable's subscribers.
    public final class ResultForwarder implements Subscriber<T> {

        @Override
        public void onResult(T model) {
            sendResultToSubscribers(model);
        }

        @Override
        public void onError(Throwable error) {
            sendErrorToSubscribers(error);
        }
    }
}
