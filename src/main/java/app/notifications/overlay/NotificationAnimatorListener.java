/*
 * Animator listener for the sideways slide in NotificationPresenter.animateIn. When the animator
 * ends, it hands the presenter's view and the stored event code to the host's notification manager
 * and puts the presenter back to state 0. The other callbacks do nothing.
 */
package app.notifications.overlay;

import android.animation.Animator;

import com.ralrevex.orionandroid.notifications.NotificationManager;

public class NotificationAnimatorListener implements Animator.AnimatorListener {
    public final NotificationPresenter host;
    public final int position;

    public NotificationAnimatorListener(NotificationPresenter host, int type) {
        this.host = host;
        this.position = type;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((NotificationManager)this.host.notificationManager).handleEvent(this.host.view, this.position);
        // Setting state to 0, the value of NotificationController.INITIAL_STATE, undoes the 3 set
        // by animateIn. Android also calls onAnimationEnd after a cancel, so this reset runs in
        // that case too.
        this.host.state = 0;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // do nothing
    }
}
