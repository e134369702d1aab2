/*
 * Base for constraint controllers. It keeps the ids of work items that carry its constraint, stays
 * registered with a StateTracker while any such ids exist, and tells a WorkConstraintsTracker
 * whether those ids are blocked or met. replace sets the ids and the registration, while tracker
 * updates arrive through onResult, which stores the state and notifies. Subclasses decide which
 * items carry the constraint and which states block them.
 */
package work.constraints2;

import java.util.ArrayList;
import java.util.List;

import spec.WorkItem;

import trackers.StateTracker;

import work.Logger2;
import work.constraints.ConstraintsListener;
import work.constraints.ResultCallback;
import work.constraints.WorkConstraintsTracker;

public abstract class ConstraintController<T> implements ResultCallback<T> {

    /**
     * Rebuilt on each replace call from the items that have this controller's constraint.
     */
    public final List<String> trackedIds = new ArrayList<>();

    /**
     * Latest tracker value, which is null before the first result; notifyListeners treats null as
     * constrained.
     */
    public T state;

    public StateTracker<T> tracker;
    /**
     * Must be a WorkConstraintsTracker when set, because notifyListeners casts it.
     */
    public ConstraintListener listener;

    public ConstraintController(StateTracker<T> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean hasConstraint(WorkItem workItem);

    public abstract boolean isConstrained(T state);

    public void replace(Iterable<WorkItem> workSpecs) {
        trackedIds.clear();
        for (WorkItem workSpec : workSpecs) {
            if (hasConstraint(workSpec)) {
                trackedIds.add(workSpec.id);
            }
        }

        // With nothing tracked the controller unregisters from the tracker.
        if (trackedIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            // Register with the tracker; the first listener starts tracking
            synchronized (tracker.lock) {
                // Only a newly added controller gets the initial onResult, and the first listener
                // also loads the initial state and starts tracking.
                if (tracker.listeners.add(this)) {
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.getInitialState();
                        Logger2.get().debug(StateTracker.TAG, String.format("%s: initial state = %s",
                                tracker.getClass().getSimpleName(), tracker.currentState));
                        tracker.startTracking();
                    }
                    onResult(tracker.currentState);
                }
            }
        }
        // Notifies again with the stored state, so the rebuilt ids are reported even when
        // registration was skipped.
        notifyListeners(listener, state);
    }

    public final void notifyListeners(ConstraintListener listener, T state) {
        if (trackedIds.isEmpty() || listener == null) {
            return;
        }
        // A null or blocking state reports every tracked id as not met; otherwise only ids whose
        // full constraint set is met are reported.
        if ((state == null) || isConstrained(state)) {
            WorkConstraintsTracker workTracker = (WorkConstraintsTracker) listener;
            // The callback is read and invoked while holding the tracker's lock.
            synchronized (workTracker.lock) {
                ConstraintsListener callback = workTracker.callback;
                if (callback != null) {
                    callback.onAllConstraintsNotMet(trackedIds);
                }
            }
        } else {
            WorkConstraintsTracker workTracker = (WorkConstraintsTracker) listener;
            synchronized (workTracker.lock) {
                List<String> metIds = new ArrayList<>();
                for (String id : trackedIds) {
                    if (workTracker.areAllConstraintsMet(id)) {
                        Logger2.get().debug(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", id));
                        metIds.add(id);
                    }
                }
                ConstraintsListener callback = workTracker.callback;
                if (callback != null) {
                    callback.onAllConstraintsMet(metIds);
                }
            }
        }
    }

    @Override
    public void onResult(T newResult) {
        state = newResult;
        notifyListeners(listener, state);
    }

    /**
     * A listener for {@link WorkItem}s which have their constraints resolved.
     */
    public interface ConstraintListener {}
}
