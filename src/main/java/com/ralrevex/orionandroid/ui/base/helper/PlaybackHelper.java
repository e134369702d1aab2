/*
 * Delays and de-duplicates a single "clear streams" POST to the back end.
 * executeClearStreamsRequest posts the one shared ClearStreamsRunnable 1.5 seconds later, and
 * cancelClearStreamsRequest can pull it back within that time. Scheduling also sets clearBlocked,
 * so later calls do nothing until setClearBlocked(false) is called. The enum's Handler is created
 * when the enum initializes, on the thread that first touches it, and the task runs on that
 * thread's Looper.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.os.Handler;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest;

import java.util.concurrent.atomic.AtomicBoolean;

public enum PlaybackHelper {
    INSTANCE;

    /**
     * Set by each enqueue and by setClearBlocked. It is cleared only through
     * setClearBlocked(false), not when the task runs or is cancelled.
     */
    private final AtomicBoolean clearBlocked = new AtomicBoolean(false);
    private final Handler handler = new Handler();
    /**
     * A single instance, so removeCallbacks matches the exact Runnable that postDelayed queued.
     */
    private final ClearStreamsRunnable clearStreamsTask = new ClearStreamsRunnable();

    public final void executeClearStreamsRequest() {
        final boolean enqueue = HorizonConfig.getInstance().isLoggedIn() && !clearBlocked.get();
        Log.d("PlaybackHelper", "executeClearStreamsRequest: " + enqueue);
        if (enqueue) {
            // Worked case: two calls in a row while logged in give one scheduled request; the
            // second call sees the flag set and skips.
            clearBlocked.set(true);
            handler.postDelayed(clearStreamsTask, 1500);
        }
    }

    public final void cancelClearStreamsRequest() {
        Log.d("PlaybackHelper", "cancelClearStreamsRequest: ");
        // Removes a pending run but leaves clearBlocked set.
        handler.removeCallbacks(clearStreamsTask);
    }

    public final void setClearBlocked(boolean dialogShow) {
        Log.d("PlaybackHelper", "setClearBlocked() called with: dialogShow = [" + dialogShow + "]");
        clearBlocked.set(dialogShow);
    }

    /**
     * Tells the back end that this device's streams ended: an empty body to playback/clearstreams,
     * as the bookmark editor sends it when it has no recording.
     */
    private static final class ClearStreamsRunnable implements Runnable {
        @Override
        public void run() {
            PostDataSourceRequest request = new PostDataSourceRequest(Api.Playback.getClearStreamsUrl(), "{}");
            // Marked as force-updated and not cacheable, and then run through Core with the named
            // processor and data-source keys.
            request.setForceUpdateData(true);
            request.setCacheable(false);
            Core.with(ContextHolder.get())
                    .setDataSourceRequest(request)
                    .setProcessorKey("xcore:post:empty:result:processor")
                    .setDataSourceKey("xcore:okhttpdatasource")
                    .execute();
        }
    }
}
