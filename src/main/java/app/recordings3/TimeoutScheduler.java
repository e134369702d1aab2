/*
 * Runnable that, when run, hands a new TimeoutCheckTask for the same manager, index and timeout to
 * DeepLinkKt.executeAsync. The timeout value is passed on unchanged, so a rescheduled check reuses
 * it.
 */
package app.recordings3;

import app.coachmark.DeepLinkKt;
import kotlin.jvm.internal.Intrinsics;

public final class TimeoutScheduler implements Runnable {
    public final LdvrActionManager owner;
    public final int index;
    public final Long timeout;

    public TimeoutScheduler(LdvrActionManager owner, int index, Long timeout) {
        this.owner = owner;
        this.index = index;
        this.timeout = timeout;
    }

    @Override
    public final void run() {
        LdvrActionManager manager = this.owner;
        int $index = this.index;
        Long $timeout = this.timeout;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        DeepLinkKt.executeAsync(new TimeoutCheckTask(manager, $index, $timeout));
    }
}
