/*
 * A CountDownTimer that does nothing on each tick. When time runs out, it looks up the holder for
 * the countdown's view in the owning manager and passes it to scheduleShow with a null second
 * argument. If the view maps to no holder, finishing does nothing.
 */
package app.notifications.support;

import android.os.CountDownTimer;
import android.view.View;

import com.ralrevex.orionandroid.notifications.NotificationManager;

import app.notifications.overlay.NotificationHolder;

public class NotificationCountdownTimer extends CountDownTimer {
    public final NotificationManager.NotificationWindow.NotificationWindowCountdown owner;

    public NotificationCountdownTimer(NotificationManager.NotificationWindow.NotificationWindowCountdown owner,
                                      long millisInFuture,
                                      long countDownInterval) {
        // Both durations are in milliseconds, and onFinish runs once millisInFuture has elapsed.
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        NotificationManager.NotificationWindow.NotificationWindowCountdown countdown = owner;
        NotificationManager manager = countdown.window.manager;
        View view = countdown.view;
        int defaultIndex = NotificationManager.DEFAULT_INDEX;
        NotificationHolder holder = manager.findNotification(view);
        if (holder == null) {
            return;
        }

        owner.window.manager.scheduleShow(holder, null);
    }
}
