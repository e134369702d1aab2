/*
 * Clears wake-on-LAN work for one box when its timeout, or an immediate failure, fires on the
 * WakeOnLanManager main handler.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import app.collections.SetFactory;
import app.kotlin.internal.Intrinsics;
import app.recordings3.WakeOnLanScheduler;

public final class BoxRemovalTask implements Runnable {
    public final WakeOnLanManager owner;
    public final EosBoxModel box;

    public BoxRemovalTask(WakeOnLanManager owner, EosBoxModel box) {
        this.owner = owner;
        this.box = box;
    }

    @Override
    public final void run() {
        WakeOnLanManager wakeOnLanManager = this.owner;
        EosBoxModel boxModel = this.box;
        Intrinsics.checkNotNullParameter(wakeOnLanManager, "this$0");
        Intrinsics.checkNotNullParameter(boxModel, "$box");
        // Cancels and forgets the scheduler keyed by this box's IP address. It then hands
        // removeMatching a PendingActionMatcher, which matches whole pending actions that list
        // this box rather than single entries.
        WakeOnLanScheduler wakeOnLanScheduler = wakeOnLanManager.wakeSenders.get(boxModel.getIpAddress());
        if (wakeOnLanScheduler != null) {
            wakeOnLanScheduler.cancel();
        }
        wakeOnLanManager.wakeSenders.remove(boxModel.getIpAddress());
        SetFactory.removeMatching(wakeOnLanManager.pendingActions, new PendingActionMatcher(box));
    }
}
