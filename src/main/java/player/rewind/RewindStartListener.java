/*
 * When its animation ends, marks the rewind view's direction as 1 and posts the view's rewind
 * runnable to run after the view's rewind delay.
 */
package player.rewind;

import android.animation.Animator;

import com.ralrevex.horizon.ui.player.rewind.RewindView;

import ui.animation.AnimatorListenerBase;

public class RewindStartListener extends AnimatorListenerBase {
    public final RewindView rewindView;

    public RewindStartListener(RewindView rewindView) {
        this.rewindView = rewindView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        rewindView.direction = 1;
        rewindView.postDelayed(rewindView.rewindRunnable, rewindView.rewindDelay);
    }
}
