/*
 * Update listener that writes each animated value into the host presenter's layoutParams.x and
 * pushes the layout to the WindowManager unless the host is dismissed. The animator must produce
 * Integer values, as ValueAnimator.ofInt does, or the cast fails.
 */
package app.notifications.overlay;

import android.animation.ValueAnimator;

public class NotificationXSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final NotificationPresenter host;

    public NotificationXSlideListener(NotificationPresenter host) {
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
