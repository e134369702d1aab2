/*
 * Hides the overlay when an animation ends, clears its stored current animator, and then runs the
 * supplied end action.
 */
package app.cast.highlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideAndRunCompletionListener extends AnimatorListenerAdapter {
    public final HighlightOverlay overlay;
    public final Runnable endAction;

    public HideAndRunCompletionListener(HighlightOverlay overlay, Runnable endAction) {
        this.overlay = overlay;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        overlay.setVisibility(View.GONE);
        // Clearing the field before endAction runs means the action sees no stored animator and
        // can start another.
        overlay.currentAnimator = null;
        endAction.run();
    }
}
