/*
 * Creates a CrashEventForwarder, registers it with the given listener registry, and keeps the
 * broker that the forwarder posts to.
 */
package analytics;

import app.measurement2.MeasurementListenerRegistry;
import app.measurement.MeasurementApi;

public final class CrashEventRegistry {
    public final MeasurementApi.EventCallback broker;
    public final CrashEventForwarder listener;
    public final MeasurementListenerRegistry connector;

    public CrashEventRegistry(MeasurementListenerRegistry connector, MeasurementApi.EventCallback broker) {
        // broker is assigned before the listener is registered, so an event delivered straight
        // after addListener already finds it set.
        this.broker = broker;
        this.connector = connector;
        this.listener = new CrashEventForwarder(this);
        connector.addListener(this.listener);
    }
}
