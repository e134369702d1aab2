/*
 * Reports the outcome of a disk-space management choice. The getValue() results of the action
 * status and of the chosen bulk-delete option go into the default parameters under "result" and
 * "option", and the map is sent as one event.
 */
package app.tracking3;

import kotlin.jvm.internal.Intrinsics;
import tracking.ldvr.ActionStatus;
import tracking.ldvr.BulkDeleteOption;

import java.util.Map;

public final class DiskSpaceSelroLinTask implements Runnable {
    public final AsyncTracker f$0;
    public final ActionStatus f$1;
    public final /* synthetic */ BulkDeleteOption f$2;

    public DiskSpaceSelroLinTask(AsyncTracker asyncTracker, ActionStatus actionStatus, BulkDeleteOption bulkDeleteOption) {
        this.f$0 = asyncTracker;
        this.f$1 = actionStatus;
        this.f$2 = bulkDeleteOption;
    }

    @Override
    public final void run() {
        AsyncTracker this$0 = this.f$0;
        ActionStatus $actionStatus = this.f$1;
        BulkDeleteOption $option = this.f$2;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($actionStatus, "$actionStatus");
        // All three captured values are required. A null status or option throws here, before any
        // map is built or any tracker is notified.
        Intrinsics.checkNotNullParameter($option, "$option");
        Map<String, Object> params = this$0.getDefaultParams();
        Intrinsics.checkNotNullExpressionValue(params, "it");
        params.put("result", $actionStatus.getValue());
        params.put("option", $option.getValue());
        this$0.notifyTrackers("DiskSpaceManagementOptions.selroLin", params);
    }
}
