/*
 * Gates work items that require an unmetered network, judged from the shared network state
 * tracker.
 */
package work.constraints2;

import android.content.Context;

import app.executor2.TaskExecutor;

import spec.WorkItem;

import trackers.TrackerRegistry;

import work.NetworkType;
import work.constraints.NetworkState;

public class UnmeteredNetworkController extends ConstraintController<NetworkState> {

    public UnmeteredNetworkController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(WorkItem workSpec) {
        return (workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED);
    }

    @Override
    public boolean isConstrained(NetworkState state) {
        // Applies on every API level: for example, connected=true with metered=true still returns
        // true, so the item is constrained.
        return  !state.connected || state.metered;
    }
}
