/*
 * First beat of a heartbeat cycle, scheduled by startHeartbeat after the token interval. It runs
 * the callable and passes the Result to processResult, which continues the chain with
 * HeartbeatTask on Success or stops the cycle on Failure.
 */
package app.heartbeat;

import java.util.concurrent.Callable;

import app.kotlin.internal.Intrinsics;

import app.cursor2.Result;

public final class ScheduledHeartbeatTask implements Runnable {
    public final HeartbeatManager owner;
    public final Callable<Result<Long>> heartBeatCallable;

    @Override
    public final void run() {
        try {
            HeartbeatManager manager = owner;
            Callable<Result<Long>> callable = heartBeatCallable;
            Intrinsics.checkNotNullParameter(manager, "this$0");
            Intrinsics.checkNotNullParameter(callable, "$heartBeatCallable");
            // Cancels a still-pending current beat so only this one runs its request.
            manager.cancelFuture(manager.currentHeartbeat);
            Object result = callable.call();
            // A null Result fails here instead of reaching processResult.
            Intrinsics.checkNotNullExpressionValue(result, "heartBeatCallable.call()");
            manager.processResult(callable, (Result) result);
        } catch (Throwable error) {
            // Errors from the callable leave this run unwrapped, so no next beat is scheduled by
            // this task.
            throw rethrow(error);
        }
    }

    public ScheduledHeartbeatTask(HeartbeatManager heartbeatManager, Callable<Result<Long>> heartBeatCallable) {
        this.owner = heartbeatManager;
        this.heartBeatCallable = heartBeatCallable;
    }

    // Rethrows checked exceptions from the callable without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
