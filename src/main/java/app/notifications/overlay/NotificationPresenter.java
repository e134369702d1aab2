/*
 * Animates one window-attached notification view. animateIn sets state to 3 and takes one of two
 * paths. On tablets, or whenever a direction is given, a ValueAnimator slides the window sideways
 * by writing layoutParams.x and pushing it through the WindowManager while the view fades to
 * transparent. Otherwise the view is made visible and translated upward. Each path ends in a
 * listener that reports event 3 to the notification host and resets state to 0. Once dismissed is
 * true, frame updates stop moving the window.
 */
package app.notifications.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.ralrevex.orionandroid.R;

import app.fragment.AppUtilsKt;

public class NotificationPresenter {
    /**
     * 0 when idle and 3 while animateIn runs; the end listeners write 0 back.
     */
    public int state;
    public final NotificationHost notificationManager;
    public ValueAnimator animator;
    /**
     * Taken from the view's context through AppUtilsKt.getWindowManager and used to apply
     * layoutParams changes to the live window.
     */
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public final View view;
    /**
     * Always the same object as view, so the fade and the translation act on the very view whose
     * window is being moved.
     */
    public final View anchorView;
    public final int rightPadding;
    public final boolean isTabletMode;
    public boolean dismissed;

    public NotificationPresenter(WindowManager.LayoutParams layoutParams, View view, NotificationHost notificationManager) {
        this.layoutParams = layoutParams;
        this.view = view;
        Context context = view.getContext();
        this.windowManager = AppUtilsKt.getWindowManager(context);
        this.notificationManager = notificationManager;
        this.anchorView = view;
        Resources resources = anchorView.getResources();
        // getDimension returns pixels as a float and the cast truncates, so 16.8 becomes 16.
        this.rightPadding = (int) resources.getDimension(R.dimen.notification_right_screen_padding);
        this.isTabletMode = resources.getBoolean(R.bool.is_tablet_mode);
    }

    public void animateIn(Integer direction) {
        this.state = 3;
        // A non-null direction forces the sideways slide even on phones. On tablets a null
        // direction slides to the right.
        if (isTabletMode || direction != null) {
            int from;
            int to;

            // slide sideways, to the left for a non-positive direction
            if (direction != null && direction.intValue() <= 0) {
                from = this.layoutParams.x;
                // With x at 100 and a width of 300, a direction of -1 animates from 100 to -200,
                // and any other case from 100 to 400. A view that was never measured has width 0,
                // so the window does not move.
                to = from - this.view.getMeasuredWidth();
            } else {
                from = this.layoutParams.x;
                to = this.view.getMeasuredWidth() + from;
            }
            this.animator = ValueAnimator.ofInt(from, to);
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator va) {
                    // Checked on every frame, so a dismissal stops window moves without cancelling
                    // the animator, which still runs to its end listener.
                    if (NotificationPresenter.this.dismissed) {
                        return;
                    }
                    NotificationPresenter.this.layoutParams.x = ((Integer)va.getAnimatedValue()).intValue();
                    // The layout is pushed only while the view has a window token, because
                    // WindowManager rejects updates for a view that is not attached.
                    if (NotificationPresenter.this.view.getWindowToken() != null) {
                        NotificationPresenter.this.windowManager.updateViewLayout(NotificationPresenter.this.view, NotificationPresenter.this.layoutParams);
                    }
                }
            });
            // Event code 3 reaches handleEvent when the slide ends or is cancelled.
            this.animator.addListener(new NotificationAnimatorListener(this, 3));
            this.animator.setDuration(300L);
            this.animator.start();
            // The fade runs alongside the slide for the same 300 ms but has no listener, so
            // completion is tracked only through the ValueAnimator.
            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(this.anchorView);
            viewPropertyAnimatorCompat.alpha(0.0f);
            viewPropertyAnimatorCompat.setDuration(300L);
            viewPropertyAnimatorCompat.start();
        } else {
            // This path leaves layoutParams alone and moves the view up by its full measured
            // height: 120 px gives translationY -120, reached over 200 ms.
            this.view.setVisibility(View.VISIBLE);
            ViewPropertyAnimatorCompat mViewPropertyAnimatorCompat = ViewCompat.animate(this.anchorView);
            mViewPropertyAnimatorCompat.translationY((float)(-this.anchorView.getMeasuredHeight()));
            mViewPropertyAnimatorCompat.setDuration(200L);
            NotificationHideCallback callback = new NotificationHideCallback(this, 3);
            mViewPropertyAnimatorCompat.setListener(callback);
            mViewPropertyAnimatorCompat.start();
        }
    }
}
