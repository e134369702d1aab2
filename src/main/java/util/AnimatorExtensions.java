package util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import kotlin.jvm.functions.Function0;

/**
 * Animator helpers.
 */
public final class AnimatorExtensions {

    private AnimatorExtensions() {
    }

    /** Runs the action when the animator ends. */
    public static void doOnEnd(Animator animator, final Function0<?> action) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                action.invoke();
            }
        });
    }
}
