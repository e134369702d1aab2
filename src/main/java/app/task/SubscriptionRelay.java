/*
 * Forwards one outcome of an ExecutorTask to the caller's ActiveSubscriber and detaches from the
 * source, which makes each subscription made by start single-use.
 */
package app.task;

public class SubscriptionRelay<Model> implements Subscriber<Model> {

    public final Scheduler.Executors2.ExecutorTask<Model> task;
    public final ActiveSubscriber<Model> subscriber;

    public SubscriptionRelay(Scheduler.Executors2.ExecutorTask<Model> task, ActiveSubscriber<Model> subscription) {
        this.task = task;
        this.subscriber = subscription;
    }

    @Override
    public void onResult(Model model) {
        // Unsubscribing comes before the active check, so the relay is removed even when the
        // caller is no longer active and the result is dropped.
        this.task.source.unsubscribe(this);
        if (this.subscriber.isActive()) {
            this.subscriber.onResult(model);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        this.task.source.unsubscribe(this);
        if (this.subscriber.isActive()) {
            this.subscriber.onError(throwable);
        }
    }
}
