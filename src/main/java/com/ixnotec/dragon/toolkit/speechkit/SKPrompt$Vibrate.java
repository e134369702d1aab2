package com.ixnotec.dragon.toolkit.speechkit;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;

import com.ixnotec.dragon.toolkit.oem.api.Logger;

public class SKPrompt$Vibrate extends SKPrompt {
    private Vibrator vibrator;
    private final int duration;
    Handler handler;
    Runnable stopTask;

    /**
     * Constructs an SKPrompt.Vibrate object.
     * Use SKPrompt.Vibrate to provide a vibration prompt, which can be played either alone or in an
     * SKPrompt.Composite object anywhere that a single SKPrompt object is required.
     * 
     * @param context the current Android context
     * @param durationMillis the duration to vibrate in milliseconds
     * 
     */
    public SKPrompt$Vibrate(Context context, int durationMillis) {
        // Null when the device offers no vibrator service; onStart then reports done at once.
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.duration = durationMillis;
    }

    @Override
    protected void onStart() {
        if (vibrator == null) {
            Logger.error(this, "Unable to get vibrator service");
            done();
        } else {
            vibrator.vibrate(duration);
            // Needs a Looper on the calling thread, and the stop task runs on that thread.
            handler = new Handler();
            stopTask = new VibrateCallback(this);
            // done follows after the same duration as the vibration; for example, 500 gives a
            // callback half a second later.
            handler.postDelayed(stopTask, duration);
        }
    }

    @Override
    protected void onCancel() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        if (handler != null) {
            // Removes the pending stop task so that it cannot run after cancel.
            handler.removeCallbacks(stopTask);
            handler = null;
            stopTask = null;
        }
    }
}
