/*
 * Listens for measurement events and relays each one that qualifies to the owner's broker as
 * message type 3, with the name, timestamp and original params in one bundle.
 */
package analytics;

import android.os.Bundle;

import app.measurement2.MeasurementListenerRegistry;
import receiver.AnalyticsEventReceiver;

public final class CrashEventForwarder implements MeasurementListenerRegistry.OnMeasurementEventListener {
    public final CrashEventRegistry owner;

    public CrashEventForwarder(CrashEventRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(String source, String eventName, Bundle params, long timestampMillis) {
        // Drops events with a null source, with the source "crash", or with a name listed in
        // ReservedEvents.NAMES.
        if (source != null && !source.equals("crash") && !ReservedEvents.NAMES.contains(eventName)) {
            Bundle payload = new Bundle();
            payload.putString("name", eventName);
            payload.putLong("timestampInMillis", timestampMillis);
            payload.putBundle("params", params);
            ((AnalyticsEventReceiver) this.owner.broker).onMessage(3, payload);
        }
    }
}
