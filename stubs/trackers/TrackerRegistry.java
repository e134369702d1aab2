// Stands in for WorkManager's Trackers under the name the constraint controllers use (trackers.TrackerRegistry):
// one tracker a device state, each handing on to WorkManager's own tracker.
package trackers;

import android.content.Context;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.Trackers;

import app.executor2.TaskExecutor;

import work.constraints.NetworkState;

public final class TrackerRegistry {
    private static TrackerRegistry instance;

    public final StateTracker<Boolean> batteryChargingTracker;
    public final StateTracker<Boolean> batteryNotLowTracker;
    public final StateTracker<Boolean> storageNotLowTracker;
    public final StateTracker<NetworkState> networkStateTracker;

    private TrackerRegistry(Trackers trackers) {
        batteryChargingTracker = new Relay<>(trackers.getBatteryChargingTracker());
        batteryNotLowTracker = new Relay<>(trackers.getBatteryNotLowTracker());
        storageNotLowTracker = new Relay<>(trackers.getStorageNotLowTracker());
        networkStateTracker = new Relay<NetworkState>(trackers.getNetworkStateTracker()) {
            @Override
            NetworkState convert(Object state) {
                androidx.work.impl.constraints.NetworkState network = (androidx.work.impl.constraints.NetworkState) state;
                return network == null ? null : new NetworkState(network.isConnected(), network.isValidated(),
                        network.isMetered(), network.isNotRoaming());
            }
        };
    }

    public static synchronized TrackerRegistry getInstance(Context context, TaskExecutor taskExecutor) {
        if (instance == null) {
            instance = new TrackerRegistry(Trackers.getInstance(context, taskExecutor));
        }
        return instance;
    }

    /** Follows one of WorkManager's trackers while it has listeners. */
    static class Relay<T> extends StateTracker<T> implements ConstraintListener<Object> {
        final ConstraintTracker<Object> source;

        @SuppressWarnings("unchecked")
        Relay(ConstraintTracker<?> source) {
            this.source = (ConstraintTracker<Object>) source;
        }

        @SuppressWarnings("unchecked")
        T convert(Object state) {
            return (T) state;
        }

        @Override
        public T getInitialState() {
            return convert(source.getInitialState());
        }

        @Override
        public void startTracking() {
            source.addListener(this);
        }

        @Override
        public void stopTracking() {
            source.removeListener(this);
        }

        @Override
        public void onConstraintChanged(Object state) {
            setState(convert(state));
        }
    }
}
