/*
 * Hides the overlay when an animation finishes, resets its current animator to null, and then runs
 * the given end action.
 */
package app.cast.highlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideAndRunListener extends AnimatorListenerAdapter {
    public final HighlightOverlay overlay;
    public final Runnable endAction;

    public HideAndRunListener(HighlightOverlay overlay, Runnable endAction) {
        this.overlay = overlay;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        overlay.setVisibility(View.GONE);
        // Reset before endAction runs, so an animator started by the action is not overwritten
        // here.
        overlay.currentAnimator = null;
        endAction.run();
    }
}
