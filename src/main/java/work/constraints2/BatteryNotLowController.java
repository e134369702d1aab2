/*
 * Gates work items that require a battery that is not low, using the shared battery-not-low
 * tracker. A false tracker state marks them constrained.
 */
package work.constraints2;

import android.content.Context;

import app.executor2.TaskExecutor;

import spec.WorkItem;

import trackers.TrackerRegistry;

public class BatteryNotLowController extends ConstraintController<Boolean> {

    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).batteryNotLowTracker);
    }

    @Override
    public boolean hasConstraint(WorkItem workItem) {
        return workItem.constraints.requiresBatteryNotLow;
    }

    @Override
    public boolean isConstrained(Boolean state) {
        // The base class catches a null state before calling here, so only true or false arrive.
        return !state;
    }
}
