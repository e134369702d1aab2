/*
 * Component factory that builds a HeartBeatController from the container's Context and its set of
 * HeartBeatConsumer instances.
 */
package heartbeat;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;

public final class HeartBeatComponent implements ComponentFactory {
    /**
     * Shared stateless instance used for registration.
     */
    public static final HeartBeatComponent INSTANCE = new HeartBeatComponent();

    @Override
    public Object create(ComponentContainer container) {
        return new HeartBeatController(container.get(Context.class), container.setOf(HeartBeatConsumer.class));
    }
}
