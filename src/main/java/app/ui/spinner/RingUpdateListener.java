/*
 * Passes each frame's animated value, 0 to 1 from the drawable's ValueAnimator, into the ring's
 * color and geometry, then calls invalidateSelf so the drawable is redrawn with the new state.
 */
package app.ui.spinner;

import android.animation.ValueAnimator;

public class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressDrawable drawable;
    public final CircularProgressDrawable.RingState ringState;

    public RingUpdateListener(CircularProgressDrawable drawable, CircularProgressDrawable.RingState ringState) {
        this.drawable = drawable;
        this.ringState = ringState;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        drawable.updateArcColor(progress, ringState);
        drawable.updateRingState(progress, ringState, false);
        drawable.invalidateSelf();
    }
}
