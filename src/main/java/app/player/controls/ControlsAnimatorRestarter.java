/*
 * Starts the seek animator held by the given non-linear controls each time the animation this
 * listens to ends, whichever animation that is.
 */
package app.player.controls;

import android.animation.Animator;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

import ui.animation.AnimatorListenerBase;

public class ControlsAnimatorRestarter extends AnimatorListenerBase {
    public final NonLinearPlayerControls controls;

    public ControlsAnimatorRestarter(NonLinearPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controls.seekAnimator.start();
    }
}
