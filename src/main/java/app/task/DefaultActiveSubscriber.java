/*
 * No-op subscriber whose isActive is always true, so a SubscriptionRelay always forwards to it.
 */
package app.task;

public class DefaultActiveSubscriber<T> extends BaseSubscriber<T> implements ActiveSubscriber<T> {

    @Override
    public boolean isActive() {
        return true;
    }
}
