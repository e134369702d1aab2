/*
 * When an animation ends, puts the rewind view back at its laid-out left edge, reports the view's
 * speed to every registered step listener, then sets direction to -1.
 */
package player.rewind;

import android.animation.Animator;

import com.ralrevex.horizon.ui.player.rewind.RewindView;

import ui.animation.AnimatorListenerBase;

public class RewindEndListener extends AnimatorListenerBase {
    public final RewindView rewindView;

    public RewindEndListener(RewindView rewindView) {
        this.rewindView = rewindView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Setting x to the left edge clears any horizontal translation left behind by the
        // animation.
        rewindView.setX(rewindView.getLeft());

        for (int i = 0; i < rewindView.speedListeners.size(); i++) {
            rewindView.speedListeners.get(i).onStepChanged(rewindView.speed);
        }

        rewindView.direction = -1;
    }
}
