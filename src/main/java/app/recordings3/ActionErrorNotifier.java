/*
 * Runnable that delivers one action error to every callback in the owning manager's listener set
 * by calling onActionError once per listener. The manager and the error are captured at
 * construction, so the task can be posted now and run later. Listeners are read only when it runs.
 */
package app.recordings3;

import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionError;
import kotlin.jvm.internal.Intrinsics;
import recording2.LdvrActionController;

import java.util.Iterator;

public final class ActionErrorNotifier implements Runnable {
    public final LdvrActionManager owner;
    public final LdvrActionError error;

    public ActionErrorNotifier(LdvrActionManager owner, LdvrActionError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        LdvrActionManager manager = this.owner;
        LdvrActionError $error = this.error;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter($error, "$error");
        Iterator iterator = manager.listeners.iterator();
        while (iterator.hasNext()) {
            ((LdvrActionController.ActionCallback)iterator.next()).onActionError($error);
        }
    }
}
