/*
 * Builds the process-wide measurement API object for the component container, creating it once and
 * reusing it on later calls. It takes the app component, context and event registry from the
 * container and checks each is non-null, then uses double-checked locking on MeasurementApiImpl's
 * class so that only one thread builds the instance. For the default app it also subscribes a
 * handler for data-collection events and puts the default data-collection flag into the bundle
 * given to the client.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Objects;

import components.ComponentContainer;
import components.ComponentFactory;
import app.events3.EventRegistry;
import measurement.MeasurementApiImpl;
import app.measurement.NoOpEventHandler;
import measurementsdk.MeasurementClient;
import app.platform.AppComponent;
import platform.DataCollectionEvent;

public final class AnalyticsRegistrar implements ComponentFactory {
    /**
     * Shared stateless factory instance.
     */
    public static final ComponentFactory INSTANCE = new AnalyticsRegistrar();

    @Override
    public final Object create(ComponentContainer container) {
        AppComponent component = container.get(AppComponent.class);
        Context context = container.get(Context.class);
        EventRegistry registry = container.get(EventRegistry.class);
        Objects.requireNonNull(component, "null reference");
        Objects.requireNonNull(context, "null reference");
        Objects.requireNonNull(registry, "null reference");
        // Fails early if the context has no application context, before any singleton is built.
        Objects.requireNonNull(context.getApplicationContext(), "null reference");
        // The outer check skips the lock once the instance exists. The inner check, under the
        // lock, stops a thread that was waiting on the lock from building a second instance.
        if (MeasurementApiImpl.instance == null) {
            synchronized (MeasurementApiImpl.class) {
                if (MeasurementApiImpl.instance == null) {
                    // Sized for the one boolean the default-app branch may add. For other apps the
                    // bundle reaches the client empty.
                    Bundle bundle = new Bundle(1);
                    if (component.isDefaultApp()) {
                        // Runnable::run delivers events on the publishing thread itself.
                        registry.subscribeOn(DataCollectionEvent.class, Runnable::run, NoOpEventHandler.INSTANCE);
                        bundle.putBoolean("dataCollectionDefaultEnabled", component.isDataCollectionDefaultEnabled());
                    }
                    MeasurementApiImpl.instance = new MeasurementApiImpl(MeasurementClient.getInstance(context, null, null, null, bundle).sdk);
                }
            }
        }
        return MeasurementApiImpl.instance;
    }
}
