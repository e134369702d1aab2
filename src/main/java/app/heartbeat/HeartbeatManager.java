/*
 * Runs a repeating heartbeat on one background thread. startHeartbeat marks the cycle active when
 * the token interval is positive and no cycle is running, then schedules the callable after that
 * interval. Each beat's Result reaches processResult, which schedules the next beat after the
 * returned interval on Success or stops everything on Failure. stopHeartbeat clears the flag and
 * cancels pending futures. The public methods are synchronized on the manager, and dependencies
 * come lazily from the Koin root scope.
 */
package app.heartbeat;

import app.util.PlaybackStateAccess;

import app.cursor2.Result;

import app.cq5.ConfigProvider;

import app.di.scope.Scope;

import app.kotlin.internal.Intrinsics;

import app.util2.AppUtils;

import functional.Lazy;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HeartbeatManager implements KoinComponent {
    public final Lazy<ConfigProvider> heartbeatService;

    public final Lazy<PlaybackStateAccess> playbackData;

    /**
     * A single thread means beats never overlap, and each next beat is scheduled only after the
     * previous one finishes.
     */
    public final ScheduledExecutorService scheduler;

    /**
     * Keeps startHeartbeat from starting a second chain; only stopHeartbeat and resetActive clear
     * it.
     */
    public final AtomicBoolean active;

    public ScheduledFuture<Result<Long>> currentHeartbeat;

    /**
     * Pending next beat, replaced after each success and cancelled on stop.
     */
    public ScheduledFuture<Result<Long>> nextHeartbeat;

    public HeartbeatManager() {
        Scope serviceScope = getKoin().rootScope;
        heartbeatService = AppUtils.lazyValue(new HeartbeatServiceProvider(serviceScope, null, null));
        Scope dataScope = getKoin().rootScope;
        playbackData = AppUtils.lazyValue(new PlaybackDataProvider(dataScope, null, null));
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        Intrinsics.checkNotNullExpressionValue(service, "newSingleThreadScheduledExecutor()");
        scheduler = service;
        active = new AtomicBoolean(false);
    }

    public final synchronized void stopHeartbeat() {
        Intrinsics.stringPlus("stopHeartbeat isActive: ", active.get());
        resetActive();
        // cancel(true) also interrupts a beat that is running at that moment.
        cancelFuture(currentHeartbeat);
        cancelFuture(nextHeartbeat);
    }

    public final void cancelFuture(ScheduledFuture<Result<Long>> future) {
        if (future != null) {
            // Futures that are already finished are left alone; only pending or running ones are
            // cancelled.
            if (future.isDone() || future.isCancelled()) {
                future = null;
            }
            if (future != null) {
                future.cancel(true);
            }
        }
    }

    public final synchronized void processResult(Callable<Result<Long>> heartBeatCallable, Result<Long> result) {
        if (result instanceof Result.Success) {
            Intrinsics.stringPlus("processResult success: ", ((Result.Success) result).value);
            // An interval of 0 or less ends the chain but leaves the flag set, so startHeartbeat
            // does nothing until stopHeartbeat or resetActive runs.
            if (((Number) ((Result.Success) result).value).longValue() > 0L) {
                nextHeartbeat = (ScheduledFuture<Result<Long>>) scheduler.schedule(
                        new HeartbeatTask(this, heartBeatCallable),
                        ((Number) ((Result.Success) result).value).longValue(),
                        TimeUnit.MILLISECONDS);
            }
        } else if (result instanceof Result.Failure) {
            Intrinsics.stringPlus("processResult error: ", ((Result.Failure) result).exception);
            // Java locks are reentrant, so calling the synchronized stop from here under the same
            // lock is allowed.
            stopHeartbeat();
        }
    }

    public final synchronized void startHeartbeat(Callable<Result<Long>> heartBeatCallable) {
        Intrinsics.checkNotNullParameter(heartBeatCallable, "heartBeatCallable");
        Intrinsics.stringPlus("startHeartbeat isActive: ", active.get());
        long interval = playbackData.getValue().getToken().interval;
        // For example, an interval of 30000 while inactive schedules the first beat 30 s later; a
        // zero interval or an active cycle makes the call a no-op.
        if (interval > 0L && !active.get()) {
            active.set(true);
            // Drops any leftover pending beat before the new chain starts.
            cancelFuture(nextHeartbeat);
            Intrinsics.stringPlus("startHeartbeat.scheduledHeartBeat with ", interval);
            nextHeartbeat = (ScheduledFuture<Result<Long>>) scheduler.schedule(
                    new ScheduledHeartbeatTask(this, heartBeatCallable),
                    interval,
                    TimeUnit.MILLISECONDS);
        }
    }

    public final void resetActive() {
        Intrinsics.stringPlus("resetHeartbeatActive isActive: ", active.get());
        active.set(false);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
