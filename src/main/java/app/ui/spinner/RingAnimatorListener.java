/*
 * Handles cycle boundaries. Each cycle's end state becomes the next cycle's start, the color steps
 * forward, and a finished transition cycle restarts at full spin length.
 */
package app.ui.spinner;

import android.animation.Animator;

public class RingAnimatorListener implements Animator.AnimatorListener {
    public final CircularProgressDrawable drawable;
    public final CircularProgressDrawable.RingState ringState;

    public RingAnimatorListener(CircularProgressDrawable drawable, CircularProgressDrawable.RingState ringState) {
        this.drawable = drawable;
        this.ringState = ringState;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Passing true runs the geometry branch even at time 1.0, so the bases capture the
        // finished arc.
        drawable.updateRingState(1.0f, ringState, true);
        ringState.startTrimBase = ringState.startTrim;
        ringState.endTrimBase = ringState.endTrim;
        ringState.rotationBase = ringState.rotation;
        ringState.setColorIndex((ringState.colorIndex + 1) % ringState.colors.length);
        if (drawable.isTransitioning) {
            drawable.isTransitioning = false;
            animation.cancel();
            animation.setDuration(1332L);
            animation.start();
            if (ringState.arrowEnabled) {
                ringState.arrowEnabled = false;
            }
        } else {
            // Canvas rotation is (t + rotationOffset) * 216, so each cycle adds 216 degrees
            // without jumping back.
            drawable.rotationOffset += 1.0f;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        drawable.rotationOffset = 0.0f;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
