/*
 * Relays measurement events to the owner's broker as message type 2 when their name is in the
 * owner's allowedEvents set. Before sending, the name is translated through EventNameMap, and the
 * raw name is used when no translation is found.
 */
package analytics;

import android.os.Bundle;

import java.util.Set;

import app.measurement2.MeasurementListenerRegistry;
import eventnames.EventNameMap;
import eventnames.NameTranslator;
import receiver.AnalyticsEventReceiver;

public final class EventForwarder implements MeasurementListenerRegistry.OnMeasurementEventListener {
    public final EventListenerRegistry owner;

    @Override
    public final void onEvent(String source, String eventName, Bundle params, long timestampMillis) {
        // The set starts empty, so nothing passes until names are added to it.
        if (this.owner.allowedEvents.contains(eventName)) {
            Bundle payload = new Bundle();
            Set<String> reservedNames = ReservedEvents.NAMES;
            // A null result means no mapping, and the original name is sent under "events"
            // instead.
            String translatedName = NameTranslator.translate(eventName, EventNameMap.SOURCE_NAMES, EventNameMap.TARGET_NAMES);
            payload.putString("events", translatedName != null ? translatedName : eventName);
            ((AnalyticsEventReceiver) this.owner.brokerSource).onMessage(2, payload);
        }
    }

    public EventForwarder(EventListenerRegistry owner) {
        this.owner = owner;
    }
}
