/*
 * Animator listener that shows an overlay drawable on the reveal view for the length of one
 * animation: the drawable is set when the animation starts and cleared to null when it ends.
 */
package animation3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealOverlayListener extends AnimatorListenerAdapter {
    public final gb.c_2 revealView;
    public final Drawable overlayDrawable;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after a cancel as well, so the overlay is removed however
        // the animation stops.
        revealView.setCircularRevealOverlayDrawable(null);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        revealView.setCircularRevealOverlayDrawable(overlayDrawable);
    }

    public RevealOverlayListener(FabTransformationBehavior behavior, gb.c_2 revealView, Drawable drawable) {
        this.revealView = revealView;
        overlayDrawable = drawable;
    }
}
