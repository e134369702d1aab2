/*
 * Detects user inactivity on the main thread in two stages while attached. After timeoutMillis
 * with no user action, the listener gets onUserPreInactive; warningDelayMillis later, it gets
 * onUserInactive. attach starts the countdown, each handleUserAction restarts it from zero, and
 * detach cancels it. The timeout is 7200 s, or 30 s when the IS_SLEEPTIMER_REDUCED preference is
 * set; the preference is read once, in the constructor.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import java.util.concurrent.TimeUnit;

public class SleepTimerManager {

    private final long timeoutMillis;
    private final long warningDelayMillis;
    private final Handler handler;
    private boolean active;
    private Listener listener;

    private final Runnable inactivityCheck = new Runnable() {
        @Override
        public void run() {
            // Checking active covers a callback that was already dequeued when detach ran.
            if (active) {
                Listener listener = SleepTimerManager.this.listener;
                if (listener != null) {
                    listener.onUserPreInactive();
                }
                // The second stage is scheduled only after the warning, so onUserInactive comes 60
                // s after onUserPreInactive unless a user action clears the handler first.
                handler.postDelayed(preInactiveCheck, warningDelayMillis);
            }
        }
    };

    private final Runnable preInactiveCheck = new Runnable() {
        @Override
        public void run() {
            if (active) {
                Listener listener = SleepTimerManager.this.listener;
                if (listener != null) {
                    listener.onUserInactive();
                }
            }
        }
    };


    public SleepTimerManager() {
        handler = new Handler(Looper.getMainLooper());
        if (PreferenceHelper.getBoolean("IS_SLEEPTIMER_REDUCED", false)) {
            timeoutMillis = TimeUnit.SECONDS.toMillis(30L);
        } else {
            timeoutMillis = TimeUnit.SECONDS.toMillis(7200L);
        }

        warningDelayMillis = TimeUnit.SECONDS.toMillis(60L);
    }


    public void attach() {
        active = true;
        restartTimer();
    }

    public void detach() {
        active = false;
        restartTimer();
    }

    public void handleUserAction() {
        restartTimer();
    }

    public void setUserInactiveListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public long getInactiveTimeInSeconds() {
        // Reports the 60 s warning interval, not the main timeout.
        return TimeUnit.SECONDS.convert(warningDelayMillis, TimeUnit.MILLISECONDS);
    }

    private void restartTimer() {
        // Removing every callback is acceptable because this handler is private to the instance
        // and only carries the two checks.
        handler.removeCallbacksAndMessages(null);
        if (this.active) {
            scheduleInactiveCheck();
        }
    }

    private void scheduleInactiveCheck() {
        handler.postDelayed(inactivityCheck, timeoutMillis);
    }

    public interface Listener {
        void onUserInactive();
        void onUserPreInactive();
    }

}
