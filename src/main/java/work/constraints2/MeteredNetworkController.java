/*
 * Gates work items that require a metered network, judged from the shared network state tracker.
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

public class MeteredNetworkController extends ConstraintController<NetworkState> {

    /**
     * Tag for the debug log written when the metered check falls back on older platforms.
     */
    public static final String TAG = Logger2.createTag("NetworkMeteredCtrlr");

    public MeteredNetworkController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(WorkItem workSpec) {
        return (workSpec.constraints.requiredNetworkType == NetworkType.METERED);
    }

    @Override
    public boolean isConstrained(NetworkState state) {
        // From API 26 the network must be both connected and metered. Earlier levels ignore the
        // metered flag and check only the connection, logging a debug message on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !(state.connected && state.metered);
        } else {
            Logger2.get().debug(TAG, "Metered network constraint is not supported before API 26, "
                + "only checking for connected state.");
            return !state.connected;
        }
    }
}
