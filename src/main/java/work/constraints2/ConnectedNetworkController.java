/*
 * Gates work items that require a connected network, using the shared network state tracker.
 */
package work.constraints2;

import android.content.Context;
import android.os.Build;

import app.executor2.TaskExecutor;

import spec.WorkItem;

import trackers.TrackerRegistry;

import work.NetworkType;
import work.constraints.NetworkState;

public class ConnectedNetworkController extends ConstraintController<NetworkState> {

    public ConnectedNetworkController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(WorkItem workSpec) {
        return (workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED);
    }

    @Override
    public boolean isConstrained(NetworkState state) {
        // From Android O the network must also be validated; earlier levels check only the
        // connected flag. For example, connected=true with validated=false is constrained only on
        // O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !(state.connected && state.validated);
        } else {
            return !state.connected;
        }
    }
}
