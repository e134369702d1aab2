// Stands in for WorkManager's ConstraintTracker under the name the constraint controllers use (trackers.StateTracker):
// holds one device state and tells its listeners when it changes.
package trackers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import work.Logger2;
import work.constraints.ResultCallback;

public abstract class StateTracker<T> {
    public static final String TAG = Logger2.createTag("ConstraintTracker");

    public final Object lock = new Object();
    public final Set<ResultCallback<T>> listeners = new LinkedHashSet<>();
    public T currentState;

    public abstract T getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    /** The last listener to go stops the tracking. */
    public void removeListener(ResultCallback<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /** Keeps the new state and, when it differs, hands it to every listener. */
    public void setState(T newState) {
        synchronized (lock) {
            if (currentState == newState || (currentState != null && currentState.equals(newState))) {
                return;
            }
            currentState = newState;
            for (ResultCallback<T> listener : new ArrayList<>(listeners)) {
                listener.onResult(currentState);
            }
        }
    }
}
