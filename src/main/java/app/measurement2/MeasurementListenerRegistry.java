package app.measurement2;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Pair;

import androidx.annotation.RecentlyNonNull;

import analytics.flags.OnEventListener;

import java.util.Objects;

import measurement.ListenerWrapper;
import measurement.MeasurementClient;
import measurement.RegisterListenerTask;

/**
 * Registers measurement event listeners through {@link #addListener(OnMeasurementEventListener)}.
 */
public class MeasurementListenerRegistry {
    public final MeasurementClient measurement;

    public interface OnMeasurementEventListener extends OnEventListener {
    }

    public MeasurementListenerRegistry(MeasurementClient measurement) {
        this.measurement = measurement;
    }

    /**
     * Register a listener for analytics callbacks.
     *
     * @param listener - {@link OnMeasurementEventListener} to add.
     */
    public void addListener(@RecentlyNonNull OnMeasurementEventListener listener) {
        MeasurementClient client = this.measurement;
        // Throws NullPointerException here if the registry was built with a null client.
        Objects.requireNonNull(client);
        ListenerWrapper wrapper;
        // The duplicate check and the add share one lock, so two concurrent calls cannot both add
        // the same listener.
        synchronized (client.listeners) {
            // a listener that is already registered is not added again
            for (int i = 0; i < client.listeners.size(); i++) {
                // Listeners are compared by equals against the first element of each stored pair.
                if (listener.equals(client.listeners.get(i).first)) {
                    return;
                }
            }
            wrapper = new ListenerWrapper(listener);
            client.listeners.add(new Pair<>(listener, wrapper));
        }
        // The service call runs outside the lock, so a slow remote call does not hold up other
        // callers.
        if (client.service != null) {
            try {
                client.service.registerOnMeasurementEventListener(wrapper);
                // On success the executor path is skipped; any listed exception falls through to
                // it.
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException
                    | NetworkOnMainThreadException | NullPointerException | SecurityException
                    | UnsupportedOperationException e) {
            }
        }
        // without a service, or when the direct call fails, register on the client's executor
        client.executor.execute(new RegisterListenerTask(client, wrapper));
    }
}
