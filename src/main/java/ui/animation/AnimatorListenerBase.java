package ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Listener for both animator callbacks and per-frame updates; every method does nothing, so
 * subclasses override only the events they need.
 */
public abstract class AnimatorListenerBase implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
    }
}
