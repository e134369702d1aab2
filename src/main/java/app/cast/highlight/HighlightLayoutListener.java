/*
 * Runs the highlight overlay's entrance animation on a layout change, once a target view has been
 * set. Three animators play together for 350 ms, each with the zzcu.zza() interpolator: the text
 * content fades in; the outer highlight scales from 0 to 1, slides from an offset to translation 0
 * and raises its alpha; and the inner zone scales up and fades in. The set replaces any animator
 * already stored in overlay.currentAnimator. A PulseAnimatorListener starts the pulse when the set
 * ends.
 */
package app.cast.highlight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.google.android.gms.internal.cast.zzcu;

public final class HighlightLayoutListener implements View.OnLayoutChangeListener {
    public final HighlightOverlay overlay;

    public HighlightLayoutListener(HighlightOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onLayoutChange(View v,
                                     int left,
                                     int top,
                                     int right,
                                     int bottom,
                                     int oldLeft,
                                     int oldTop,
                                     int oldRight,
                                     int oldBottom) {
        // With no target there are no bounds to start from, so this throws. The listener stays
        // registered in that case, because it only removes itself after a successful start.
        if (overlay.targetView != null) {
            overlay.setVisibility(View.VISIBLE);
            Animator scrimAnimator = ObjectAnimator
                    .ofFloat(overlay.textContent.asView(), "alpha", 0.0f, 1.0f)
                    .setDuration(350L);
            scrimAnimator.setInterpolator(zzcu.zza());
            float f = 0.0f;

            // The start offset is the target's exact centre minus outerHighlight.L and a_4.
            // Example: a centre x of 540 with L of 500 gives f2 = 40, so the highlight starts
            // shifted by 40 and slides to 0.
            float f2 = overlay.targetBounds.exactCenterX() - overlay.outerHighlight.L;
            float f3 = overlay.targetBounds.exactCenterY() - overlay.outerHighlight.a_4;
            PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scale", 0.0f, 1.0f);
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", f2, f);
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", f3, f);
            // Alpha rises to outerHighlight.d rather than to a fixed 255, unlike the inner zone
            // below.
            PropertyValuesHolder alpha = PropertyValuesHolder.ofInt("alpha", 0, overlay.outerHighlight.d);
            Animator outerHighlightAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(overlay.outerHighlight, scale, translationX, translationY, alpha);
            outerHighlightAnimator.setInterpolator(zzcu.zza());
            outerHighlightAnimator.setDuration(350L);

            PropertyValuesHolder innerHighlightScale = PropertyValuesHolder.ofFloat("scale", 0.0f, 1.0f);
            PropertyValuesHolder innerHighlightAlpha = PropertyValuesHolder.ofInt("alpha", 0, 255);
            Animator innerHighlightAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(overlay.innerZone, innerHighlightScale, innerHighlightAlpha);
            innerHighlightAnimator.setInterpolator(zzcu.zza());
            innerHighlightAnimator.setDuration(350L);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scrimAnimator, outerHighlightAnimator, innerHighlightAnimator);
            animatorSet.addListener(new PulseAnimatorListener(overlay));
            // Cancelling the earlier animator stops it from driving the same drawables while the
            // new set runs.
            if (overlay.currentAnimator != null) {
                overlay.currentAnimator.cancel();
            }
            overlay.currentAnimator = animatorSet;
            overlay.currentAnimator.start();
            // Self-removal stops later layout passes from restarting the entrance.
            overlay.removeOnLayoutChangeListener(this);
            return;
        }
        throw new IllegalStateException("Target view must be set before animation");
    }
}
