/*
 * Deferred task that reports an account suspension as an error. When run, it builds error
 * parameters from the fixed title "Account suspended" and the captured message, then sends them to
 * the manager's trackers as a general.error event.
 */
package app.tracking3;

import app.kotlin.internal.Intrinsics;

public final class AccountSuspendedRunnable implements Runnable {
    @Override
    public final void run() {
        TrackingManager manager = this.owner;
        String errorMessage = this.errorMessage;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        manager.notifyTrackers("general.error", manager.buildErrorParams("Account suspended", errorMessage, null));
    }

    public AccountSuspendedRunnable(TrackingManager owner, String errorMessage) {
        this.owner = owner;
        this.errorMessage = errorMessage;
    }

    public final TrackingManager owner;
    public final String errorMessage;
}
