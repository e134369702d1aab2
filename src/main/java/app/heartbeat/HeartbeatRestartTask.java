/*
 * Runs one heartbeat right away and ignores its Result, then restarts the manager's cycle by
 * stopping and starting it, so the next beat is timed afresh from the token interval.
 */
package app.heartbeat;

import java.util.concurrent.Callable;

import app.kotlin.internal.Intrinsics;

import app.cursor2.Result;

public final class HeartbeatRestartTask implements Runnable {
    public final Callable<Result<Long>> heartBeatCallable;
    public final HeartbeatManager owner;

    @Override
    public final void run() {
        try {
            Callable<Result<Long>> callable = heartBeatCallable;
            HeartbeatManager manager = owner;
            Intrinsics.checkNotNullParameter(callable, "$heartBeatCallable");
            Intrinsics.checkNotNullParameter(manager, "this$0");
            // The Result is discarded, so even a failed beat is followed by a restart.
            callable.call();
            // Stop must come first, because it clears the active flag that would otherwise make
            // startHeartbeat do nothing.
            manager.stopHeartbeat();
            manager.startHeartbeat(callable);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public HeartbeatRestartTask(Callable<Result<Long>> heartBeatCallable, HeartbeatManager heartbeatManager) {
        this.heartBeatCallable = heartBeatCallable;
        this.owner = heartbeatManager;
    }

    // Rethrows checked exceptions from the callable without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
