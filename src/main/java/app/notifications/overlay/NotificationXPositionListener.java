/*
 * Update listener that copies each animated Integer into the host's layoutParams.x and applies it
 * through the WindowManager, doing nothing once the host is dismissed. It calls updateViewLayout
 * without a window-token check, so the view must be attached while it runs.
 */
package app.notifications.overlay;

import android.animation.ValueAnimator;

public class NotificationXPositionListener implements ValueAnimator.AnimatorUpdateListener {
    public final NotificationPresenter host;

    public NotificationXPositionListener(NotificationPresenter host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        if (this.host.dismissed) {
            return;
        }
        this.host.layoutParams.x = ((Integer)va.getAnimatedValue()).intValue();
        this.host.windowManager.updateViewLayout(this.host.view, this.host.layoutParams);
    }
}
