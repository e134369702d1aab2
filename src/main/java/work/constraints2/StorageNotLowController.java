/*
 * Gates work items that require storage that is not low, using the shared storage tracker. A false
 * tracker state marks them constrained.
 */
package work.constraints2;

import android.content.Context;

import app.executor2.TaskExecutor;

import spec.WorkItem;

import trackers.TrackerRegistry;

public class StorageNotLowController extends ConstraintController<Boolean> {

    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).storageNotLowTracker);
    }

    @Override
    public boolean hasConstraint(WorkItem workItem) {
        return workItem.constraints.requiresStorageNotLow;
    }

    @Override
    public boolean isConstrained(Boolean state) {
        // Null never reaches this, because the base class treats a null state as constrained
        // first.
        return !state;
    }
}
