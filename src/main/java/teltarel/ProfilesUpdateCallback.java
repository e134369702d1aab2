/*
 * Subscriber that TeltaRelSubscriber attaches to the isCqEnabled result. When that result is
 * Boolean TRUE, it calls onRefresh on every refresh listener registered with the subscriber.
 */
package teltarel;

import app.task.DefaultActiveSubscriber;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class ProfilesUpdateCallback extends DefaultActiveSubscriber {
    public final TeltaRelSubscriber subscriber;

    public ProfilesUpdateCallback(TeltaRelSubscriber subscriber) {
        super();
        this.subscriber = subscriber;
    }

    @Override
    public void onResult(Object result) {
        // areEqual accepts a null result, so null and false both skip the refresh.
        if (Intrinsics.areEqual((Boolean) result, Boolean.TRUE)) {
            Iterator iterator = this.subscriber.listeners.iterator();

            while(iterator.hasNext()) {
                ((TeltaRelMqttController.RefreshListener)iterator.next()).onRefresh();
            }
        }

    }
}
