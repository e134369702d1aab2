/*
 * Runnable that passes one action result to each registered callback's onActionSuccess.
 * OfflineResultsChecker posts it through the manager's handler with a lukewarm result built from
 * an offline one.
 */
package app.recordings3;

import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionResult;
import kotlin.jvm.internal.Intrinsics;
import recording2.LdvrActionController;

import java.util.Iterator;

public final class ActionResultNotifier implements Runnable {
    public final LdvrActionManager owner;
    public final LdvrActionResult actionResult;

    public ActionResultNotifier(LdvrActionManager owner, LdvrActionResult actionResult) {
        this.owner = owner;
        this.actionResult = actionResult;
    }

    @Override
    public final void run() {
        LdvrActionManager manager = this.owner;
        LdvrActionResult $actionResult = this.actionResult;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter($actionResult, "$actionResult");
        // An empty listener set makes run a no-op.
        Iterator iterator = manager.listeners.iterator();
        while (iterator.hasNext()) {
            ((LdvrActionController.ActionCallback)iterator.next()).onActionSuccess($actionResult);
        }
    }
}
