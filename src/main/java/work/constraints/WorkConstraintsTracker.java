/*
 * Tracks whether work items meet their run constraints by combining seven constraint controllers:
 * charging, battery, storage and four network conditions. replaceWorkSpecs hands every controller
 * the new work items and makes this tracker their listener, areAllConstraintsMet asks them about
 * one id, and reset empties them. All three methods hold the same lock, so none of them sees
 * controllers half-updated by another.
 */
package work.constraints;

import android.content.Context;

import androidx.work.Logger;

import app.executor2.TaskExecutor;

import spec.WorkItem;

import work.constraints2.BatteryNotLowController;
import work.constraints2.ChargingController;
import work.constraints2.ConnectedNetworkController;
import work.constraints2.ConstraintController;
import work.constraints2.MeteredNetworkController;
import work.constraints2.NotRoamingNetworkController;
import work.constraints2.StorageNotLowController;
import work.constraints2.UnmeteredNetworkController;

public class WorkConstraintsTracker implements ConstraintController.ConstraintListener {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    /**
     * Fixed order set in the constructor; areAllConstraintsMet logs the first constraining
     * controller in this order.
     */
    public final ConstraintController<?>[] controllers;
    public final ConstraintsListener callback;
    /**
     * Guards every read and write of the controllers' listener, tracked ids and specs made through
     * this tracker.
     */
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsListener listener) {
        // The application context is used so the controllers do not keep the caller's context,
        // such as an activity, alive.
        context = context.getApplicationContext();
        ConstraintController<?>[] c = new ConstraintController[7];
        this.callback = listener;
        c[0] = new ChargingController(context, taskExecutor);
        c[1] = new BatteryNotLowController(context, taskExecutor);
        c[2] = new StorageNotLowController(context, taskExecutor);
        c[3] = new ConnectedNetworkController(context, taskExecutor);
        c[4] = new UnmeteredNetworkController(context, taskExecutor);
        c[5] = new NotRoamingNetworkController(context, taskExecutor);
        c[6] = new MeteredNetworkController(context, taskExecutor);
        this.controllers = c;
        this.lock = new Object();
    }

    public void replaceWorkSpecs(Iterable<WorkItem> iterable) {
        // Every controller gets notifyListeners(null, state) before any replace call, and gets this
        // tracker only after all replacements finish. Reattaching inside the replace loop would
        // let earlier controllers reach this tracker while later ones still hold old specs.
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                // Controllers with no listener are skipped, so only attached ones are detached and
                // notified.
                if (controller.listener != null) {
                    controller.listener = null;
                    controller.notifyListeners(null, controller.state);
                }
            }
            for (ConstraintController constraintController : this.controllers) {
                // All seven controllers receive the same iterable in turn.
                constraintController.replace(iterable);
            }
            for (ConstraintController constraintController : this.controllers) {
                // Only controllers whose listener is not already this tracker are updated, so a repeated
                // call does not re-send notifyListeners.
                if (constraintController.listener != this) {
                    constraintController.listener = this;
                    constraintController.notifyListeners(this, constraintController.state);
                }
            }
        }
    }

    /**
     * Returns false as soon as any controller has a non-null state that isConstrained judges
     * limiting and also tracks this id; a controller with null state, or without the id, never
     * blocks. For example, if the charging controller tracks "w1" and its state is constrained,
     * the debug log names ChargingController, the answer is false, and later controllers are not
     * checked.
     */
    public boolean areAllConstraintsMet(String str) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                Object obj = controller.state;
                if (obj != null && controller.isConstrained(obj) && controller.trackedIds.contains(str)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", str, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            // This is also the answer when no controller tracks the id at all.
            return true;
        }
    }

    /**
     * Clears the tracked ids of every controller that has any and detaches that controller from
     * its underlying tracker; the listener field pointing at this tracker is left unchanged.
     */
    public void reset() {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.controllers) {
                // Controllers whose trackedIds are already empty are skipped, so only those that actually
                // lost entries leave their tracker.
                if (!constraintController.trackedIds.isEmpty()) {
                    constraintController.trackedIds.clear();
                    constraintController.tracker.removeListener(constraintController);
                }
            }
        }
    }
}
