package com.ralrevex.horizon.ui.graphics.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs how long each named image step takes: start(name) marks the step, end(name) logs the time
 * since then; log writes a line under the same tag.
 */
public final class Timer {
    private static final String TAG = "ImageRendererTimer";
    private static final Map<String, Long> starts = new HashMap<>();

    private Timer() {
    }

    public static synchronized void start(String name) {
        starts.put(name, SystemClock.elapsedRealtime());
    }

    public static synchronized void end(String name) {
        Long start = starts.remove(name);
        if (start != null) {
            log(name + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
