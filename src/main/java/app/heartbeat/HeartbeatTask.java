/*
 * One link in the repeating heartbeat chain: HeartbeatManager schedules it after a successful
 * beat, and it runs the callable and passes the Result to processResult, which schedules the next
 * HeartbeatTask or stops the cycle.
 */
package app.heartbeat;

import java.util.concurrent.Callable;

import app.kotlin.internal.Intrinsics;

import app.cursor2.Result;

public final class HeartbeatTask implements Runnable {
    public final HeartbeatManager owner;
    public final Callable<Result<Long>> heartBeat;

    @Override
    public final void run() {
        try {
            HeartbeatManager manager = owner;
            Callable<Result<Long>> callable = heartBeat;
            Intrinsics.checkNotNullParameter(manager, "this$0");
            Intrinsics.checkNotNullParameter(callable, "$heartBeat");
            // A still-pending current beat is cancelled first so it does not also run alongside
            // this one.
            manager.cancelFuture(manager.currentHeartbeat);
            Object result = callable.call();
            // A null Result fails here, before processResult could be handed one.
            Intrinsics.checkNotNullExpressionValue(result, "heartBeat.call()");
            manager.processResult(callable, (Result) result);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public HeartbeatTask(HeartbeatManager heartbeatManager, Callable<Result<Long>> heartBeat) {
        this.owner = heartbeatManager;
        this.heartBeat = heartBeat;
    }

    // Rethrows checked exceptions from the callable without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
