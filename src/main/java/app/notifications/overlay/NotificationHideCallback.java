/*
 * View animator listener for the vertical path of NotificationPresenter.animateIn. When the
 * translation ends, it passes the presenter's view and the stored event code to the host's
 * notification manager and resets the presenter state to 0.
 */
package app.notifications.overlay;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.ralrevex.orionandroid.notifications.NotificationManager;

public class NotificationHideCallback implements ViewPropertyAnimatorListener {
    public final NotificationPresenter host;
    public final int position;

    public NotificationHideCallback(NotificationPresenter host, int type) {
        this.host = host;
        this.position = type;
    }

    @Override
    public void onAnimationEnd(View view) {
        ((NotificationManager)this.host.notificationManager).handleEvent(this.host.view, this.position);
        // State 0 matches NotificationController.INITIAL_STATE and replaces the 3 set when
        // animateIn started.
        this.host.state = 0;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
