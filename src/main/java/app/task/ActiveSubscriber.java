/*
 * A subscriber that also reports whether it still wants delivery; SubscriptionRelay checks
 * isActive before forwarding anything.
 */
package app.task;

public interface ActiveSubscriber<Model> extends Subscriber<Model> {

    boolean isActive();
}
