/*
 * Update listener that moves the host window vertically: each Integer value becomes
 * layoutParams.y. The layout is pushed to the WindowManager only while the view has a window
 * token, and frames that arrive after the host is dismissed change nothing.
 */
package app.notifications.overlay;

import android.animation.ValueAnimator;

public class NotificationYPositionListener implements ValueAnimator.AnimatorUpdateListener {
    public final NotificationPresenter host;

    public NotificationYPositionListener(NotificationPresenter host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        if (this.host.dismissed) {
            return;
        }
        this.host.layoutParams.y = ((Integer)va.getAnimatedValue()).intValue();
        if (this.host.view.getWindowToken() != null) {
            this.host.windowManager.updateViewLayout(this.host.view, this.host.layoutParams);
        }
    }
}
