/*
 * Starts the stored value animator each time the animation this listens to ends, so attaching it
 * to that same animator repeats it. The controls argument is not kept.
 */
package app.player.controls;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

import ui.animation.AnimatorListenerBase;

public class ValueAnimatorRestarter extends AnimatorListenerBase {
    public final ValueAnimator animator;

    public ValueAnimatorRestarter(NonLinearPlayerControls controls, ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.start();
    }
}
