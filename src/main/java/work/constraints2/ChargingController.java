/*
 * Gates work items that require charging, using the shared charging tracker. A false tracker state
 * marks them constrained.
 */
package work.constraints2;

import android.content.Context;

import app.executor2.TaskExecutor;

import spec.WorkItem;

import trackers.TrackerRegistry;

public class ChargingController extends ConstraintController<Boolean> {

    public ChargingController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).batteryChargingTracker);
    }

    @Override
    public boolean hasConstraint(WorkItem workItem) {
        return workItem.constraints.requiresCharging;
    }

    @Override
    public boolean isConstrained(Boolean state) {
        // Null never reaches this, because the base class treats a null state as constrained
        // first.
        return !state;
    }
}
