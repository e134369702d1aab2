/*
 * Runnable that announces one action request to every registered callback through
 * onActionRequested. The manager and the request are captured at construction and checked for null
 * only when the task runs.
 */
package app.recordings3;

import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;
import kotlin.jvm.internal.Intrinsics;
import recording2.LdvrActionController;

import java.util.Iterator;

public final class ActionRequestNotifier implements Runnable {
    public final LdvrActionManager owner;
    public final LdvrActionRequest actionRequest;

    public ActionRequestNotifier(LdvrActionManager owner, LdvrActionRequest actionRequest) {
        this.owner = owner;
        this.actionRequest = actionRequest;
    }

    @Override
    public final void run() {
        LdvrActionManager manager = this.owner;
        LdvrActionRequest $actionRequest = this.actionRequest;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter($actionRequest, "$actionRequest");
        // Listeners are read from the manager at run time, not at construction, so a callback
        // added after posting still receives the request.
        Iterator iterator = manager.listeners.iterator();
        while (iterator.hasNext()) {
            ((LdvrActionController.ActionCallback)iterator.next()).onActionRequested($actionRequest);
        }
    }
}
