/*
 * Animator listener that, when an animation ends, reads the reveal info from the held view, sets
 * its Z field to Float.MAX_VALUE and stores it back through setRevealInfo.
 */
package animation3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealInfoListener extends AnimatorListenerAdapter {
    public final gb.c_2 revealView;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        gb.c_2.e revealInfo = revealView.getRevealInfo();
        revealInfo.Z = Float.MAX_VALUE;
        revealView.setRevealInfo(revealInfo);
    }

    /**
     * The behavior argument is not kept; only the view is stored.
     */
    public RevealInfoListener(FabTransformationBehavior behavior, gb.c_2 revealView) {
        this.revealView = revealView;
    }
}
