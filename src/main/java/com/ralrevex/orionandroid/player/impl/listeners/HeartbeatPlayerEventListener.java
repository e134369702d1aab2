/*
 * Base player-event listener that runs a periodic heartbeat while media plays. A media start while
 * logged in, or a resume, calls startHeartbeat; pause, stop, completion, disconnect, playback
 * errors, license-update failures and HTTP request errors call stopHeartbeat. Starting creates a
 * dedicated handler thread, asks the subclass for a task and schedules it at a fixed rate on a
 * single-thread executor. Stopping cancels the schedule and quits the thread. A ReentrantLock and
 * the heartbeatStarted flag keep starts and stops from overlapping or repeating. Subclasses must
 * override getHeartBeatInterval and createHeartBeatTask, because their defaults (0 and null) leave
 * the heartbeat off.
 */
package com.ralrevex.orionandroid.player.impl.listeners;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;
import com.ralrevex.orionandroid.ui.player.liveplayer.PlayerEventAdapter;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public abstract class HeartbeatPlayerEventListener extends PlayerEventAdapter {

    public static final int DEFAULT_HEARTBEAT_INTERVAL = 30 * 1000;

    /**
     * Null until initHeartbeatListener runs, and while it is null startHeartbeat and stopHeartbeat
     * do nothing, so a resume before any media start never starts a heartbeat.
     */
    private AtomicBoolean heartbeatStarted;
    private ScheduledFuture<?> heartbeatFuture;
    private ScheduledExecutorService heartbeatScheduler;
    private Handler heartbeatHandler;
    private ReentrantLock lock = new ReentrantLock();

    @Override
    public void onPlaybackPause(IPlaybackItem playbackItem, OrionPlayer orionPlayer) {
        super.onPlaybackPause(playbackItem, orionPlayer);
        stopHeartbeat();
    }

    @Override
    public void onPlaybackResume(IPlaybackItem playbackItem, OrionPlayer orionPlayer) {
        super.onPlaybackResume(playbackItem, orionPlayer);
        startHeartbeat(playbackItem);
    }

    @Override
    public void onMediaStarted(IPlaybackItem playbackItem, OrionPlayer orionPlayer) {
        super.onMediaStarted(playbackItem, orionPlayer);
        if (!HorizonConfig.getInstance().isLoggedIn()) {
            return;
        }
        // Initialisation must come first, because startHeartbeat returns early while
        // heartbeatStarted is null.
        initHeartbeatListener();
        startHeartbeat(playbackItem);
    }

    public void initHeartbeatListener() {
        if (heartbeatStarted == null) {
            heartbeatStarted = new AtomicBoolean(false);
        }
    }

    @Override
    public void onPlaybackStopped(IPlaybackItem playbackItem, OrionPlayer orionPlayer) {
        super.onPlaybackStopped(playbackItem, orionPlayer);
        stopHeartbeat();
    }

    @Override
    public void onPlaybackCompleted() {
        stopHeartbeat();
    }

    @Override
    public void onDisconnect(IPlaybackItem playbackItem, OrionPlayer orionPlayer) {
        super.onDisconnect(playbackItem, orionPlayer);
        // Pending messages on the heartbeat handler are dropped before its thread is quit.
        if(heartbeatHandler != null) {
            heartbeatHandler.removeCallbacksAndMessages(null);
        }
        stopHeartbeat();
    }

    @Override
    public void onPlaybackError(long code, IPlaybackItem item, OrionPlayer player) {
        stopHeartbeat();
    }

    @Override
    public void onLicenseUpdateFailed(long code, IPlaybackItem item, OrionPlayer player) {
        stopHeartbeat();
    }

    @Override
    public void onHttpSendRequestError(long code, IPlaybackItem item, OrionPlayer player) {
        stopHeartbeat();
    }

    @Override
    public void onMediaPause(IPlaybackItem playbackItem, OrionPlayer orionPlayer) {
        super.onMediaPause(playbackItem, orionPlayer);
        stopHeartbeat();
    }

    /**
     * Returns without locking when the interval is 0 or less or the listener was not initialised.
     * Under the lock, the flag check makes a second start a no-op until stopHeartbeat clears it.
     * The handler thread is created before the task so the task can be given the handler.
     */
    private void startHeartbeat(IPlaybackItem playbackItem) {
        if (getHeartBeatInterval() <= 0 || heartbeatStarted == null) {
            return;
        }

        lock.lock();
        try {
            if (!heartbeatStarted.get()) {
                heartbeatStarted.set(true);
                createHeartbeatThread();
                Runnable heartbeatTask = createHeartBeatTask(playbackItem, this, heartbeatHandler);
                // A null task leaves the flag true and the thread running with no timer until the
                // next stopHeartbeat.
                if (null != heartbeatTask) {
                    startTimer(heartbeatTask);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Nullable
    public Runnable createHeartBeatTask(IPlaybackItem playbackItem, HeartbeatPlayerEventListener heartbeatPlayerEventListener, Handler heartbeatHandler) {
        return null;
    }

    /**
     * The interval and the start offset are in milliseconds. For example, an interval of 30000
     * with offset 0 runs the task at once and then every 30 s. A new executor is made for each
     * start and kept so stopTimer can shut it down.
     */
    protected void startTimer(Runnable heartbeatTask) {
        long interval = getHeartBeatInterval();
        if (interval > 0) {
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            heartbeatScheduler = scheduler;
            heartbeatFuture = scheduler.scheduleAtFixedRate(heartbeatTask, getHeartBeatStartOffset(), interval, TimeUnit.MILLISECONDS);
        }
    }
    
    protected void stopTimer() {
        if (null != heartbeatFuture) {
            // cancel(false) lets a run already in progress finish, and shutdown then stops the
            // executor from starting any further runs.
            heartbeatFuture.cancel(false);
        }
        if (null != heartbeatScheduler) {
            heartbeatScheduler.shutdown();
            heartbeatScheduler = null;
        }
    }

    /**
     * Taking the lock makes a stop wait for a concurrent start to finish, so once a stop returns,
     * no timer from that start is left running.
     */
    private void stopHeartbeat() {
        lock.lock();
        try {
            if (heartbeatStarted == null) {
                return;
            }
            heartbeatStarted.set(false);
            stopTimer();
            releaseHeartbeatThread();
        } finally {
            lock.unlock();
        }
    }

    public abstract long getHeartbeatPosition();
    public abstract void onVideoError(int errorCode);
    public abstract void processHeartbeatError(PlayerErrorMetadata metadata);

    /**
     * The default of 0 disables the heartbeat; subclasses return their interval in milliseconds.
     */
    public Long getHeartBeatInterval() {
        return 0L;
    }

    public Long getHeartBeatStartOffset() {
        return 0L;
    }

    /**
     * Each start gets its own HandlerThread, and releaseHeartbeatThread quits its looper, which
     * ends the thread.
     */
    private void createHeartbeatThread() {
        HandlerThread thread = new HandlerThread("Heartbeat Thread");
        thread.start();
        heartbeatHandler = new Handler(thread.getLooper());
    }

    private void releaseHeartbeatThread() {
        if (heartbeatHandler != null) {
            heartbeatHandler.getLooper().quit();
            heartbeatHandler = null;
        }
    }
}
