/*
 * A task over a Subscribable that can be started with an active subscriber, restarted, identified
 * by id and polled.
 */
package app.task;

public interface CancellableTask<Model> extends Subscribable<Model> {

    void start(ActiveSubscriber<Model> activeSubscription);

    void restart();

    String getId();

    boolean isRunning();
}
