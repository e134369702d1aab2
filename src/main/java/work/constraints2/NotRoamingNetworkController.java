/*
 * Gates work items that require a network that is not roaming, judged from the shared network
 * state tracker.
 */
package work.constraints2;

import android.content.Context;
import android.os.Build;

import app.executor2.TaskExecutor;

import spec.WorkItem;

import trackers.TrackerRegistry;

import work.Logger2;
import work.NetworkType;
import work.constraints.NetworkState;

public class NotRoamingNetworkController extends ConstraintController<NetworkState> {

    /**
     * Tag for the debug log written when the roaming check falls back on older platforms.
     */
    public static final String TAG = Logger2.createTag("NetworkNotRoamingCtrlr");

    public NotRoamingNetworkController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(WorkItem workSpec) {
        return (workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING);
    }

    @Override
    public boolean isConstrained(NetworkState state) {
        // From API 24 the network must be connected and not roaming. Earlier levels ignore the
        // roaming flag and check only the connection, logging a debug message on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return !(state.connected && state.notRoaming);
        } else {
            Logger2.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, "
                + "only checking for connected state.");
            return !state.connected;
        }
    }
}
