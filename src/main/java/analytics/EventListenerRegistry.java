/*
 * Holds the broker, the listener registry and the set of allowed names that EventForwarder reads,
 * and registers a new forwarder with the connector on construction.
 */
package analytics;

import java.util.HashSet;
import java.util.Set;

import app.measurement2.MeasurementListenerRegistry;
import app.measurement.MeasurementApi;

public final class EventListenerRegistry {
    public final MeasurementApi.EventCallback brokerSource;
    public final MeasurementListenerRegistry connector;
    public final EventForwarder forwarder;
    /**
     * A mutable set of event names the forwarder lets through; it stays empty until a caller adds
     * names.
     */
    public final Set<String> allowedEvents;

    public EventListenerRegistry(MeasurementListenerRegistry connector, MeasurementApi.EventCallback brokerSource) {
        this.brokerSource = brokerSource;
        this.connector = connector;
        this.forwarder = new EventForwarder(this);
        connector.addListener(this.forwarder);
        this.allowedEvents = new HashSet<>();
    }
}
