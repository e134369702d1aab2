package util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator helpers.
 */
public final class AnimatorExtensions {

    private AnimatorExtensions() {
    }

    /** Runs the action when the animator ends. */
    public static void doOnEnd(Animator animator, final qf0.a<?> action) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                action.invoke();
            }
        });
    }
}
