/*
 * Animates one overlay notification window as it appears, moves to its vertical slot, slides away
 * or snaps back. The resource flag IS_LARGE picks one of two paths. On large layouts, the window's
 * x or y in the shared WindowManager.LayoutParams is animated and pushed with updateViewLayout.
 * Otherwise the content view's translationY is animated. Each animation records an action code (1
 * add, 2 move back, 3 remove, 4 move to position) and reports it through the callback's finished
 * method when it ends, then resets the code to 0. Only one ValueAnimator is kept at a time, and
 * each new one replaces the reference to the previous one.
 */
package com.ralrevex.orionandroid.notifications.common;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.ralrevex.orionandroid.notifications.R;

public class NotificationAnimation {
    /**
     * Receives finished(view, actionId) when an animation ends, and supplies the item's
     * NotificationInformation for moveToPosition.
     */
    private final INotificationAnimationCallback callback;
    /**
     * The same params object the window was added with, so each x or y written here also changes
     * the position other code reads.
     */
    private final WindowManager.LayoutParams layoutParams;
    private final WindowManager windowManager;
    private final View notificationView;
    private final View contentView;

    /**
     * Latest window-position animator; cancelled by removeItem, moveItemBackToPosition and
     * stopAnimation before they reuse it.
     */
    private ValueAnimator animator;

    /**
     * Once set, update listeners stop calling updateViewLayout, which would fail for a view no
     * longer attached to the window manager.
     */
    private boolean itemDetached;

    private final int rightScreenPadding;
    private final boolean isLarge;
    /**
     * Code of the animation in progress, or 0 when idle or after any finish or stop.
     */
    private int action;

    NotificationAnimation(WindowManager.LayoutParams layoutParams, View notificationView,
                          INotificationAnimationCallback callback) {
        this.layoutParams = layoutParams;
        this.notificationView = notificationView;
        this.windowManager = (WindowManager) notificationView.getContext().getSystemService(Context.WINDOW_SERVICE);
        this.callback = callback;

        contentView = this.notificationView;

        Resources resource = contentView.getResources();
        rightScreenPadding = (int) resource.getDimension(R.dimen.notification_right_screen_padding);

        isLarge = resource.getBoolean(R.bool.IS_LARGE);
    }

    /**
     * Lets callers check whether an add, move or remove is still running, since a non-zero value
     * means an animation is in progress.
     */
    public int getAction() {
        return action;
    }

    /**
     * The action id is captured when the listener is built, so finished reports the action that
     * started this animation even if action has changed since.
     */
    private ViewPropertyAnimatorListener createViewPropertyListener(final int actionId) {
        return new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(View view) {
                callback.finished(notificationView, actionId);
                action = 0;
            }

            @Override
            public void onAnimationCancel(View view) {
                // do nothing
            }
        };
    }

    private Animator.AnimatorListener createAnimatorListener(final int actionId) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // do nothing
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.finished(notificationView, actionId);
                action = 0;
            }
        };
    }

    /**
     * On small layouts the view starts one measured height above its resting place and slides down
     * in 200 ms. On large layouts it slides in from the x edge: with x=1080, width 400 and padding
     * 16, x animates from 1080 to 664 over 300 ms.
     */
    public void addItem() {
        action = 1;
        if (!isLarge) {
            contentView.setTranslationY(-contentView.getMeasuredHeight());
            notificationView.setVisibility(View.VISIBLE);

            // Needs a measured view; with a measured height of 0 there is no visible slide.
            ViewCompat.animate(contentView).translationY(0).setDuration(200).setListener(createViewPropertyListener(action)).start();
        } else {
            notificationView.setVisibility(View.VISIBLE);
            int destinationY = layoutParams.x - notificationView.getMeasuredWidth();
            animator = ValueAnimator.ofInt(layoutParams.x, destinationY - rightScreenPadding);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (itemDetached) return;

                    layoutParams.x = (Integer) animation.getAnimatedValue();
                    windowManager.updateViewLayout(notificationView, layoutParams);
                }
            });
            animator.setDuration(300);
            animator.addListener(createAnimatorListener(action));
            animator.start();
        }
    }

    public void moveToPosition() {
        action = 4;

        // With no information the method returns before animating, so action stays 4 and no
        // finished callback follows.
        NotificationInformation information = callback.getItemInformation(notificationView);
        if (information == null) return;

        animator = ValueAnimator.ofInt(layoutParams.y, information.getTopPosition());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (itemDetached) return;

                layoutParams.y = (Integer) animation.getAnimatedValue();
                // The window may already be detached when this runs; then the position is stored
                // but not pushed.
                if (notificationView.getWindowToken() != null) {
                    windowManager.updateViewLayout(notificationView, layoutParams);
                }
            }
        });
        animator.addListener(createAnimatorListener(action));
        animator.setDuration(200);
        animator.start();
    }

    public void removeItem(Integer moveType) {
        // ValueAnimator.cancel also fires onAnimationEnd, so the old action's finished callback
        // runs and resets action to 0 before the new code is set below.
        if (animator != null && (isLarge || moveType != null)) animator.cancel();
        action = 3;

        if (isLarge || moveType != null) {
            int startX = layoutParams.x;
            int destinationX;
            // A moveType of zero or less slides the window left by its width. A positive moveType,
            // or null on a large layout, slides it right.
            if (moveType != null && moveType <= 0) {
                destinationX = layoutParams.x - notificationView.getMeasuredWidth();
            } else {
                destinationX = layoutParams.x + notificationView.getMeasuredWidth();
            }

            animator = ValueAnimator.ofInt(startX, destinationX);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (itemDetached) return;

                    layoutParams.x = (Integer) animation.getAnimatedValue();
                    windowManager.updateViewLayout(notificationView, layoutParams);
                }
            });
            animator.addListener(createAnimatorListener(action));
            animator.setDuration(300);
            animator.start();

            // The fade runs alongside the slide with no listener, so only the x animator reports
            // the removal as finished.
            ViewCompat.animate(contentView).alpha(0).setDuration(300).setListener(null).start();
        } else {
            notificationView.setVisibility(View.VISIBLE);
            ViewCompat.animate(contentView).translationY(-contentView.getMeasuredHeight()).setDuration(200).setListener(createViewPropertyListener(action)).start();
        }
    }

    /**
     * Animates x back by direction pixels; for example, x=120 with direction 120 ends at 0. The
     * cancel fires the previous animation's finished callback first.
     */
    public void moveItemBackToPosition(int direction) {
        if (animator != null) animator.cancel();
        action = 2;
        ViewGroup.LayoutParams notificationLayoutParams = new ViewGroup.LayoutParams(layoutParams);
        notificationLayoutParams.height = notificationView.getMeasuredHeight();

        animator = ValueAnimator.ofInt(layoutParams.x, layoutParams.x - direction);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (itemDetached) return;

                layoutParams.x = (Integer) animation.getAnimatedValue();
                windowManager.updateViewLayout(notificationView, layoutParams);
            }
        });
        animator.setDuration(200);
        animator.addListener(createAnimatorListener(action));
        animator.start();
    }

    public void setItemIsDetached() {
        itemDetached = true;
    }

    /**
     * Cancels the running animation where it is, without reporting it finished.
     */
    public void stopAnimation() {
        contentView.clearAnimation();
        notificationView.clearAnimation();
        if (animator != null) {
            // Listeners must be removed before cancel, because cancel would otherwise still
            // deliver onAnimationEnd and the finished callback.
            animator.removeAllListeners();
            animator.cancel();
        }
        ViewCompat.animate(contentView).setListener(null).cancel();
        action = 0;
    }
}
