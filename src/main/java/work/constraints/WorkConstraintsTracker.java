package work.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Tracks seven fixed controllers. All three operations hold the same lock, so replace, query and
 * reset never interleave.
 */
public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final ConstraintController<?>[] controllers;
    public final ConstraintsListener listener;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsListener listener) {
        // Only the application context is handed to the controllers.
        context = context.getApplicationContext();
        // The array order sets which controller is checked, and logged, first in isConstrained.
        ConstraintController<?>[] c = new ConstraintController[7];
        this.listener = listener;
        c[0] = new BatteryChargingController(context, taskExecutor);
        c[1] = new BatteryNotLowController(context, taskExecutor);
        c[2] = new StorageNotLowController(context, taskExecutor);
        c[3] = new NetworkConnectedController(context, taskExecutor);
        c[4] = new NetworkUnmeteredController(context, taskExecutor);
        c[5] = new NetworkNotRoamingController(context, taskExecutor);
        c[6] = new NetworkMeteredController(context, taskExecutor);
        this.controllers = c;
        this.lock = new Object();
    }

    public void replaceWorkSpecs(Iterable<WorkSpec> iterable) {
        // Every controller gets updateCallback(null, I) before any replace call, and gets this
        // tracker only after all replacements finish. Reattaching inside the replace loop would
        // let earlier controllers reach this tracker while later ones still hold old specs.
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                if (controller.B != null) {
                    controller.B = null;
                    controller.updateCallback(null, controller.I);
                }
            }
            for (ConstraintController constraintController : this.controllers) {
                constraintController.replace(iterable);
            }
            for (ConstraintController constraintController : this.controllers) {
                // Only controllers whose B is not already this tracker are updated, so a repeated
                // call does not re-send updateCallback.
                if (constraintController.B != this) {
                    constraintController.B = this;
                    constraintController.updateCallback(this, constraintController.I);
                }
            }
        }
    }

    public boolean isConstrained(String str) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                Object obj = controller.I;
                if (obj != null && controller.isConstrained(obj) && controller.V.contains(str)) {
                    Logger.get().V(TAG, String.format("Work %s constrained by %s", str, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public void reset() {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.controllers) {
                // Controllers whose V is already empty are skipped, so Z.I is called only for
                // those that actually lost entries.
                if (!constraintController.V.isEmpty()) {
                    constraintController.V.clear();
                    constraintController.Z.I(constraintController);
                }
            }
        }
    }
}
